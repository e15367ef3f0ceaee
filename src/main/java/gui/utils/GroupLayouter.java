/*
 * Builds Swing GroupLayout arrangements for forms and moves values in and out of common input
 * components. createSimpleForm places label/field pairs in two aligned columns, and
 * createLinearForm places rows holding any number of components. Both clear the container, reuse
 * or install a GroupLayout, and then fill one horizontal and one vertical sequential group. Each
 * component's current width and height become a min/preferred/max triple through getMinDefMaxSize.
 * LineForm reads and writes its field through getValue and setValue and converts the result to
 * typed values. AbstractForm holds the gap and margin settings that both form types share.
 */
package gui.utils;

import java.awt.Container;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import utils.DateUtils;

/**
 * Declared abstract and holds only static methods and nested classes, so it acts as a holder of
 * helpers.
 */
public abstract class GroupLayouter {
	
	/**
	 * Horizontally the order is left margin, label column, column gap, field column, right margin;
	 * vertically it is one row per line, each followed by the row gap, including the last line.
	 */
	public static void createSimpleForm(Container content, Form form){
		// GroupLayout adds components to the host when they are put in a group, so clearing first
		// leaves only this form's components in the container.
		content.removeAll();
		
		GroupLayout layout = null;
		
		// Reusing the installed layout lets a container be rebuilt many times; any other layout
		// manager is replaced.
		if(content.getLayout() instanceof GroupLayout){
			layout = (GroupLayout) content.getLayout();
		} else {
			layout = new GroupLayout(content);
			content.setLayout(layout);
		}
		
		GroupLayout.SequentialGroup hg = layout.createSequentialGroup();
		GroupLayout.SequentialGroup vg = layout.createSequentialGroup();
		
		// Each column is a parallel group, so it is as wide as its widest member and the labels
		// line up.
		GroupLayout.ParallelGroup sgHLabels = layout.createParallelGroup();
		GroupLayout.ParallelGroup sgHFields = layout.createParallelGroup();
		
		for(LineForm line : form.getLines()){
			for(int i = 0 ; i < 2 ; ++i){
				JComponent comp = i == 0 ? line.getLabel() : line.getField();
				// A component that has never been sized has width 0, which yields -1, so it gets
				// its own default sizes; a width of 150 gives [150,150,150] and fixes it.
				int[] gapDim = getMinDefMaxWidth(comp);
				
				if(i == 0) // Labels
					if(gapDim[0] == -1) // no size
						sgHLabels.addComponent(comp);
					else
						sgHLabels.addComponent(comp, gapDim[0], gapDim[1], gapDim[2]);
				else // Fields
					if(gapDim[0] == -1) // no size
						sgHFields.addComponent(comp);
					else
						sgHFields.addComponent(comp, gapDim[0], gapDim[1], gapDim[2]);
			}
		}
		
		// The margins pass acceptZero true, so 0 becomes [0,0,0] rather than the -1 marker, and
		// addGap never receives -1.
		int[] gapDim = getMinDefMaxSize(form.getGapLeft(), true);
		hg.addGap(gapDim[0], gapDim[1], gapDim[2]);
		hg.addGroup(sgHLabels);
		
		// The default type is UNRELATED; a type value that matches none of the three constants
		// adds no gap between the columns.
		if(form.isHorizontalGapReleated())
			hg.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
		else if(form.isHorizontalGapUnreleated())
			hg.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
		else if(form.isHorizontalGapFixed()){
			gapDim = getMinDefMaxSize(form.getFixedHorizontalGap(), true);
			hg.addGap(gapDim[0], gapDim[1], gapDim[2]);
		}
		
		hg.addGroup(sgHFields);
		
		
		for(LineForm line : form.getLines()){ // Loop on lines
			
			// Putting a line's label and field in one parallel group keeps them on the same row.
			GroupLayout.ParallelGroup pgV = layout.createParallelGroup();
			
			for(int i = 0 ; i < 2 ; ++i){ // Loop on componentes of a line
				JComponent comp = i == 0 ? line.getLabel() : line.getField();
				int[] heights = getMinDefMaxHeight(comp);
				
				// An unsized height falls back to a fixed 20 pixels, unlike an unsized width,
				// which keeps the component's default sizes.
				if(heights[0] == -1) // No size
					pgV.addComponent(comp, 20, 20, 20);
				else
					pgV.addComponent(comp, heights[0], heights[1], heights[2]);
			}	
			vg.addGroup(pgV);
			
			if(form.isVerticalGapReleated())
				vg.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
			else if(form.isVerticalGapUnreleated())
				vg.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
			else if(form.isVerticalGapFixed()){
				gapDim = getMinDefMaxSize(form.getFixedVerticalGap(), true);
				vg.addGap(gapDim[0], gapDim[1], gapDim[2]);
			}
		}
		
		// The right margin is appended after the field column even though it is computed after the
		// vertical pass, because the order within hg is the order of the appends.
		gapDim = getMinDefMaxSize(form.getGapRight(), true);
		hg.addGap(gapDim[0], gapDim[1], gapDim[2]);
		
		layout.setHorizontalGroup(hg);
		layout.setVerticalGroup(vg);
	}
	
	/**
	 * Rows are sequential groups nested in one parallel group, so each row's width is independent
	 * and nothing aligns in columns across rows. The form's gap types are not consulted here:
	 * spacing inside and between rows uses fixed 6 and 3 pixel gaps.
	 */
	public static void createLinearForm(Container content, FormLinear form){
		
		content.removeAll();
		
		GroupLayout layout = null;
		
		if(content.getLayout() instanceof GroupLayout){
			layout = (GroupLayout) content.getLayout();
		} else {
			layout = new GroupLayout(content);
			content.setLayout(layout);
		}
		
		GroupLayout.SequentialGroup hg = layout.createSequentialGroup();
		GroupLayout.SequentialGroup vg = layout.createSequentialGroup();
		
		List<LineFormLinear> lines = form.getLines();
		
		GroupLayout.ParallelGroup pgH = layout.createParallelGroup();
		
		int[] gaps = getMinDefMaxSize(form.getGapTop(), true);
		vg.addGap(gaps[0], gaps[1], gaps[2]); // Vertical gap top
		
		for(LineFormLinear lineFormLinear : lines){ // Loop on lines
			
			GroupLayout.SequentialGroup sgH = layout.createSequentialGroup();
			GroupLayout.ParallelGroup pgV = layout.createParallelGroup();
			
			int i = 0;
			
			for(JComponent comp : lineFormLinear.getLine()){ // Loop on components of the line
				
				// Components are treated as label/field pairs, so an extra 6 pixels goes before
				// the third, fifth and later even-indexed components. With four components the row
				// is c0, 3, c1, 3, 6, c2, 3, c3, 3.
				if(i % 2 == 0 && i > 0) // Horizontal gap between components (Label + Field)
					sgH.addGap(6);
				
				int[] widths = getMinDefMaxWidth(comp);
				int[] heights = getMinDefMaxHeight(comp);
				
				if(widths[0] == -1)
					sgH.addComponent(comp);
				else
					sgH.addComponent(comp, widths[0], widths[1], widths[2]);
				// The 3-pixel gap follows every component, including the last, so each row ends 3
				// pixels before the right margin.
				sgH.addGap(3);
				
				++i;
				if(heights[0] == -1)
					pgV.addComponent(comp, 20, 20, 20);
				else
					pgV.addComponent(comp, heights[0], heights[1], heights[2]);
				
			}
			
			pgH.addGroup(sgH);
			vg.addGroup(pgV);
			// Every row, including the last, is followed by 3 pixels before the bottom margin.
			vg.addGap(3); // Vertical gap between lines
		}
		
		gaps = getMinDefMaxSize(form.getGapBottom(), true);
		vg.addGap(gaps[0], gaps[1], gaps[2]); // Vertical gap buttom
		
		gaps = getMinDefMaxSize(form.getGapLeft(), true);
		hg.addGap(gaps[0], gaps[1], gaps[2]); // Horizontal gap left
		
		hg.addGroup(pgH);
		
		gaps = getMinDefMaxSize(form.getGapRight(), true);
		hg.addGap(gaps[0], gaps[1], gaps[2]); // Horizontal gap right
		
		layout.setHorizontalGroup(hg);
		layout.setVerticalGroup(vg);
	}
	
	/**
	 * Writes the margins into the form itself, so later layouts of the same form keep them.
	 */
	public static void createLinearForm(Container content, FormLinear form, int hGapLeftRight, int vGapTopButtom){
		form.setGapLeft(hGapLeftRight);
		form.setGapRight(hGapLeftRight);
		form.setGapTop(vGapTopButtom);
		form.setGapBottom(vGapTopButtom);
		createLinearForm(content, form);
	}
	
	// return [ minSize, predSize, maxSize]
	public static int[] getMinDefMaxSize(int width,boolean acceptZero){
		int[] sizes = new int[3];
		
		if(width == Short.MAX_VALUE){
			sizes[0] = 20; // minimum size
			sizes[1] = 20; // preferred size
			sizes[2] = Short.MAX_VALUE; // Max size
		} else if(width == 0 && !acceptZero){
			sizes[0] = -1; // minimum size
			sizes[1] = -1; // preferred size
			sizes[2] = -1; // Max size
		} else{
			sizes[0] = width; // minimum size
			sizes[1] = width; // preferred size
			sizes[2] = width; // Max size
		}
			
		
		return sizes;
	}
	
	/**
	 * getWidth is the component's current bounds, so only sizes set beforehand, for example
	 * through LineForm.setSize, fix a width.
	 */
	public static int[] getMinDefMaxWidth(JComponent component){
		return getMinDefMaxSize(component.getWidth(), false);
	}
	
	public static int[] getMinDefMaxHeight(JComponent component){
		return getMinDefMaxSize(component.getHeight(), false);
	}
	
	/**
	 * Text components yield a String, check boxes and radio buttons a Boolean, and a combo box its
	 * selected item. Any other type, including JList, yields null.
	 */
	public static Object getValue(JComponent component){
		Object value = null;
		if(component instanceof JTextField){
			value = ((JTextField) component).getText();
		} else if(component instanceof JTextArea){
			value = ((JTextArea) component).getText();
		} else if(component instanceof JCheckBox){
			value = ((JCheckBox) component).isSelected();
		} else if(component instanceof JRadioButton){
			value = ((JRadioButton) component).isSelected();
		} else if(component instanceof GUIDate){
			value = ((GUIDate) component).getMySQLDate();
		} else if(component instanceof JComboBox){
			value = ((JComboBox) component).getSelectedItem();
		}

		return value;
	}
	
	/**
	 * A null value empties text components, deselects toggles, clears a GUIDate and selects the
	 * first combo item. The toggle branches take only a Boolean or null; any other value falls
	 * through to the later type checks.
	 */
	public static void setValue(JComponent component, Object value){
		if(component instanceof JTextField){
			((JTextField) component).setText(value != null ? value.toString() : "");
		} else if(component instanceof JTextArea){
			((JTextArea) component).setText(value != null ? value.toString() : "");
		} else if(component instanceof JCheckBox &&  (value instanceof Boolean || value == null)){
			((JCheckBox) component).setSelected(value != null ? (boolean) value : false);
		} else if(component instanceof JRadioButton &&  (value instanceof Boolean || value == null)){
			((JRadioButton) component).setSelected(value != null ? (boolean) value : false);
		} else if(component instanceof GUIDate){
			if(value == null){
				((GUIDate) component).clear();
			} else {
				((GUIDate) component).setDateMySQL(value.toString());
			}
		} else if(component instanceof JComboBox){
			if(value == null){
				// An empty combo box is left as it is, since index 0 does not exist.
				if(((JComboBox) component).getItemCount() > 0) ((JComboBox) component).setSelectedIndex(0);
			} else {
				((JComboBox) component).setSelectedItem(value);
			}
		} else if(component instanceof JList){
			// The list's model must be a DefaultListModel, or the cast throws. It is cleared
			// first, so any value that is not a Collection leaves the list empty.
			@SuppressWarnings("rawtypes")
			JList jList = (JList) component;
			((DefaultListModel) jList.getModel()).clear();
			if(value instanceof java.util.Collection){
				for(Object element : (java.util.Collection<?>) value) ((DefaultListModel) jList.getModel()).addElement(element);
			}
		}
	}
	
	/**
	 * Pairs a label with a field. All value access goes through the field; the label takes part
	 * only in layout and visibility.
	 */
	public static class LineForm {
		private JComponent label = null;
		private JComponent field = null;
		
		
		public LineForm(JComponent label, JComponent field) {
			setLabel(label);
			setField(field);
		}
		
		public LineForm(JComponent[] line){
			// Any length other than exactly 2 leaves both label and field null.
			if(line.length == 2) {
				setLabel(line[0]);
				setField(line[1]);
			}
		}
		
		public LineForm(List<JComponent> line){
			if(line.size() == 2){
				setLabel(line.get(0));
				setField(line.get(1));
			}
		}
		
		public void setLabel(JComponent label) {
			this.label = label;
		}
		
		public JComponent getLabel() {
			return label;
		}
		
		public void setField(JComponent field) {
			this.field = field;
		}
		
		public JComponent getField() {
			return field;
		}
		
		/**
		 * Both label and field must be non-null here.
		 */
		public void setVisible(boolean visible){
			label.setVisible(visible);
			field.setVisible(visible);
		}
		
		public Object getValue(){
			return GroupLayouter.getValue(field);
		}
		
		public void setValue(Object value){
			GroupLayouter.setValue(field, value);
		}
		
		public String getValueAsString(){
			Object value = getValue();
			if(value != null){
				return value.toString();
			}
			return null;
		}
		
		/**
		 * A null value gives null, and an Integer is returned as is; other values are parsed from
		 * their text. Text that does not parse gives 0, not null: "12" gives 12, while "abc" or ""
		 * gives 0, and so does a check box, whose "true" does not parse.
		 */
		public Integer getValueAsInteger(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Integer)
					return ((Integer) value);
				
				try{
					return Integer.parseInt(value.toString());
				} catch (Exception e) {
					return 0;
				}
			}
			
			return null;
		}
		
		public Long getValueAsLong(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Long)
					return ((Long) value);
				
				try{
					return Long.parseLong(value.toString());
				} catch (Exception e) {
					return 0L;
				}
			}
			
			return null;
		}
		
		public Float getValueAsFloat(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Float)
					return ((Float) value);
				
				try{
					return Float.parseFloat(value.toString());
				} catch (Exception e) {
					return 0f;
				}
			}
			return null;
		}
		
		public Double getValueAsDouble(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Double)
					return ((Double) value);
				
				try{
					return Double.parseDouble(value.toString());
				} catch (Exception e) {
					return 0.0;
				}
			}
			return null;
		}
		
		/**
		 * Boolean.parseBoolean does not throw: "TRUE" in any letter case gives true, and any other
		 * text gives false.
		 */
		public Boolean getValueAsBoolean(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Boolean)
					return ((Boolean) value);
				
				try{
					return Boolean.parseBoolean(value.toString());
				} catch (Exception e) {
					return false;
				}
			}
			return null;
		}
		
		/**
		 * A value that is not already a java.sql.Date is passed as text to DateUtils, for example
		 * the contents of a text field.
		 */
		public java.sql.Date getValueAsDate(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Date){
					return (Date) value;
				}
				
				return DateUtils.getDateFromString(value.toString());
			}
			
			return null;
		}
		
		public Timestamp getValueAsTimestamp(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Timestamp){
					return (Timestamp) value;
				}
				
				return DateUtils.getTimestampFromString(value.toString());
			}
			
			return null;
		}
		
		public Time getValueAsTime(){
			Object value = getValue();
			if(value != null){
				if(value instanceof Time){
					return (Time) value;
				}
				
				return DateUtils.getTimeFromString(value.toString());
			}
			
			return null;
		}
		
		/**
		 * Only the field is resized. The next form build reads this size through getMinDefMaxWidth
		 * and getMinDefMaxHeight and fixes the field to it, so the call must come before the
		 * layout is created; setWidth(200) later gives [200,200,200].
		 */
		public void setSize(int width, int height){
			field.setSize(width, height);
		}
		
		public void setWidth(int width){
			setSize(width, field.getHeight());
		}
		
		public void setHeight(int height){
			setSize(field.getWidth(), height);
		}
	}
	
	
	/**
	 * Both gap types default to UNRELATED. The fixed gaps are used only when the matching type is
	 * TYPE_GAP_FIXED, and all four margins default to 0.
	 */
	public static abstract class AbstractForm {
		
		public static final int TYPE_GAP_RELEATED = 0;
		public static final int TYPE_GAP_UNRELEATED = 1;
		public static final int TYPE_GAP_FIXED = 2;
		
		private int typeVertcialGap = TYPE_GAP_UNRELEATED;
		private int typeHorizontalGap = TYPE_GAP_UNRELEATED;
		private int fixedHorizontalGap = 0;
		private int fixedVerticalGap = 0;
		private int gapLeft = 0,
				gapRight = 0,
				gapTop = 0,
				gapBottom = 0;
		
		/**
		 * @return the typeVertcialGap
		 */
		public int getTypeVertcialGap() {
			return typeVertcialGap;
		}
		
		/**
		 * @param typeVertcialGap the typeVertcialGap to set
		 */
		public void setTypeVertcialGap(int typeVertcialGap) {
			this.typeVertcialGap = typeVertcialGap;
		}
		
		/**
		 * @return the typeHorizontalGap
		 */
		public int getTypeHorizontalGap() {
			return typeHorizontalGap;
		}
		
		/**
		 * @param typeHorizontalGap the typeHorizontalGap to set
		 */
		public void setTypeHorizontalGap(int typeHorizontalGap) {
			this.typeHorizontalGap = typeHorizontalGap;
		}
		
		/**
		 * @return the fixedHorizontalGap
		 */
		public int getFixedHorizontalGap() {
			return fixedHorizontalGap;
		}
		
		/**
		 * @param fixedHorizontalGap the fixedHorizontalGap to set
		 */
		public void setFixedHorizontalGap(int fixedHorizontalGap) {
			this.fixedHorizontalGap = fixedHorizontalGap;
		}
		
		/**
		 * @return the fixedVerticalGap
		 */
		public int getFixedVerticalGap() {
			return fixedVerticalGap;
		}
		
		/**
		 * @param fixedVerticalGap the fixedVerticalGap to set
		 */
		public void setFixedVerticalGap(int fixedVerticalGap) {
			this.fixedVerticalGap = fixedVerticalGap;
		}
		
		public void setGapLeft(int gapLeft){
			this.gapLeft = gapLeft;
		}
		
		public int getGapLeft(){
			return gapLeft;
		}
		
		public void setGapRight(int gapRigth){
			this.gapRight = gapRigth;
		}
		
		public int getGapRight(){
			return gapRight;
		}
		
		public void setGapTop(int gapTop){
			this.gapTop = gapTop;
		}
		
		public int getGapTop(){
			return gapTop;
		}
		
		public int getGapBottom() {
			return gapBottom;
		}
		
		public void setGapBottom(int gapBottom) {
			this.gapBottom = gapBottom;
		}
		
		/**
		 * Each of the six tests compares the stored type with one constant, so at most one test
		 * per axis is true.
		 */
		public boolean isVerticalGapReleated(){
			if(getTypeVertcialGap() == TYPE_GAP_RELEATED) return true;
			return false;
		}
		
		public boolean isVerticalGapUnreleated(){
			if(getTypeVertcialGap() == TYPE_GAP_UNRELEATED) return true;
			return false;
		}
		
		public boolean isVerticalGapFixed(){
			if(getTypeVertcialGap() == TYPE_GAP_FIXED) return true;
			return false;
		}
		
		public boolean isHorizontalGapReleated(){
			if(getTypeHorizontalGap() == TYPE_GAP_RELEATED) return true;
			return false;
		}
		
		public boolean isHorizontalGapUnreleated(){
			if(getTypeHorizontalGap() == TYPE_GAP_UNRELEATED) return true;
			return false;
		}
		
		public boolean isHorizontalGapFixed(){
			if(getTypeHorizontalGap() == TYPE_GAP_FIXED) return true;
			return false;
		}
		
	}
	
	/**
	 * setLines copies the elements into the form's own list, so later changes to the caller's list
	 * do not reach the form. getLines returns that internal list itself, so changes made through
	 * it do.
	 */
	public static class Form extends AbstractForm {
		private List<LineForm> lines = new ArrayList<LineForm>();
		
		public Form() {
			
		}
		
		public Form(List<LineForm> lines) {
			setLines(lines);
		}
		
		public Form(LineForm[] lines) {
			setLines(lines);
		}
		
		public Form(JComponent[][] matLines){
			this(matLines, 0, 0);
		}
		
		/**
		 * gapLeft sets both side margins and gapTop sets both the top and bottom margins.
		 */
		public Form(JComponent[][] matLines, int gapLeft, int gapTop){
			setGapLeft(gapLeft);
			setGapRight(gapLeft);
			setGapTop(gapTop);
			setGapBottom(gapTop);
			
			List<LineForm> lines = new ArrayList<LineForm>();
			for(JComponent[] matLinesL : matLines){
				lines.add(new LineForm(matLinesL));
			}
			
			setLines(lines);
		}
		
		public void setLines(List<LineForm> lines){
			this.lines.clear();
			
			for(LineForm line : lines){
				this.lines.add(line);
			}
		}
		
		public void setLines(LineForm[] lines){
			this.lines.clear();
			
			for(LineForm line : lines){
				this.lines.add(line);
			}
		}
		
		public List<LineForm> getLines(){
			return lines;
		}
		
		public void addLineForm(LineForm line){
			lines.add(line);
		}
		
	}
	
	
	/**
	 * Both setters clear the list and copy the given components in order.
	 */
	public static class LineFormLinear {
		
		private List<JComponent> line = new ArrayList<JComponent>();
		
		public LineFormLinear(List<JComponent> line){
			setLine(line);
		}
		
		public LineFormLinear(JComponent[] line){
			setLine(line);
		}
		
		public void setLine(List<JComponent> line){
			this.line.clear();
			
			for(JComponent comp : line){
				this.line.add(comp);
			}
		}
		
		public void setLine(JComponent[] line){
			this.line.clear();
			
			for(JComponent comp : line){
				this.line.add(comp);
			}
		}
		
		
		public List<JComponent> getLine(){
			return line;
		}
		
	}
	
	
	public static class FormLinear extends AbstractForm {
		
		private List<LineFormLinear> lines = new ArrayList<LineFormLinear>();
		
		public FormLinear(){
			
		}
		
		public FormLinear(List<LineFormLinear> lines){
			setLines(lines);
		}
		
		public FormLinear(LineFormLinear[] lines){
			setLines(lines);
		}
		
		/**
		 * Lines are added straight to the list, and the margins stay at 0.
		 */
		public FormLinear(JComponent[][] components){
			for(JComponent[] componentsLine : components){
				LineFormLinear line = new LineFormLinear(componentsLine);
				lines.add(line);
			}
		}
		
		public void setLines(List<LineFormLinear> lines){
			this.lines.clear();
			
			for(LineFormLinear line : lines){
				this.lines.add(line);
			}
		}
		
		public void setLines(LineFormLinear[] lines){
			this.lines.clear();
			
			for(LineFormLinear line : lines){
				this.lines.add(line);
			}
		}
		
		public List<LineFormLinear> getLines(){
			return lines;
		}
		
	}
	
}
