package gui.utils.mytextfields;

import gui.utils.MySwingComponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.text.JTextComponent;

/**
 * What MyJTextField and MyJPasswordField add to their field: the focus colours of MySwingComponents, an optional
 * rounded border, an icon at the left and a hint shown while the field is empty.
 */
class FieldDecoration implements FocusListener {

	private final JTextComponent field;
	private final boolean rounded;
	private Border oldBorder;
	private Color oldBackground;
	private Color oldForeground;
	private ImageIcon icon = null;
	private String hint = null;

	FieldDecoration(JTextComponent field, boolean rounded) {
		this.field = field;
		this.rounded = rounded;
		if (rounded) {
			// Not opaque, so the field skips its rectangular background and paintBackground fills
			// the rounded shape instead.
			field.setOpaque(false);
			field.setBorder(new RoundedCornerBorder());
		} else {
			field.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		}
		// Captured after the border above is set, so focusLost restores that border.
		oldBorder = field.getBorder();
		oldBackground = field.getBackground();
		oldForeground = field.getForeground();
		field.addFocusListener(this);
	}

	@Override
	public void focusGained(FocusEvent evt) {
		// A rounded field keeps its own border on focus, since paintBackground needs the
		// RoundedCornerBorder. setBorder replaces the compound, so the icon space is added again
		// each time.
		field.setBorder(withIconSpace(rounded ? oldBorder : MySwingComponents.NEW_BORDER));
		field.setBackground(MySwingComponents.NEW_BACKGROUND);
		field.setForeground(MySwingComponents.NEW_FOREGROUND);
	}

	@Override
	public void focusLost(FocusEvent evt) {
		field.setBorder(withIconSpace(oldBorder));
		field.setBackground(oldBackground);
		field.setForeground(oldForeground);
	}

	void setOldBorder(Border border) {
		oldBorder = border;
	}

	void setOldBackground(Color background) {
		oldBackground = background;
	}

	void setIcon(ImageIcon icon) {
		this.icon = icon;
		field.setBorder(withIconSpace(oldBorder));
		field.repaint();
	}

	void setHint(String hint) {
		this.hint = hint;
		field.repaint();
	}

	/** The border with room for the icon inside it. */
	private Border withIconSpace(Border border) {
		if (icon == null || border == null) {
			return border;
		}
		// The left inset is the icon width plus 4: 2 px before the icon, matching left + 2 in
		// paintDecorations, and 2 after it. A 16 px icon gives 20.
		return new CompoundBorder(border, BorderFactory.createEmptyBorder(0, icon.getIconWidth() + 4, 0, 0));
	}

	private Border outerBorder() {
		Border border = field.getBorder();
		// Unwraps the icon-space compound to reach the border actually drawn.
		return border instanceof CompoundBorder ? ((CompoundBorder) border).getOutsideBorder() : border;
	}

	/** Called before the field paints its text: the rounded background. */
	void paintBackground(Graphics g) {
		// Once another border replaces the RoundedCornerBorder, no rounded background is painted.
		if (rounded && outerBorder() instanceof RoundedCornerBorder) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setPaint(field.getBackground());
			g2.fill(((RoundedCornerBorder) outerBorder()).getBorderShape(0, 0, field.getWidth() - 1,
					field.getHeight() - 1));
			g2.dispose();
		}
	}

	/** Called after the field has painted its text: the icon and, while the field is empty, the hint. */
	void paintDecorations(Graphics g) {
		// Uses the outer border's insets only, so the icon sits just inside the border, in the
		// empty space.
		Insets insets = outerBorder() == null ? new Insets(0, 0, 0, 0) : outerBorder().getBorderInsets(field);
		if (icon != null) {
			icon.paintIcon(field, g, insets.left + 2, (field.getHeight() - icon.getIconHeight()) / 2);
		}
		if (hint != null && field.getDocument().getLength() == 0) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(Color.GRAY);
			g2.setFont(field.getFont().deriveFont(java.awt.Font.ITALIC));
			Insets textInsets = field.getInsets();
			// This centres the text vertically. For example, height 24, ascent 12 and descent 3
			// give baseline (24 + 12 - 3) / 2 = 16.
			int y = (field.getHeight() + g2.getFontMetrics().getAscent() - g2.getFontMetrics().getDescent()) / 2;
			// getInsets includes the icon space, so the hint starts after the icon.
			g2.drawString(hint, textInsets.left + 2, y);
			g2.dispose();
		}
	}
}
