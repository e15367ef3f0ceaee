package gui.utils.mybuttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button drawn with its images: normal, pressed and under the mouse. In toggle mode a click selects or deselects
 * it, and a selected button keeps its pressed image.
 */
public class ImagedButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final ImageIcon normalImage;
	private final ImageIcon pressedImage;
	private boolean toggleButton = false;

	public ImagedButton(ImageIcon normalImage) {
		// One image serves all three states, so press and hover show no change.
		this(normalImage, normalImage, normalImage);
	}

	public ImagedButton(ImageIcon normalImage, ImageIcon pressedImage, ImageIcon hoverImage) {
		super(normalImage);
		this.normalImage = normalImage;
		this.pressedImage = pressedImage;
		setPressedIcon(pressedImage);
		setRolloverIcon(hoverImage);
		setRolloverEnabled(true);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		// Swing runs action listeners newest first. This one, added in the constructor, therefore
		// runs after the listeners callers add, and those still see the state before the toggle.
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (toggleButton) {
					setSelected(!isSelected());
				}
			}
		});
	}

	public void setToggleButton(boolean toggleButton) {
		this.toggleButton = toggleButton;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Outside toggle mode the normal image always shows, even when selected.
		setIcon(toggleButton && selected ? pressedImage : normalImage);
	}
}
