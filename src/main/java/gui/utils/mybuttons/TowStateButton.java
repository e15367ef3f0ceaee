package gui.utils.mybuttons;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A two-state button: each click turns it clicked or not, and a clicked button un-clicks the other buttons of its
 * exclusion list. The button flips its state in a listener added in its constructor, which Swing calls after the
 * listeners that callers add later: those still read the state the button had before the click.
 */
public class TowStateButton extends JButton {

	private static final long serialVersionUID = 1L;
	private static final Color CLICKED_BACKGROUND = new Color(153, 180, 209);

	private boolean clicked = false;
	private List<Component> listExclusion = new ArrayList<Component>();
	private final Color defaultBackground;

	public TowStateButton(String title) {
		this(title, null);
	}

	public TowStateButton(String title, Icon icon) {
		this(title, icon, null);
	}

	public TowStateButton(String title, Icon icon, List<Component> listExclusion) {
		super(title, icon);
		// Read after super(), so un-clicking restores the look and feel's background.
		defaultBackground = getBackground();
		setListExclusion(listExclusion);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The button passes itself as source, which is handed on unchanged to the buttons
				// it un-clicks.
				setClicked(!clicked, TowStateButton.this);
			}
		});
	}

	public boolean isClicked() {
		return clicked;
	}

	/** Sets the state and shows it; a clicked button un-clicks the others of its exclusion list. */
	public void setClicked(boolean clicked, TowStateButton source) {
		this.clicked = clicked;
		setSelected(clicked);
		setBackground(clicked ? CLICKED_BACKGROUND : defaultBackground);
		// Only turning clicked clears the others; un-clicking leaves them as they are.
		if (clicked) {
			for (Component component : listExclusion) {
				// Only clicked buttons are reset, to false, which never loops again, so the
				// recursion stops one level down.
				if (component != this && component instanceof TowStateButton
						&& ((TowStateButton) component).isClicked()) {
					((TowStateButton) component).setClicked(false, source);
				}
			}
		}
	}

	public void setListExclusion(List<Component> listExclusion) {
		// null becomes an empty list. The given list is kept as is, so later changes to it take
		// effect.
		this.listExclusion = listExclusion == null ? new ArrayList<Component>() : listExclusion;
	}

	public void setListExclusion(Component[] listExclusion) {
		// Arrays.asList is a view on the array, so changes to its elements take effect. A null
		// array throws.
		setListExclusion(Arrays.asList(listExclusion));
	}
}
