/*
 * Paints a round button: a vertical gradient from white, or grey while pressed, down to light
 * grey, with a grey outline, then the text under the icon. Shape 2 prefers 80x80 and any other
 * value 40x40.
 */
package gui.utils.mybuttons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;

/** A round button painted with a gradient: shape 2 is the greatest circle, 3 the smallest. */
public class GradientShapeButton extends JButton {

	private static final long serialVersionUID = 1L;

	public GradientShapeButton(int shapeType, String title, Icon icon) {
		super(title, icon);
		int diameter = shapeType == 2 ? 80 : 40;
		setPreferredSize(new Dimension(diameter, diameter));
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		setHorizontalTextPosition(CENTER);
		setVerticalTextPosition(BOTTOM);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color top = getModel().isPressed() ? Color.GRAY : Color.WHITE;
		g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), Color.LIGHT_GRAY));
		// The minus 1 keeps the outline inside the bounds; an 80x60 button gets a 59-pixel circle
		// drawn at (10, 0).
		int diameter = Math.min(getWidth(), getHeight()) - 1;
		g2.fillOval((getWidth() - diameter) / 2, (getHeight() - diameter) / 2, diameter, diameter);
		g2.setColor(Color.GRAY);
		g2.drawOval((getWidth() - diameter) / 2, (getHeight() - diameter) / 2, diameter, diameter);
		g2.dispose();
		// Runs after the circle, so the icon and text are drawn on top; with the content area
		// unfilled Swing paints no rectangle behind them.
		super.paintComponent(g);
	}
}
