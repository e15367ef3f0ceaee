/*
 * A text field whose focus colours, optional rounded border, icon and empty-field hint come from
 * FieldDecoration, which it owns. The two-argument setters can also change the border or
 * background that the field gets back when it loses the focus.
 */
package gui.utils.mytextfields;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class MyJTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	private final FieldDecoration decoration;

	public MyJTextField() {
		this("", false);
	}

	public MyJTextField(String text) {
		this(text, false);
	}

	public MyJTextField(boolean rounded) {
		this("", rounded);
	}

	private MyJTextField(String text, boolean rounded) {
		super(text);
		decoration = new FieldDecoration(this, rounded);
	}

	public void setIcon(ImageIcon icon) {
		decoration.setIcon(icon);
	}

	/** Text shown while the field is empty. */
	public void setHint(String hint) {
		decoration.setHint(hint);
	}

	public void setTitle(String title) {
		// Shows the title as the empty-field hint; it has no other effect.
		setHint(title);
	}

	/** Sets the border and, when initOldBorder, makes it the one restored when the field loses the focus. */
	public void setBorder(Border border, boolean initOldBorder) {
		if (initOldBorder) {
			// Only the saved copy changes: on focus loss FieldDecoration puts this border back,
			// with icon space added when there is an icon.
			decoration.setOldBorder(border);
		}
		// Goes straight to JComponent, so no icon space is added until the next focus change.
		setBorder(border);
	}

	public void setBackground(Color bg, boolean initOldBackground) {
		if (initOldBackground) {
			decoration.setOldBackground(bg);
		}
		// Without initOldBackground, the colour lasts only until the field gains or loses the
		// focus.
		setBackground(bg);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The rounded background goes under the text and the icon and hint over it.
		decoration.paintBackground(g);
		super.paintComponent(g);
		decoration.paintDecorations(g);
	}
}
