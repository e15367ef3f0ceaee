/*
 * A password field whose focus colours, optional rounded border, icon and empty-field hint come
 * from FieldDecoration, which it owns.
 */
package gui.utils.mytextfields;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPasswordField;

public class MyJPasswordField extends JPasswordField {

	private static final long serialVersionUID = 1L;

	private final FieldDecoration decoration;

	public MyJPasswordField() {
		this(false);
	}

	public MyJPasswordField(boolean rounded) {
		super();
		decoration = new FieldDecoration(this, rounded);
	}

	public void setIcon(ImageIcon icon) {
		decoration.setIcon(icon);
	}

	/** Text shown while the field is empty. */
	public void setHint(String hint) {
		decoration.setHint(hint);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Paint order matters: the rounded background first, then the text over it, then the icon
		// and hint on top.
		decoration.paintBackground(g);
		super.paintComponent(g);
		decoration.paintDecorations(g);
	}
}
