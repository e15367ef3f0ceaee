/*
 * Builds Swing panels from components, most of them with GroupLayout, where the size each
 * component already has sets how it is laid out. addSized turns a width or height above 0 into a
 * fixed size and 0 into a stretchable one. createLinearPanel serves the toolbar and vertical
 * variants, and the grid-like horizontal variant aligns columns and rows itself. The nested
 * classes are a label that can carry a panel's background and border, an editable combo box, and a
 * plain record of a method to call by reflection.
 */
package gui.utils;

import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panels laid out from components that the caller has sized with setSize: a width or height above 0 is kept fixed,
 * 0 lets the component stretch.
 */
public abstract class GUIPanelFactory {

	/** A label in a panel, so that it can have a background and a border. */
	public static class MyJLabel extends JPanel {

		private static final long serialVersionUID = 1L;
		/**
		 * Sits in the CENTER of a BorderLayout, so it fills the panel and the panel's background
		 * and border frame it.
		 */
		private final JLabel label;

		public MyJLabel() {
			this("");
		}

		public MyJLabel(String text) {
			super(new BorderLayout());
			label = new JLabel(text);
			add(label, BorderLayout.CENTER);
		}

		/**
		 * Gives access to the inner label for settings the panel doesn't forward, such as font or
		 * alignment.
		 */
		public JLabel getLabel() {
			return label;
		}

		public void setText(String text) {
			label.setText(text);
		}

		public String getText() {
			return label.getText();
		}
	}

	/** An editable combo box. */
	public static class JEditedComboBox extends MyJCombobox<Object> {

		private static final long serialVersionUID = 1L;

		/**
		 * setEditable(true) lets the user type a value that is not among the items.
		 */
		public JEditedComboBox(Object[] items) {
			super(items);
			setEditable(true);
		}
	}

	/**
	 * Here only a holder for the nested RunningClassMethod record.
	 */
	public static class BusyLayer {

		/** A method to run by reflection: clazz.getMethod(method, types).invoke(instance, values). */
		public static class RunningClassMethod {
			/**
			 * All fields are public and set only by the constructor; nothing shown here runs the
			 * method.
			 */
			public Class<?> classMethodToRun;
			public Object instanceOfClass;
			public String methodToRun;
			public Class<?>[] paramsMethodeTypes;
			public Object[] paramsMethodeValues;

			public RunningClassMethod(Class<?> classMethodToRun, Object instanceOfClass, String methodToRun,
					Class<?>[] paramsMethodeTypes, Object[] paramsMethodeValues) {
				this.classMethodToRun = classMethodToRun;
				this.instanceOfClass = instanceOfClass;
				this.methodToRun = methodToRun;
				this.paramsMethodeTypes = paramsMethodeTypes;
				this.paramsMethodeValues = paramsMethodeValues;
			}
		}
	}

	/**
	 * A component sized 120x0 gets min, preferred and max 120 along the horizontal axis, so it
	 * never stretches, and 0 to Short.MAX_VALUE along the vertical one, so it fills the space
	 * given.
	 */
	private static void addSized(GroupLayout.Group group, Component component, boolean horizontal) {
		int size = horizontal ? component.getWidth() : component.getHeight();
		if (size > 0) {
			group.addComponent(component, size, size, size);
		} else {
			group.addComponent(component, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
		}
	}

	/** rows x cols cells filled in order. */
	public static JPanel createBoxPanel(int rows, int cols, Component[] components) {
		// GridLayout gives every cell the same size with 2-pixel gaps, and with rows above 0 it
		// derives the column count from the number of components added.
		JPanel panel = new JPanel(new GridLayout(rows, cols, 2, 2));
		for (Component component : components) {
			panel.add(component);
		}
		return panel;
	}

	public static JPanel createBoxPanel(int rows, int cols, List<Component> components) {
		// An empty list gives an empty panel.
		return createBoxPanel(rows, cols, components.toArray(new Component[0]));
	}

	public static JPanel createTitledPanel(String title, JComponent content) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		panel.add(content, BorderLayout.CENTER);
		return panel;
	}

	/** The components in a row, centred vertically. */
	public static JPanel createPanelAsToolBar(Component[] components) {
		return createLinearPanel(components, true, true);
	}

	/** Rows of nbComponentsPerLine components, filled left to right, their columns aligned. */
	public static JPanel createPanelLinearLayoutHorizontal(Component[] components, int nbComponentsPerLine) {
		JPanel panel = new JPanel();
		GroupLayout layout = new GroupLayout(panel);
		panel.setLayout(layout);
		layout.setAutoCreateGaps(true);
		GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
		GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
		// With 5 components and 2 per line, column 0 gets indices 0, 2 and 4 and column 1 gets 1
		// and 3, so components in the same column share its width.
		for (int col = 0; col < nbComponentsPerLine; col++) {
			GroupLayout.ParallelGroup column = layout.createParallelGroup();
			for (int index = col; index < components.length; index += nbComponentsPerLine) {
				addSized(column, components[index], true);
			}
			horizontal.addGroup(column);
		}
		// Same example: rows hold 0-1, 2-3 and then 4 alone, since the min keeps the last row
		// inside the array; each component is thus in one column and one row, as GroupLayout
		// requires.
		for (int first = 0; first < components.length; first += nbComponentsPerLine) {
			GroupLayout.ParallelGroup row = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
			for (int index = first; index < Math.min(first + nbComponentsPerLine, components.length); index++) {
				addSized(row, components[index], false);
			}
			vertical.addGroup(row);
		}
		layout.setHorizontalGroup(horizontal);
		layout.setVerticalGroup(vertical);
		return panel;
	}

	public static JPanel createPanelLinearLayoutVertical(Component[] components) {
		return createLinearPanel(components, false, true);
	}

	public static JPanel createPanelLinearLayoutVerticalWithoutGap(Component[] components) {
		return createLinearPanel(components, false, false);
	}

	/** The components one after the other, in a row (horizontal) or a column. */
	private static JPanel createLinearPanel(Component[] components, boolean horizontal, boolean withGaps) {
		JPanel panel = new JPanel();
		GroupLayout layout = new GroupLayout(panel);
		panel.setLayout(layout);
		layout.setAutoCreateGaps(withGaps);
		// Along is the axis the components follow one another on; across is the other axis, where
		// they are centred side by side.
		GroupLayout.SequentialGroup along = layout.createSequentialGroup();
		GroupLayout.ParallelGroup across = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
		for (Component component : components) {
			// GroupLayout needs every component in both the horizontal and the vertical group, so
			// each is added to both, sized on the matching axis.
			addSized(along, component, horizontal);
			addSized(across, component, !horizontal);
		}
		layout.setHorizontalGroup(horizontal ? along : across);
		layout.setVerticalGroup(horizontal ? across : along);
		return panel;
	}
}
