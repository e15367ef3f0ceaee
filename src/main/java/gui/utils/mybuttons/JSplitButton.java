package gui.utils.mybuttons;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button with an arrow part at its right that shows its popup menu (the component popup menu); with
 * setAlwaysShowPopup(true) a click anywhere on it shows the popup.
 */
public class JSplitButton extends JButton {

	private static final long serialVersionUID = 1L;
	/**
	 * The width in pixels of the arrow zone at the right edge.
	 */
	private static final int ARROW_WIDTH = 16;

	private boolean alwaysShowPopup = false;
	private boolean arrowPressed = false;

	public JSplitButton(String text) {
		super(text);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Recorded at press time because the ActionEvent carries no position. It stays
				// false in alwaysShowPopup mode, so the action always fires then.
				arrowPressed = !alwaysShowPopup && e.getX() >= getWidth() - ARROW_WIDTH;
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				arrowPressed = false; // a release off the button fires no action
				if (isEnabled() && (alwaysShowPopup || e.getX() >= getWidth() - ARROW_WIDTH)) {
					showPopup();
				}
			}
		});
	}

	/** The arrow part shows the popup only: the button's action runs from the rest of it. */
	@Override
	protected void fireActionPerformed(ActionEvent event) {
		if (!arrowPressed) {
			super.fireActionPerformed(event);
		}
		// Reset so that a later doClick or keyboard press isn't swallowed by an old arrow press.
		arrowPressed = false;
	}

	public void setAlwaysShowPopup(boolean alwaysShowPopup) {
		this.alwaysShowPopup = alwaysShowPopup;
	}

	public void showPopup() {
		JPopupMenu popupMenu = getComponentPopupMenu();
		if (popupMenu != null) {
			popupMenu.show(this, 0, getHeight());
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int x = getWidth() - ARROW_WIDTH, y = getHeight() / 2 - 2;
		g.setColor(isEnabled() ? Color.DARK_GRAY : Color.GRAY);
		g.drawLine(x, 4, x, getHeight() - 4);
		// A downward triangle 8 px wide and 4 px tall, right of the separator, drawn about
		// mid-height.
		g.fillPolygon(new int[] { x + 4, x + 12, x + 8 }, new int[] { y, y, y + 4 }, 3);
	}
}
