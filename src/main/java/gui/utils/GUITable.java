/*
 * Builds a Swing panel that shows rows in a JTable backed by MyTableModel, a model that keeps its
 * own vectors of column names and rows. It can add a toolbar of New, Edit and Delete buttons above
 * the table and a GUINavigator below it. The constructors that do not delegate end in
 * initComponents, which creates the components, installs renderers and editors through
 * updateCellRendering, and builds the GroupLayout through allLayout and updateLayout. addRow,
 * removeRow and setData change the model's data vector, fire a model event and rerun
 * updateCellRendering, because renderers are keyed by column class and column classes are read
 * from the first row. Many methods cast the model to MyTableModel, and a cursor of the last
 * navigated row lets callers step back and forth.
 */
package gui.utils;

import app.utils.FrameworkRessources;

import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class GUITable extends JPanel {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Compare an ActionEvent's getActionCommand with these to know which toolbar button fired.
	 */
	public static final String ACTION_COMMAND_NEW_NAME = "new";
	public static final String ACTION_COMMAND_EDIT_NAME = "edit";
	public static final String ACTION_COMMAND_DELETE_NAME = "delete";
	
	private JTable table;
	/**
	 * After any constructor this is a MyTableModel, and the casts below depend on it.
	 */
	private DefaultTableModel tableModel;
	
	private JScrollPane spTable;
	/**
	 * Holds the scroll pane alone in a one-cell GridLayout, so the scroll pane takes all of this
	 * panel's area.
	 */
	private JPanel pTable;
	
	
	/**
	 * The toolbar and its three buttons are created only when withEditTablePanel is true and are
	 * null otherwise.
	 */
	private JPanel pEditTable;
	private JButton bEdit;
	private JButton bNew;
	private JButton bDelete;
	
	/**
	 * The multi-value column for the table View
	 */
	private Object[][] columnsMutliValue = null;	
	
	
	/**
	 * The indexof selected row by navigator
	 */
	private int selectedRowNaviagation = -1;
	
	/**
	 * Indicate if the navigator exit at the bottum of the table
	 */
	private boolean withNavigator = false;
	
	/**
	 * Indicate if the edit table panel exit at the top of the table 
	 * to add, delete and edit the table
	 */
	private boolean withEditTablePanel = false;
	
	
	/**
	 * Created in initComponents when withNavigator is set, or on demand by setWithNavigator, and
	 * null until then; setNumberItemsInPage needs it to exist.
	 */
	private GUINavigator navigator;

	/**
	 * rows() casts the given model's own data vector, so the new MyTableModel and the given model
	 * share the same row vectors. Editability stays at MyTableModel's default, where every cell is
	 * editable.
	 */
	public GUITable(DefaultTableModel tableModel, Object[][] columnsMultiValue, boolean withNavigator, boolean withEditTablePanel) {
		// the table works on a MyTableModel: one of the given model's columns and rows
		this.tableModel = tableModel instanceof MyTableModel ? tableModel
				: new MyTableModel(columnNames(tableModel), rows(tableModel));
		this.columnsMutliValue = columnsMultiValue;
		this.withNavigator = withNavigator;
		this.withEditTablePanel = withEditTablePanel;
		initComponents();
	}
	
	public GUITable(DefaultTableModel tableModel, Object[][] columnsMultiValue, boolean withNavigator) {
		this( tableModel, columnsMultiValue, withNavigator, false);
	}
	
	public GUITable(DefaultTableModel tableModel, Object[][] columnsMultiValue) {
		this( tableModel, columnsMultiValue, false);
	}
	
	public GUITable(DefaultTableModel tableModel) {
		this( tableModel, null);
	}
	
	/**
	 * Unlike the array constructor, this one makes every column read-only; the navigator and the
	 * toolbar stay off.
	 */
	public GUITable(Vector<Object> columnNames, Vector<Vector<Object>> data,Object[][] columnsMultiValue) {
		tableModel = new MyTableModel(columnNames, data);
		this.columnsMutliValue = columnsMultiValue;
		((MyTableModel)tableModel).setAllColEditable(false);
		initComponents();
	}
	
	public GUITable(Vector<Object> columnNames, Vector<Vector<Object>> data) {
		this( columnNames, data, null);
	}
	
	/**
	 * Copies the arrays into fresh vectors and leaves every cell editable; the navigator and the
	 * toolbar stay off.
	 */
	public GUITable(Object[] columnNames, Object[][] data, Object[][] columnsMultiValue) {
		tableModel = new MyTableModel(columnNames, data);
		this.columnsMutliValue = columnsMultiValue;
		initComponents();
	}
	
	public GUITable(Object[] columnNames, Object[][] data) {
		this( columnNames, data, null);
	}
	
	
	/** The names of the model's columns. */
	static Vector<Object> columnNames(DefaultTableModel tableModel) {
		Vector<Object> columnNames = new Vector<>();
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			columnNames.add(tableModel.getColumnName(i));
		}
		return columnNames;
	}
	
	/** The model's rows. */
	@SuppressWarnings("unchecked")
	static Vector<Vector<Object>> rows(DefaultTableModel tableModel) {
		// getDataVector returns the model's own Vector of row Vectors, and the double cast only
		// changes its generic type, so nothing is copied.
		return (Vector<Vector<Object>>) (Vector<?>) tableModel.getDataVector();
	}
	
	/** The caller's listener of the edit panel's New, Edit and Delete buttons, told apart by their action commands. */
	public void setEditButtonsActionListener(ActionListener actionListener) {
		// Needs a table built with withEditTablePanel set, because the buttons are null otherwise.
		// The listener is added alongside any earlier ones, so registering it twice makes it fire
		// twice per click.
		bNew.addActionListener(actionListener);
		bEdit.addActionListener(actionListener);
		bDelete.addActionListener(actionListener);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// JPanel does not pass its enabled state on to its children, so the table is switched
		// explicitly; the toolbar and the navigator keep their own state.
		super.setEnabled(enabled);
		table.setEnabled(enabled);
	}
	
	
	private void initComponents() {
		table = new JTable(tableModel);
		spTable = new JScrollPane(table);
		pTable = new JPanel();
		if( withNavigator)
			navigator = new GUINavigator();
		
		//Components of edit Panel
		if( withEditTablePanel) {			
			Border border = BorderFactory.createLineBorder(Color.GRAY);
			bNew = GUIButtonFactory.createSimpleButtonWithBorder("", 
					FrameworkRessources.TABLE_ADD_ROW_2,border);
			bEdit = GUIButtonFactory.createSimpleButtonWithBorder("", 
					FrameworkRessources.TABLE_EDIT_ROW_2,border);
			bDelete = GUIButtonFactory.createSimpleButtonWithBorder("", 
					FrameworkRessources.TABLE_DELETE_ROW_2,border);
			
			// The buttons show only icons, so a shared listener identifies them by the action
			// commands set next.
			pEditTable = GUIPanelFactory.createPanelAsToolBar(
					new Component[] {bNew,bEdit, bDelete});
			bNew.setActionCommand(ACTION_COMMAND_NEW_NAME);
			bEdit.setActionCommand(ACTION_COMMAND_EDIT_NAME);
			bDelete.setActionCommand(ACTION_COMMAND_DELETE_NAME);
		}
		//Rendering of cells
		updateCellRendering();
		
		//Setting Border
		this.setBorder(BorderFactory.createEtchedBorder());
		
		//Set layout
		allLayout();
	}

	/**
	 * Runs once, from initComponents. It installs the GroupLayout that updateLayout casts
	 * getLayout to, so updateLayout cannot run before it.
	 */
	private void allLayout() {
		//Layout for panel Table
		GridLayout layoutPTable = new GridLayout(1, 1);
		pTable.setLayout(layoutPTable);
		pTable.add(spTable);
		
		
		//Layout of the main panel
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		
		
		updateLayout();
	}
	
	private void updateLayout() {
		//remove all componets
		removeAll();
		
		// Rebuilds the layout after removeAll, and the components come back through the groups.
		// From top to bottom: the toolbar fixed at 30 px, the table stretching to fill the space,
		// and the navigator fixed at 40 px and at least 300 px wide. One parallel group gives all
		// of them the same width.
		GroupLayout layout = ((GroupLayout)getLayout());
		
		GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
		
		GroupLayout.ParallelGroup pg = layout.createParallelGroup();
		if( withEditTablePanel ) {
			pg.addComponent(pEditTable,1,
					1, Short.MAX_VALUE);
			verticalGroup.addComponent(pEditTable,30,30,30);
		}
		pg.addComponent(pTable,1,
				1, Short.MAX_VALUE);
		verticalGroup.addComponent(pTable,1,
				1, Short.MAX_VALUE);
		if( withNavigator ) {
			pg.addComponent(navigator,300,300,Short.MAX_VALUE);
			verticalGroup.addComponent(navigator,40,40,40);
		}
		horizontalGroup.addGroup(pg);
		layout.setHorizontalGroup(horizontalGroup);
		
		layout.setVerticalGroup(verticalGroup);
	}
	
	private void updateCellRendering() {
		// with numbering, the multi-value columns come after the number column
		int numOrderColumns = ((MyTableModel)tableModel).isWithNumOrder() ? 1 : 0;
		// getColumnClass reads row 0, so on an empty table it would throw. Renderers and editors
		// therefore wait until the first row exists.
		if( table.getRowCount() > 0 ) {
			for (int i = 0; i < table.getColumnCount(); i++) {
				try {
					if( columnsMutliValue == null ) {
						table.setDefaultRenderer(table.getColumnClass(i), 
								new MyTableCellRender(null));
					}
					else if( i >= numOrderColumns && i - numOrderColumns < columnsMutliValue.length ){
						
						// With numbering on, numOrderColumns is 1, so column 3 takes
						// columnsMutliValue[2]. The number column and any column beyond the array
						// are left as they are.
						Object[] values = columnsMutliValue[i - numOrderColumns];
						table.setDefaultRenderer(table.getColumnClass(i), 
								new MyTableCellRender(values));
						// Renderers are registered per column class, so columns sharing a class
						// share the renderer set last. A non-null list makes the column's cells a
						// combo box over those values; a null entry clears the column editor, so
						// the JTable falls back to the default editor for the column's class.
						if( values != null ) {
							table.getColumnModel().getColumn(i).
								setCellEditor(new DefaultCellEditor(new MyJCombobox<>(values)));
						}
						else {
							table.getColumnModel().getColumn(i).setCellEditor(null);
						}
					}
				} catch (Exception e) {
					// A failure in one column is printed, and the loop goes on with the next
					// column.
					e.printStackTrace();
				}

			}
		}
		// Refreshes the table's look-and-feel delegate so it redraws with the renderers and
		// editors just set.
		table.updateUI();
	}
	
	
	public void setRowHeight(int rowHeight) {
		table.setRowHeight(rowHeight);
	}
	
	public void setColumnWidth(int column, int minWidth, int preferredWidth, int maxWidth) {
		table.getColumnModel().getColumn(column).setMinWidth(minWidth);
		table.getColumnModel().getColumn(column).setPreferredWidth(preferredWidth);
		table.getColumnModel().getColumn(column).setMaxWidth(maxWidth);
	}
	
	public void setColumnWidth(int column, int colWidth) {
		// Setting the minimum, preferred and maximum widths to one value fixes the column at that
		// width, so it cannot be resized.
		setColumnWidth( column, colWidth, colWidth, colWidth);
	}
	
	public void setColumnsWidth( int[] widths) {
		// Widths beyond the column count are ignored: four widths on a three-column table set
		// columns 0 to 2 and then stop.
		for (int i = 0; i < widths.length; i++) {
			if( i >= table.getColumnCount() ) 
				return;
			setColumnWidth(i, widths[i]);
		}
	}
	
	public DefaultTableModel getTableModel() {
		return tableModel;
	}

	public void setTableModel(DefaultTableModel tableModel) {
		this.tableModel = tableModel;
		// Many methods cast the model to MyTableModel, so the model passed should be one.
		table.setModel(tableModel);
	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}

	public int getIndexOfSelectedRow() {
		// A view row index, or -1 when nothing is selected.
		return table.getSelectedRow();
	}

	
	public Vector<Object> getSelectedRow() {
		int selectedRow = table.getSelectedRow();
		if( selectedRow == -1 )
			return null;
		// Records the index as the navigation cursor, so getPrevRow and getNextRow step from this
		// row. The vector returned is the model's own row, so edits to it change the table.
		this.selectedRowNaviagation = selectedRow;
		return ((MyTableModel)tableModel).getRowAt(selectedRow);
	}
	
	public Vector<Vector<Object>> getSelectedRows() {
		Vector<Vector<Object>> selectedRows = new Vector<Vector<Object>>();
		// JTable gives the selected indices in ascending order; with no selection the result is an
		// empty vector.
		int[] selectedIndices = table.getSelectedRows();
		for (int i = 0; i < selectedIndices.length; i++) {
			selectedRows.add(((MyTableModel)tableModel).getRowAt(selectedIndices[i]));
		}
		return selectedRows;
	}
	public void setSelectedRow(Vector<Object> row) {
		if( getIndexOfSelectedRow()  == -1 )
			return;
		((MyTableModel)table.getModel()).setRow(row, getIndexOfSelectedRow());
		table.updateUI();
	}
	
	public void setRow(Vector<Object> row, int index) {
		// Only -1 is ignored; any other index outside the rows makes Vector.set throw.
		if( index  == -1 )
			return;
		((MyTableModel)table.getModel()).setRow(row, index);
		table.updateUI();
	}
	
	public Vector<Vector<Object>> getAllRows() {
		// Returns the model's live data vector, not a copy; getData returns the same one.
		return ((MyTableModel)tableModel).getData();
	}
	
	public Vector<Vector<Object>> getData() {
		return ((MyTableModel)tableModel).getData();
	}
	
	
	
	/**
	 * Return a list made of the last element of each row of the table
	 * @return
	 */
	public List<?> getDataAsObjects() {
		List<Object> listData = new ArrayList<Object>();
		Vector<Vector<Object>> rows = ((MyTableModel)tableModel).getData();
		for (Vector<Object> row : rows) {
			// Takes element size()-1, so a row [1, "Ann", obj] contributes obj; an empty row would
			// make get(-1) throw.
			listData.add(row.get(row.size()-1));
		}
		return listData;
	}
	
	
	public Vector<Object> getRowAt(int indexRow) {
		// Any index outside the rows, negative ones included, gives null instead of throwing.
		if( indexRow < table.getRowCount() && indexRow >= 0)
			return ((MyTableModel)tableModel).getRowAt(indexRow);
		return null;
	}
	
	
	
	/**
	 * Get prev row of the table. 
	 * Generatly is used to navigate form a data to another.
	 * return null is no prev
	 * @return
	 */
	public Vector<Object> getPrevRow(){
		// The cursor is taken from the selection only while it is -1. After that it moves on its
		// own until getSelectedRow sets it again. With no selection it stays -1 and null is
		// returned.
		if( selectedRowNaviagation == -1) 
			selectedRowNaviagation = table.getSelectedRow();
		if( selectedRowNaviagation < table.getRowCount() && selectedRowNaviagation >= 0) {
			// At the first row the cursor does not move. With the cursor at 3, the call returns
			// row 2 and leaves the cursor at 2; at 0 it returns null.
			if( selectedRowNaviagation == 0)
				return null;
			selectedRowNaviagation = selectedRowNaviagation - 1;
			return ((MyTableModel)tableModel).getRowAt(selectedRowNaviagation);
		}
		return null;
	}
	
	/**
	 * Get next row of the table. 
	 * Generatly is used to navigate form a data to another.
	 * return null is no next
	 * @return
	 */
	public Vector<Object> getNextRow(){
		if( selectedRowNaviagation == -1) 
			selectedRowNaviagation = table.getSelectedRow();
		if( selectedRowNaviagation < table.getRowCount() && selectedRowNaviagation >= 0) {
			// On a five-row table, a cursor of 4 returns null and stays at 4; a cursor of 2
			// returns row 3 and becomes 3.
			if(selectedRowNaviagation == table.getRowCount()-1)
				return null;
			selectedRowNaviagation = selectedRowNaviagation + 1;
			return ((MyTableModel)tableModel).getRowAt(selectedRowNaviagation);
		}
		return null;
	}
	
	public void addRow(int index, Vector<Object> row) {
		// An index outside 0 to rowCount appends the row: with 3 rows, an index of 7 or -1 becomes
		// 3.
		if( index > ((MyTableModel)tableModel).getRowCount() || index < 0) {
			index = ((MyTableModel)tableModel).getRowCount();
		}
		((MyTableModel)tableModel).getData().add(index, row);
		((MyTableModel)tableModel).fireTableDataChanged();
		// Rerun so that the first row added to an empty table installs the renderers and editors
		// that were skipped while the table was empty.
		updateCellRendering();
	}
	
	public void addRow( Vector<Object> row) {
		((MyTableModel)tableModel).getData().add(row);
		((MyTableModel)tableModel).fireTableDataChanged();
		updateCellRendering();
	}
	
	/**
	 * An index outside the rows makes Vector.remove throw.
	 */
	public void removeRow( int indexRow) {
		((MyTableModel)tableModel).getData().remove(indexRow);
		((MyTableModel)tableModel).fireTableDataChanged();
		updateCellRendering();
	}
	
	/**
	 * Vector.remove(Object) compares with equals, which for vectors compares elements. The first
	 * row equal to the given one element by element is removed, even if it is a different object;
	 * when none matches, nothing is removed.
	 */
	public void removeRow( Vector<Object> row) {
		((MyTableModel)tableModel).getData().remove(row);
		((MyTableModel)tableModel).fireTableDataChanged();
		updateCellRendering();
	}

	/**
	 * The given vector itself becomes the model's data. If numbering is on, its rows must already
	 * include their number element.
	 */
	public void setData(Vector<Vector<Object>> data) {
		MyTableModel model = (MyTableModel) tableModel;
		model.setData(data);
		tableModel = model;
		((MyTableModel)tableModel).fireTableDataChanged();
		updateCellRendering();
	}
	
	/**
	 * Delete all data rows in the table but keep the columns
	 */
	public void clearData() {
		// The selection is cleared first, so it does not refer to rows that are about to
		// disappear. Unlike the other row methods, this one does not rerun the renderers.
		table.clearSelection();
		if( ((MyTableModel)tableModel).getData() == null )
			return;
		((MyTableModel)tableModel).getData().clear();
		((MyTableModel)tableModel).fireTableDataChanged();
	}
	
	
	/**
	 * fireTableStructureChanged makes the JTable recreate its columns from the model, so widths
	 * set earlier through setColumnWidth are lost and must be set again.
	 */
	public void setWithNumOrdre(boolean withNumOrder) {
		if( tableModel == null )
			return;
		
		((MyTableModel)tableModel).setWithNumOrder(withNumOrder);
		
		((MyTableModel)tableModel).fireTableStructureChanged();
		updateCellRendering(); // the new columns get their editors again
		
		updateUI();
	}
	
	
	public boolean isWithNavigator() {
		return withNavigator;
	}

	public void setWithNavigator(boolean withNavigator) {
		this.withNavigator = withNavigator;
		
		// Turning off a navigator that was never created needs no work. Otherwise the navigator is
		// created on demand, shown or hidden, and the layout is rebuilt; the rebuilt layout leaves
		// it out while withNavigator is false.
		if( navigator == null && !withNavigator)
			return;
		
		if( navigator == null)
			navigator = new GUINavigator();
		
		navigator.setVisible(this.withNavigator);
		updateLayout();
	}

	public GUINavigator getNavigator() {
		return navigator;
	}
	
	public void setNumberItemsInPage(int numberItemsInPage) {
		// Requires the navigator to exist, either from the constructor flag or from
		// setWithNavigator.
		navigator.setNumberItemsInPage(numberItemsInPage);
	}
	
	
	/// My table Model
	public static class MyTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Kept here instead of in DefaultTableModel's own vectors, and the overridden getters
		 * below read only these. Both are null until they are set.
		 */
		private Vector<Object> columnNames = null;
		private Vector<Vector<Object>> data = null;
		
		/**
		 * null means every cell is editable, an empty list means none is, and otherwise only the
		 * listed model column indices are. The indices are not shifted when the number column is
		 * added or removed.
		 */
		private List<Integer> indexOfColEditable = null;

		private boolean withNumOrder = false;
		/**
		 * The first number given when numbering is switched on. Changing it does not renumber rows
		 * that are already numbered.
		 */
		private int baseNumOrder = 1;
		
		
		/**
		 * Keeps the given vectors themselves rather than copies.
		 */
		public MyTableModel(Vector<Object> columnNames, Vector<Vector<Object>> data) {
			if( withNumOrder) {
				columnNames.add(0, "N°");
				int numOrdre = baseNumOrder;
				for (Vector<Object> row : data) {
					row.add(0, numOrdre);
					data.set(data.indexOf(row), row);
					numOrdre ++;
				}
			}
			setColumnNames(columnNames);
			setData(data);
		}

		/**
		 * Copies the arrays into new vectors; a null data array gives an empty table.
		 */
		public MyTableModel(Object[] columnNames, Object[][] data) {
			setColumnNames(columnNames);
			setData(data);
			if( withNumOrder) {
				this.columnNames.add(0, "N°");
				int numOrdre = baseNumOrder;
				for (Vector<Object> row : this.data) {
					row.add(0, numOrdre);
					this.data.set(this.data.indexOf(row), row);
					numOrdre ++;
				}
			}
		}
		
		public void setColumnNames(Object[] columnNames) {
			this.columnNames = new Vector<>();
			for (Object column : columnNames) {
				this.columnNames.add(column);
			}
		}
		
		public void setColumnNames(Vector<Object> columnNames) {
			this.columnNames = columnNames;
		}

		/**
		 * With no names yet, the index is forced to 0, so addColumnName(5, "A") gives ["A"]. No
		 * model event is fired.
		 */
		public void addColumnName(int col, Object columnName) {
			if( columnNames == null) {
				columnNames = new Vector<>();
				col = 0;
			}
			columnNames.add(col, columnName);
		}
		
		public void setRow(Vector<Object> datum, int row) {
			data.set(row, datum);
		}
		
		/**
		 * As in addColumnName, a null data vector makes the row go in at 0. No event is fired, so
		 * the caller must fire one.
		 */
		public void addRow(int row, Vector<Object> datum) {
			if( data == null) {
				data = new Vector<>();
				row = 0;
			}
			data.add(row, datum);
		}
		
		
		public Vector<Vector<Object>> getData(){
			return data;
		}
		
		public void setData(Object[][] data) {
			this.data = new Vector<>();
			if( data == null)
				return;
			for (Object[] row : data) {
				Vector<Object> rowVector = new Vector<>();
				for (Object datum: row) {
					rowVector.add(datum);
				}
				this.data.add(rowVector);
			}
		}
		
		public void setData(Vector<Vector<Object>> data) {
			this.data = data;
		}
		
		public Vector<Object> getColumnNames() {
			return columnNames;
		}
		
		@Override
		public int getColumnCount() {
			// Both counts report 0 while their vector is null, so an unset model reads as empty.
			if( columnNames == null) 
				return 0;
			return columnNames.size();
		}
		
		@Override
		public int getRowCount() {
			if( data == null)
				return 0;
			return data.size();
		}
		
		public Vector<Object> getRowAt(int row){
			return data.get(row);
		}
		
		@Override
		public String getColumnName(int col) {
			return columnNames.get(col).toString();
		}
		
		@Override
		public Object getValueAt(int row, int col) {
			return data.get(row).get(col);
		}
		
		
		@Override
		public Class<?> getColumnClass(int c) {
			// The class comes from row 0's value: an Integer there makes the whole column
			// Integer.class, and a null gives Object.class. With no rows, data.get(0) throws.
			if( getValueAt(0, c) == null) return Object.class;
			return getValueAt(0, c).getClass();
		}
		
		@Override
		public boolean isCellEditable(int row, int col) {
			if( indexOfColEditable == null)
				return true;
			return indexOfColEditable.contains(col);
		}
		
		@Override
		public void setValueAt(Object value, int row, int col) {
			// Writes into the row vector in place and fires a single-cell update, so the view
			// redraws only that cell.
			data.get(row).set(col, value);
			fireTableCellUpdated(row, col);
		}
		
		public void addColEditable(int col) {
			if( indexOfColEditable == null) 
				indexOfColEditable = new Vector<Integer>();
			
			// Duplicates may be added; only contains is checked.
			indexOfColEditable.add(col);
		}
		
		/**
		 * Leaves an empty list, so afterwards no cell is editable. A null list, which means every
		 * cell is editable, stays null.
		 */
		public void emptyColEditable() {
			if( indexOfColEditable == null)
				return;
			indexOfColEditable.clear();
		}
		 
		
		public void setAllColEditable(boolean editable) {
			// true drops the list so every cell is editable; false empties it so no cell is.
			if( editable)
				indexOfColEditable = null; 
			else {
				if( indexOfColEditable == null) 
					indexOfColEditable = new Vector<Integer>();
				indexOfColEditable.clear();
			}
		}
		
		public void setColsEdiable(int[] indicesOfCols) {
			// null makes every column read-only. Otherwise the indices are added to any already
			// listed, so on a fresh model setColsEdiable({2}) leaves only column 2 editable.
			if( indicesOfCols == null) {
				setAllColEditable(false);
				return;
			}
			for( int indexCol: indicesOfCols)
				addColEditable(indexCol);
		}

		public boolean isWithNumOrder() {
			return withNumOrder;
		}

		public void setWithNumOrder(boolean withNumOrder) {
			// When the state is unchanged there is nothing to add or remove, which keeps the
			// number column from being inserted twice.
			if( this.withNumOrder == withNumOrder)
				return;
			
			if( this.withNumOrder ) {
				// Turning numbering off drops name 0 and element 0 of every row, so each row must
				// still hold its number there.
				if( columnNames != null)
					columnNames.remove(0);
				
				if( data != null) 
					for (int i = 0; i < data.size(); i++) {
						Vector<Object> row = data.get(i);
						row.remove(0);
						data.set(i, row);
					}
			}
			else {
				if( columnNames != null)
					columnNames.add(0, "N°");

				if( data != null) {
					// Turning numbering on puts "N°" first and, at the head of each row, the base
					// plus the row's position: with base 1, rows [a] and [b] become [1, a] and [2,
					// b]. Rows added later get no number, so callers must supply it.
					int numOrdre = baseNumOrder;
					for (Vector<Object> row : data) {
						row.add(0, numOrdre);
						data.set(numOrdre-baseNumOrder, row);
						numOrdre ++;
					}
				}
			}
			this.withNumOrder = withNumOrder;
		}

		public int getBaseNumOrder() {
			return baseNumOrder;
		}

		public void setBaseNumOrder(int baseNumOrdre) {
			this.baseNumOrder = baseNumOrdre;
		}
		
	}
	
	
	/**
	 * A single JLabel renders every cell it is assigned to. Each call resets the background, the
	 * foreground and the text, then returns the label itself.
	 */
	public static class MyTableCellRender extends JLabel  
	implements TableCellRenderer { 
		
		private static final long serialVersionUID = 1L;

		/**
		 * Default pair color
		 */
		protected static final Color PAIR_COLOR = new Color(0xE8F2FE);
		
		/**
		 * Default impair color
		 */
		protected static final Color IMPAIR_COLOR = new Color(0xFFFFFF);
		
		protected static final Color SELECTED_COLOR = new Color(0xB8CFE5);
		
		/**
		 * The pair color
		 */
		private Color pairColor = PAIR_COLOR;
		
		/**
		 * The impair color
		 */
		private Color impairColor = IMPAIR_COLOR;
		
		private Color selectedColor = SELECTED_COLOR;

		/**
		 * Border for background
		 */
		protected static Border noFocusBorder;
		
		/**
		 * Constructor
		 * @param values
		 */
		public MyTableCellRender( Object[] values ) {
			
			// The border for background
			noFocusBorder = new EmptyBorder(1, 2, 1, 2);

			//to set background 
			setOpaque(true);
			
			//Set Border
			setBorder(noFocusBorder);		
		}
		

		/**
		 * Passes null as values; the shared constructor makes the label opaque, which lets the
		 * backgrounds show, and sets its border. The given colours then replace the defaults.
		 */
		public MyTableCellRender( Color pairColor, Color impairColor ) {
			this( null);
			setPairColor(pairColor);
			setImpairColor(impairColor);
		}

		public MyTableCellRender( Color pairColor, Color impairColor, Color selectedColor ) {
			this( pairColor, impairColor);
			setSelectedColor(selectedColor);
		}
		
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, 
				int row, int col) { 
			
			// The cast requires the table's model to be a MyTableModel, and the row index is used
			// directly as a model index.
			MyTableModel model = (MyTableModel) table.getModel();
			Vector<Object> vectRow = model.getRowAt(row);
			
			
			//Background color
			if (vectRow != null) {
				// Even rows take the pair colour and odd rows the impair colour, so rows 0 and 2
				// match and row 1 differs. A selected row overrides both with the selected colour
				// and white text.
				if (row %2 == 0 ) {
					setBackground(getPairColor());
				}
				else {
					setBackground(getImpairColor());
				}
			}
			
			if (isSelected) {
				setBackground(getSelectedColor());
				setForeground(Color.WHITE);
		        }
		        else {
		        	setForeground(Color.BLACK);
		        }
		       
			//Set value
			setValue(value);
			
			return this;
		} 
		
		
		/**
		 * Set value in the text
		 * @param value
		 */
		protected void setValue(Object value) {
			
			// Convert to String with default format
			if (value == null) 
				setText("");
			else 
				setText(value.toString());
		}

		/**
		 * Set the pair color
		 * @param pairColor
		 */
		public void setPairColor(Color pairColor) {
			this.pairColor = pairColor;
		}

		/**
		 * Getter of the pair color
		 * @return
		 */
		public Color getPairColor() {
			return pairColor;
		}
		
		/**
		 * Set the impair color
		 * @param impairColor
		 */
		public void setImpairColor(Color impairColor) {
			this.impairColor = impairColor;
		}

		/**
		 * Getter the impair color
		 * @return
		 */
		public Color getImpairColor() {
			return impairColor;
		}


		/**
		 * @param selectedColor the selectedColor to set
		 */
		public void setSelectedColor(Color selectedColor) {
			this.selectedColor = selectedColor;
		}


		/**
		 * @return the selectedColor
		 */
		public Color getSelectedColor() {
			return selectedColor;
		}
	}
	
	
	
	/**
	 * The frame is 700 by 500 pixels, centred on the screen by setLocationRelativeTo(null). It
	 * keeps JFrame's default close operation, which hides it.
	 */
	public static JFrame showInFrame( GUITable table ) {
		JScrollPane spContent = new JScrollPane( table);
		
		JFrame frame = new JFrame();
		frame.setContentPane(spContent);
		frame.setSize(700, 500);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	public static JFrame showInFrame( DefaultTableModel model, boolean editable, Object[][] columnsMultiValue ) {
		
		// The constructor wraps a plain DefaultTableModel in a MyTableModel, so the cast of
		// getTableModel holds; editable then switches every column on or off together.
		GUITable table = new GUITable(model, columnsMultiValue);
		((MyTableModel)table.getTableModel()).setAllColEditable(editable);
		return showInFrame(table);
		
	}
	
	public static JFrame showInFrame( DefaultTableModel model, Object[][] columnsMultiValue ) {
		// A read-only view.
		return showInFrame( model, false, columnsMultiValue);
	}
	
	
	public static JFrame showInFrame( Vector<Object> columnNames, Vector<Vector<Object>> data, 
			boolean editable, Object[][] columnsMultiValue ) {
		// The model is built here as a MyTableModel, so the GUITable constructor uses it directly
		// instead of wrapping it.
		MyTableModel model = new MyTableModel(columnNames, data);
		return showInFrame(model, editable, columnsMultiValue);
	}
	
	public static JFrame showInFrame( Object[] columnNames, Object[][] data, 
			boolean editable, Object[][] columnsMultiValue ) {
		MyTableModel model = new MyTableModel( columnNames, data);
		return showInFrame(model, editable, columnsMultiValue);

	}
	
	

}
