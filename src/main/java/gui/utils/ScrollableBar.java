package gui.utils;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Wraps a tool bar so that it scrolls horizontally when the window is narrower than the bar. */
public class ScrollableBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public ScrollableBar(Component content) {
		super(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(content, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
		add(scrollPane, BorderLayout.CENTER);
	}
}
