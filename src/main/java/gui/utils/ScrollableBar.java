/*
 * Shows a tool bar through a viewport, with arrow buttons at the left and right that move the view
 * by 60 pixels at a time. Each resize of the wrapper shows the arrows only while the content's
 * preferred width exceeds the wrapper's width, then re-clamps the view position.
 */
package gui.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Wraps a tool bar: when the window is narrower than the bar, arrows at its ends scroll it.
 */
public class ScrollableBar extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final int STEP = 60;

	private final JViewport viewport = new JViewport();
	private final JButton bLeft = new BasicArrowButton(SwingConstants.WEST);
	private final JButton bRight = new BasicArrowButton(SwingConstants.EAST);

	public ScrollableBar(Component content) {
		super(new BorderLayout());
		viewport.setView(content);
		add(bLeft, BorderLayout.WEST);
		add(viewport, BorderLayout.CENTER);
		add(bRight, BorderLayout.EAST);
		bLeft.addActionListener(e -> scrollBy(-STEP));
		bRight.addActionListener(e -> scrollBy(STEP));
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				updateArrows();
			}
		});
		updateArrows();
	}

	private void scrollBy(int dx) {
		// For content 500 wide in a 300-wide viewport, max is 200; from x 180 a right click gives
		// 240, which is clamped to 200; the view is never scrolled vertically.
		int max = Math.max(0, viewport.getView().getPreferredSize().width - viewport.getWidth());
		int x = Math.max(0, Math.min(max, viewport.getViewPosition().x + dx));
		viewport.setViewPosition(new Point(x, 0));
	}

	private void updateArrows() {
		Dimension content = viewport.getView().getPreferredSize();
		// Before the first layout getWidth() is 0, so any content with a width shows the arrows
		// until the first resize event.
		boolean tooWide = content.width > getWidth();
		bLeft.setVisible(tooWide);
		bRight.setVisible(tooWide);
		revalidate();
		// Scrolling by 0 only re-clamps, so a view left past the new end after widening is pulled
		// back.
		scrollBy(0);
	}
}
