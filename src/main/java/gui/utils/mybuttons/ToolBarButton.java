/*
 * A button with no filled background or border whose border appears while the mouse is over it.
 */
package gui.utils.mybuttons;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/** A flat tool-bar button whose border shows only under the mouse. */
public class ToolBarButton extends JButton {

	private static final long serialVersionUID = 1L;

	public ToolBarButton(String title, Icon icon) {
		super(title, icon);
		setToolTipText(title);
		// Clicking it leaves the keyboard focus where it was.
		setFocusable(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				setBorderPainted(true);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBorderPainted(false);
			}
		});
	}
}
