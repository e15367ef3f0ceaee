/*
 * Renders list cells as sample lines from one shared panel. getListCellRendererComponent records
 * the cell's LineType and selection colours, and paintComponent then draws a horizontal line with
 * that type's stroke in the foreground colour.
 */
package gui.utils.reporteditor;

import gui.utils.reporteditor.elements.utils.LineType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/** Shows a LineType of a list as a sample line drawn with its stroke. */
public class LineRenderer extends JPanel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 1L;

	private LineType lineType = null;

	public LineRenderer() {
		setPreferredSize(new Dimension(80, 16));
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A value that is not a LineType clears the field, so the cell paints only its background.
		lineType = value instanceof LineType ? (LineType) value : null;
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (lineType != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(getForeground());
			g2.setStroke(lineType.getStroke());
			// The line runs at mid-height with 4 pixels free at each end. At the preferred 80x16
			// size it goes from x 4 to x 76 at y 8.
			g2.drawLine(4, getHeight() / 2, getWidth() - 4, getHeight() / 2);
			g2.dispose();
		}
	}
}
