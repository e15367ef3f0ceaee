/*
 * Draws a gray rounded outline around a component and paints the corners outside that outline with
 * the parent's background, so the component looks round-ended. getBorderShape gives the one shape
 * used for the outline here and for the field's fill.
 */
package gui.utils.mytextfields;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

/** A border with round ends; the field fills {@link #getBorderShape} with its background. */
public class RoundedCornerBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	public Shape getBorderShape(int x, int y, int w, int h) {
		// The arc is the height capped at 20. A 16-pixel-high field gets fully round ends (arc
		// 16), and a 30-pixel-high one gets 20-pixel corners.
		int arc = Math.min(h, 20);
		return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Width and height are cut by one so that the 1-pixel stroke on the right and bottom edges
		// stays inside the component's area.
		Shape border = getBorderShape(x, y, width - 1, height - 1);
		if (c.getParent() != null) {
			// the corners outside the round shape take the parent's background
			Area corners = new Area(new Rectangle2D.Double(x, y, width, height));
			corners.subtract(new Area(border));
			g2.setPaint(c.getParent().getBackground());
			g2.fill(corners);
		}
		g2.setPaint(Color.GRAY);
		g2.draw(border);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(4, 8, 4, 8);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(4, 8, 4, 8);
		return insets;
	}
}
