/*
 * A transparent panel that paints a rounded rectangle in its background colour, outlined in its
 * foreground colour.
 */
package gui.utils.mypanels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/** A panel painted with rounded corners of the given radius. */
public class MyJRoundedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final int radius;

	public MyJRoundedPanel(int radius) {
		super();
		this.radius = radius;
		// Not opaque, so Swing paints the parent behind it and shows through at the corners.
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		// Arc sizes are twice the radius, so a radius of 8 gives 16-pixel arcs and corners of
		// radius 8.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 2 * radius, 2 * radius);
		g2.setColor(getForeground());
		g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 2 * radius, 2 * radius);
		g2.dispose();
	}
}
