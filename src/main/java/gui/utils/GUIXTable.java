/*
 * Wraps a SwingX JXTable over a MyTableModel in a panel that GroupLayout stacks top to bottom: an
 * optional New/Edit/Delete tool bar, a row of search fields that starts hidden, the scrolled table
 * and an optional navigator. Most operations cast the shared tableModel field to MyTableModel and
 * work on its row vectors directly, then updateCellRendering reinstalls renderers and combo box
 * editors from columnsMutliValue. Selection changes go to an ITableSelection callback, and Enter
 * in a search text field goes to an IValidateSearchField. The search fields must exist before that
 * callback is set. A typed character selects the next row whose value in the selected column
 * starts with it.
 */
package gui.utils;

import app.utils.FrameworkRessources;

import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;
import gui.utils.mytextfields.MyJTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

import utils.StringUtils;

public class GUIXTable extends JPanel{
	private static final long serialVersionUID = 1L;
	/**
	 * Gets every selection change; while null, none is forwarded.
	 */
	private ITableSelection iTableSelection=null;
	
	private JXTable table;
	private DefaultTableModel tableModel;
	private JScrollPane spTable;
	private JPanel pTable;
	private JPanel pEditTable;
	private JButton bEdit,bNew,bDelete;
	
	private JPanel pSearchFields;
	/**
	 * Field name to filter component. initComponents creates it as a LinkedHashMap, so insertion
	 * order is the left-to-right order of the search row. The first entry sits under column 1, the
	 * next under column 2, and so on.
	 */
	private Map<String, JComponent> mapSearchFields;
	private IValidateSearchField iValidateSearchField=null;
	
	/**
	 * Indexed by data column, not counting the numbering column. A non-null entry lists the values
	 * offered by that column's combo box editor and is passed to its renderer. A null entry
	 * removes the column's editor. When the whole array is null, every column class gets
	 * myDefaultRender instead.
	 */
	private Object [][] columnsMutliValue=null;
	
	/**
	 * View row index walked by getPrevRow and getNextRow. It stays -1 until it is first seeded
	 * from the selection, and getSelectedRow resets it to the current selection.
	 */
	private int selectedRowNaviagation=-1;
	private boolean withNavigator=false;
	private boolean withEditTablePanel=false;
	private boolean withColumnControl=true;
	
	private GUINavigator navigator;
	
	TableCellRenderer myDefaultRender=null;
	
	/**
	 * Last character typed for quick search. Typing the same character again continues after the
	 * last match; a different character restarts at row 0.
	 */
	private char charOfSearching=' ';
	private int indexRowOfSearching=0;
	
	/**
	 * Column index to {min, preferred, max}, as recorded by setColumnWidth.
	 * updateLayoutPSearchFields reads it so each search field keeps its column's width.
	 */
	private Map<Integer, Integer[]> mapColumnsWidths=new HashMap<>();
	
	public GUIXTable(DefaultTableModel tableModel,Object [][] columnsMultiValue,boolean withNavigator, boolean withEditTablePanel,boolean withColumnControl) {
		// the table works on a MyTableModel: one of the given model's columns and rows
		this.tableModel=tableModel instanceof MyTableModel ? tableModel
				: new MyTableModel(GUITable.columnNames(tableModel), GUITable.rows(tableModel));
		this.columnsMutliValue=columnsMultiValue;
		this.withNavigator=withNavigator;
		this.withEditTablePanel=withEditTablePanel;
		this.withColumnControl=withColumnControl;
		// The options must be stored first, because initComponents reads all three flags while it
		// builds the components.
		initComponents();
	}
	/**
	 * This overload and the shorter ones pass false for column control. Only the vector and array
	 * constructors keep the field's default of true.
	 */
	public GUIXTable(DefaultTableModel tableModel,Object [][] columnsMultiValue,boolean withNavigator,boolean withEditTablePanel) {
		this(tableModel,columnsMultiValue,withNavigator,withEditTablePanel,false);
	}
	public GUIXTable(DefaultTableModel tableModel,Object [][] columnsMultiValue,boolean withNavigator) {
		this(tableModel,columnsMultiValue,withNavigator,false,false);
	}
	
	public GUIXTable(DefaultTableModel tableModel,Object [][] columnsMultiValue) {
		this(tableModel,columnsMultiValue,false);
	}
	
	public GUIXTable(DefaultTableModel tableModel) {
		this(tableModel,null);
	}
	
	/**
	 * The model keeps these two vectors as given, without copying them, and every column starts
	 * read-only.
	 */
	public GUIXTable(Vector<Object> columnNames,Vector<Vector<Object>> data,Object [][] columnsMultiValue) {
		tableModel=new MyTableModel(columnNames, data);
		((MyTableModel) tableModel).setAllColEditable(false);
		this.columnsMutliValue=columnsMultiValue;
		this.initComponents();
	}
	
	public GUIXTable(Vector<Object> columnNames,Vector<Vector<Object>> data) {
		this(columnNames, data,null);
	}
	
	public GUIXTable(Vector<Object> columnNames,Vector<Vector<Object>> data,boolean withColumnControl) {
		tableModel=new MyTableModel(columnNames, data);
		((MyTableModel) tableModel).setAllColEditable(false);
		this.withColumnControl=withColumnControl;
		this.initComponents();
	}
	
	public GUIXTable(Object[] columnNames,Object[][] data,Object [][] columnsMultiValue) {
		//NE PAS UTILISER LE MODEL DE BASE OU ALORS SI OBLIGATOIRE PENSER A UTILISER LA METHODE SETALLCOLEDITABLE AVANT
		tableModel=new MyTableModel(columnNames, data);
		((MyTableModel) tableModel).setAllColEditable(false);
		this.columnsMutliValue=columnsMultiValue;
		this.initComponents();
	}
	
	public GUIXTable(Object[] columnNames,Object[][] data) {
		this(columnNames, data,null);
	}
	
	public void setHeaders(Vector<Object> columnNames) {
		setColumns(columnNames);
	}
	public void setHeaders(Object[] columnNames) {
		setColumns(columnNames);
	}
	/**
	 * Copies the headers into an array and delegates, so both forms rebuild the same way.
	 */
	public void setColumns(Vector<Object> columnNames) {
		Object[] tabColumns=new Object[columnNames.size()];
		int i=0;
		for (Object col : columnNames) {
			tabColumns[i]=col;
			i++;
		}
		setColumns(tabColumns);
	}
	/**
	 * Swaps in an empty model with these headers and rebuilds every component through
	 * initComponents. Old rows, editable columns, search fields and listeners added to the old
	 * buttons are all dropped.
	 */
	public void setColumns(Object[] columnNames) {
		tableModel=new MyTableModel(columnNames,null);
		((MyTableModel) tableModel).setAllColEditable(false);
		this.initComponents();
		updateCellRendering();
	}
	/**
	 * Returns the model's live header vector, not a copy.
	 */
	public Vector<Object> getColumns(){
		return ((MyTableModel) tableModel).getColumnNames();
	}
	public Vector<Object> getHeaders(){
		return ((MyTableModel) tableModel).getColumnNames();
	}
	
	/** The caller's listener of the edit panel's New, Edit and Delete buttons (GUITable's action commands). */
	public void setEditButtonsActionListener(ActionListener actionListener) {
		bNew.addActionListener(actionListener);
		bEdit.addActionListener(actionListener);
		bDelete.addActionListener(actionListener);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// A panel's enabled state does not reach its children, so the table is disabled
		// explicitly.
		table.setEnabled(enabled);
	}
	
	/**
	 * Builds a new table over the current tableModel and everything around it. setColumns also
	 * calls this, so it must depend only on fields that are already set.
	 */
	private void initComponents() {
		table=new JXTable(tableModel);
		// When a key is typed in a cell, focus moves into the cell editor.
		table.setSurrendersFocusOnKeystroke(true);
		table.setColumnControlVisible(withColumnControl);
		// The row under the mouse gets a red foreground; the null background keeps the striped
		// colours.
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,null,Color.RED));
		
		spTable=new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pTable=new JPanel();
		
		// No value list is given, so this renderer only stripes rows and shows toString.
		myDefaultRender = new MyTableCellRender(null);
		
		
		if(withNavigator)
			navigator=new GUINavigator();
		if(withEditTablePanel) {
			Border border=BorderFactory.createLineBorder(Color.GRAY);
			bNew=GUIButtonFactory.createSimpleButtonWithBorder("",
					FrameworkRessources.TABLE_ADD_ROW_2, border);
			bEdit=GUIButtonFactory.createSimpleButtonWithBorder("",
					FrameworkRessources.TABLE_EDIT_ROW_2, border);
			bDelete=GUIButtonFactory.createSimpleButtonWithBorder("",
					FrameworkRessources.TABLE_DELETE_ROW_2, border);
			
			// Create a panel that is a tool bar
			Component[] componentsButtonsTable =
			{	bNew,bEdit,bDelete	};
			pEditTable = GUIPanelFactory.createPanelAsToolBar(componentsButtonsTable);
			// A single shared listener (see setEditButtonsActionListener) tells the buttons apart
			// by these commands.
			bNew.setActionCommand(GUITable.ACTION_COMMAND_NEW_NAME);
			bEdit.setActionCommand(GUITable.ACTION_COMMAND_EDIT_NAME);
			bDelete.setActionCommand(GUITable.ACTION_COMMAND_DELETE_NAME);
		}
		// Runs only after the table exists. With zero rows it only refreshes the UI.
		updateCellRendering();
		setBorder(BorderFactory.createEtchedBorder());
		pSearchFields=new JPanel();
		mapSearchFields=new LinkedHashMap<>();
		// Starts hidden; togglePanelSearchFields shows it.
		pSearchFields.setVisible(false);
		// Layout comes before events, and both need pSearchFields and pTable to exist.
		this.allLayout();
		this.allEvents();
	}
	private void allLayout() {
		// A 1×1 grid makes the scroll pane fill pTable.
		GridLayout layoutPTable=new GridLayout(1, 1);
		pTable.setLayout(layoutPTable);
		pTable.add(spTable);
		
		GroupLayout layout=new GroupLayout(this);
		this.setLayout(layout);
		
		GroupLayout layoutPSearchFields=new GroupLayout(pSearchFields);
		pSearchFields.setLayout(layoutPSearchFields);
		// updateLayout reads the GroupLayout back by a cast, so setLayout must come first.
		this.updateLayout();
	}
	private void allEvents() {
		KeyAdapter ka=new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				thisKeyTyped(evt);
			}
		};
		// The same adapter sits on the panel and on the table, so quick search works whichever one
		// has focus.
		this.addKeyListener(ka);
		table.addKeyListener(ka);
		
		// getValueIsAdjusting is not checked, so one mouse drag can reach the callback several
		// times.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				tableSelectionChanged(e);
			}
		});
	}
	public ITableSelection getiTableSelection() {
		return iTableSelection;
	}
	public void setiTableSelection(ITableSelection iTableSelection) {
		this.iTableSelection = iTableSelection;
	}
	/**
	 * Methode interne permettant de lancer l'evenement selection sur un element de la table
	 * @param e
	 */
	private void tableSelectionChanged(ListSelectionEvent e) {
		if(iTableSelection!=null) {
			iTableSelection.tableSelectionChanged();
		}
	}
	
	/**
	 * Copies the entries into the existing LinkedHashMap in the given map's iteration order and
	 * rebuilds the search row. Fields added here get no Enter listener unless
	 * setiValidateSearchField is called afterwards.
	 */
	public void setMapSearchFields(Map<String, JComponent> mapSearchFields) {
		this.mapSearchFields.clear();
		this.mapSearchFields.putAll(mapSearchFields);
		this.updateLayoutPSearchFields();
	}
	/**
	 * Permet d'avoir automatiquement les champs de filtrage selon les colonnes de la table
	 * et a ajouter a mapSearchFields  
	 * @param fields
	 */
	public void setMapSearchFields(String[] fields) {
		this.mapSearchFields.clear();
		Vector<Object> columns=this.getColumns();
		int i=1;
		for (String field: fields) {
			JTextField tfFilter=GUIFieldFactory.createTitledField(i<columns.size()?columns.get(i).toString():"Filetre Vide");
			this.mapSearchFields.put(field, tfFilter);
			i++;
		}
		updateLayoutPSearchFields();
	}
	public Map<String, JComponent> getMapSearchFields() {
		return mapSearchFields;
	}
	
	/**
	 * Adds an Enter listener to each JTextField currently in the map. Fields added later get none,
	 * and each call adds another listener. Each listener captures the callback passed in that
	 * call, so a later call with null returns early and leaves earlier listeners calling their own
	 * callback.
	 */
	public void setiValidateSearchField(IValidateSearchField iValidateSearchField) {
		this.iValidateSearchField = iValidateSearchField;
		
		if(this.iValidateSearchField==null)
			return;
		
		for(String key: this.mapSearchFields.keySet()) {
			if(this.mapSearchFields.get(key) instanceof JTextField)
				((JTextField) this.mapSearchFields.get(key)).addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						// Logs every key release, not only Enter.
						System.out.println("Search field table validated : "+e.getKeyCode());
						if(e.getKeyCode()==KeyEvent.VK_ENTER)
							iValidateSearchField.fieldValidated();
					}
				});
		}
	}
	public IValidateSearchField getiValidateSearchField() {
		return iValidateSearchField;
	}
	
	/**
	 * Quick search. Columns in the editable list are skipped so typing there reaches the cell
	 * editor, but a null list (all columns editable) does not stop the search. Example: typing b
	 * twice in a column whose rows 3 and 7 start with b or B selects row 3, then row 7. A third b
	 * wraps around to row 3.
	 */
	private void thisKeyTyped(KeyEvent evt) {
		int selectedColumn=this.table.getSelectedColumn();
		if(selectedColumn<0 || selectedColumn>=table.getColumnCount()) 
			return;
		
		List<Integer> indexOfEditableCols=this.getIndexOfEditableCols();
		if(indexOfEditableCols!=null && indexOfEditableCols.contains(selectedColumn))
			return;
		
		if(charOfSearching!=evt.getKeyChar()) {
			// Set to -1 so the increment below starts the scan at row 0.
			indexRowOfSearching=-1;
			charOfSearching=evt.getKeyChar();
		}
		
		MyTableModel tableModel=(MyTableModel) this.getTable().getModel();
			
		indexRowOfSearching++;
		boolean notSresearchAgain=false;
		// The first pass runs from after the last match to the end of the rows; the second wraps
		// around and starts at 0. With no match in either pass, the index is left at 0 and nothing
		// is selected.
		for(int nbCycle=0;nbCycle<2;nbCycle++) {
			while(indexRowOfSearching<tableModel.getRowCount()){
				Object value=tableModel.getValueAt(indexRowOfSearching, selectedColumn);
				
				if(value!=null && value.toString().toLowerCase().startsWith(new StringBuilder().append(evt.getKeyChar()).toString().toLowerCase())){
					this.selectRow(indexRowOfSearching);
					notSresearchAgain=true;
					break;
				}
				
				
				indexRowOfSearching=indexRowOfSearching+1;
			}
			if(notSresearchAgain)
				break;
			indexRowOfSearching=0;
		}
	}
	/**
	 * Rebuilds this panel's groups from the current flags. The horizontal axis is one parallel
	 * group, so every stacked component takes the full width. Vertically the tool bar is fixed at
	 * 30, the search row at 25 and the navigator at 40, while the table takes at least 10 and all
	 * remaining height. GroupLayout ignores invisible components by default, so the hidden search
	 * row takes no space.
	 */
	private void updateLayout() {
		// Clears the old children first; GroupLayout adds each component placed in a group back to
		// the container.
		this.removeAll();
		
		GroupLayout layout=(GroupLayout)this.getLayout();
		GroupLayout.SequentialGroup horizontalGroup=layout.createSequentialGroup();
		GroupLayout.SequentialGroup verticalGroup=layout.createSequentialGroup();
		
		GroupLayout.ParallelGroup pg=layout.createParallelGroup();
		
		if(this.withEditTablePanel) {
			pg.addComponent(pEditTable,1, 1, Short.MAX_VALUE);
			verticalGroup.addComponent(pEditTable,30,30,30);
		}
		   
		pg.addComponent(pSearchFields,300,300,Short.MAX_VALUE);
		pg.addComponent(pTable,300,300,Short.MAX_VALUE);
		
		verticalGroup.addComponent(pSearchFields,25,25,25);
		verticalGroup.addComponent(pTable,10,10,Short.MAX_VALUE);
		
		if(this.withNavigator) {
			pg.addComponent(navigator,300,300,Short.MAX_VALUE);
			verticalGroup.addComponent(navigator,40,40,40);
		}
		
		horizontalGroup.addGroup(pg);
		
		layout.setHorizontalGroup(horizontalGroup);
		layout.setVerticalGroup(verticalGroup);
	}
	/**
	 * Lays out the search row as a horizontal sequence that follows the table's columns. A gap
	 * takes the width of column 0, then the entry at map position i takes column i's width. This
	 * needs a table column for each entry plus column 0, or getColumn throws.
	 */
	private void updateLayoutPSearchFields() {
		this.pSearchFields.removeAll();
		
		GroupLayout layout=(GroupLayout)pSearchFields.getLayout();
		GroupLayout.SequentialGroup hg=layout.createSequentialGroup();
		GroupLayout.ParallelGroup vg=layout.createParallelGroup();
		
		//Premiere colonne : n° de ligne, pas d'edition possible
		Integer[] widths=this.mapColumnsWidths.get(0);
		// Without stored widths, column 0 reserves only its minimum width.
		if(widths==null)
			hg.addGap(table.getColumn(0).getMinWidth());
		else
			hg.addGap(widths[0], widths[1], widths[2]);
		
		int i=1;
		for(String field: this.mapSearchFields.keySet()) {
			JComponent component=this.mapSearchFields.get(field);
			
			//Colonne part de 0, mais la colonne 0 n'a pas de champ de recherche
			widths=this.mapColumnsWidths.get(i);
			int minWidth=table.getColumn(i).getMinWidth();
			int width=table.getColumn(i).getPreferredWidth();
			int maxWidth=table.getColumn(i).getMaxWidth();
			
			// Widths stored by setColumnWidth win over the TableColumn's own values. A
			// TableColumn's default maximum is Integer.MAX_VALUE.
			if(widths!=null) {
				minWidth=widths[0]; 
				width=widths[1];
				maxWidth=widths[2]; 
			} 
			// A maximum above 2000 is replaced by the column's current width. For example, an
			// unset column 160 pixels wide lets its field stretch only to 160.
			if(maxWidth>2000) {
				maxWidth=table.getColumn(i).getWidth();
			}
			
			// An entry keyed by the empty string reserves the column's width as a gap and does not
			// show its component.
			if(!field.equals("")) {
				hg.addComponent(component,minWidth,width,maxWidth);
				vg.addComponent(component,1,1,Short.MAX_VALUE);
			}
			else 
				hg.addGap(minWidth, width, maxWidth);
			i++;
		}
		hg.addGap(15);		
		
		layout.setHorizontalGroup(hg);
		layout.setVerticalGroup(vg);
	}
	public void togglePanelSearchFields() {
		// The layout is rebuilt just before the row appears, so it follows the current column
		// widths.
		boolean visible=pSearchFields.isVisible();
		if(!visible)
			updateLayoutPSearchFields();
		pSearchFields.setVisible(!visible);
	}
	/**
	 * Takes effect at once, but only when columnsMutliValue is null and the table has rows.
	 */
	public void setMyDefaultRender(TableCellRenderer myDefaultRender) {
		this.myDefaultRender = myDefaultRender;
		this.updateCellRendering();
	}
	public TableCellRenderer getMyDefaultRender() {
		return myDefaultRender;
	}
	private void updateCellRendering() {
		this.updateCellRendering(myDefaultRender);
	}
	/**
	 * Column classes come from row 0, so nothing is installed while the table is empty. Renderers
	 * are set per class, so columns that share a class share the last renderer set. With numbering
	 * on, column i uses entry i-1: for example, two entries cover columns 1 and 2, and columns 0
	 * and 3 keep what they had. An exception in one column is printed and the loop moves on.
	 */
	private void updateCellRendering(TableCellRenderer render) {
		//avec la numerotation, les colonnes multi-valeurs suivent la colonne du numero
		int numOrderColumns=((MyTableModel) tableModel).isWithNumOrder()?1:0;
		if(table.getRowCount()>0)
		for(int i=0;i<table.getColumnCount();i++) {
			try {
				if(columnsMutliValue==null) {
					table.setDefaultRenderer(table.getColumnClass(i), render);
				}
				else if(i>=numOrderColumns && i-numOrderColumns<columnsMutliValue.length){
					Object [] values=columnsMutliValue[i-numOrderColumns];
					table.setDefaultRenderer(table.getColumnClass(i), new MyTableCellRender(values));
					
					//Combobox pour editer la cellule
					if(values!= null)					
						table.getColumnModel().getColumn(i).setCellEditor(
								new DefaultCellEditor(
										new MyJCombobox(values)));
					else
						table.getColumnModel().getColumn(i).setCellEditor(null);
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		table.updateUI();
	}
	/**
	 * Takes a view column index. If the column is covered by columnsMutliValue, its editor is
	 * replaced at the next updateCellRendering that runs with rows present; the add, remove and
	 * setData methods all call it.
	 */
	public  void setCellEditorForColumn(int col, TableCellEditor cellEditor) {
		table.getColumnModel().getColumn(col).setCellEditor(cellEditor);
	}
	public void setNumericCellEditorForColumn(int col) {
		TableCellEditor cellEditor=new NumericCellEditor();
		table.getColumnModel().getColumn(col).setCellEditor(cellEditor);
	}
	public void setSaisieNoteCellEditorForColumn(int col) {
		TableCellEditor cellEditor=new SaisieNoteCellEditor();
		table.getColumnModel().getColumn(col).setCellEditor(cellEditor);
	}
	public void setRowHeight(int rowHeight) {
		this.table.setRowHeight(rowHeight);
	}
	public void setRowHeight(int indexRow,int rowHeight) {
		this.table.setRowHeight(indexRow,rowHeight);
	}
	/**
	 * Records the widths as well, so the search row lines up with this column.
	 */
	public void setColumnWidth(int column, int minWidth, int preferredWidth, int maxWidth) {
		this.table.getColumnModel().getColumn(column).setMinWidth(minWidth);
		this.table.getColumnModel().getColumn(column).setPreferredWidth(preferredWidth);
		this.table.getColumnModel().getColumn(column).setMaxWidth(maxWidth);
		this.mapColumnsWidths.put(column, new Integer[] {minWidth,preferredWidth,maxWidth});
	}
	/**
	 * Equal min, preferred and max widths fix the column at that width.
	 */
	public void setColumnWidth(int column, int colWidth) {
		this.setColumnWidth(column,colWidth,colWidth,colWidth);
	}
	
	/**
	 * Entries beyond the table's column count are ignored.
	 */
	public void setColumnsWidth(int[] widths) {
		for(int i=0;i<widths.length;i++) {
			if(i>=table.getColumnCount())
				return;
			this.setColumnWidth(i, widths[i]);
		}
	}
	
	/**
	 * A column's own renderer takes precedence over the class default renderers that
	 * updateCellRendering installs.
	 */
	public void setColumnHorizontalAlignement(int column, int hAlignement) {
	    MyTableCellRender render=new MyTableCellRender(null);
	    render.setHorizontalAlignment(hAlignement);
	    if(this.getTable().getColumn(column)!=null)
	    	this.getTable().getColumn(column).setCellRenderer(render);
	}
	
	
	public DefaultTableModel getTableModel() {
		return tableModel;
	}
	/**
	 * Only swaps the field; the JXTable keeps showing its old model until a call such as setData
	 * passes tableModel to it.
	 */
	public void setTableModel(DefaultTableModel tableModel) {
		this.tableModel = tableModel;
	}
	public JXTable getTable() {
		return table;
	}
	/**
	 * Neither the layout nor the listeners are moved to the new table.
	 */
	public void setTable(JXTable table) {
		this.table = table;
	}
	/**
	 * @return L'index de la ligne selectionnee. Retourne -1 si aucune
	 */
	public int getIndexOfSelectedRow() {
		return table.getSelectedRow();
	}
	/**
	 * Converts the view index to the model index so sorting does not matter, and seeds the
	 * navigation position. The returned vector is the model's own row, so changing it changes the
	 * table's data.
	 */
	public Vector<Object> getSelectedRow(){
		int selectedRow=table.getSelectedRow();
		if(selectedRow==-1) return null;
		this.selectedRowNaviagation=selectedRow;
		return ((MyTableModel) tableModel).getRowAt(table.convertRowIndexToModel(selectedRow));
	}
	/**
	 * Returns model rows in view selection order, or an empty vector when nothing is selected.
	 */
	public Vector<Vector<Object>> getSelectedRows(){
		Vector<Vector<Object>> selectedRows=new Vector<>();
		int[] selectedIndices=table.getSelectedRows();
		for(int i=0;i<selectedIndices.length;i++) {
			selectedRows.add(((MyTableModel) tableModel).getRowAt(table.convertRowIndexToModel(selectedIndices[i])));
		}
		return selectedRows;
	}
	/**
	 * Replaces the vector at the selected model index; nothing happens without a selection.
	 * MyTableModel.setRow fires no event, so updateUI forces the repaint.
	 */
	public void setSelectedRow(Vector<Object> row) {
		if(getIndexOfSelectedRow()==-1) return;
		((MyTableModel)table.getModel()).setRow(row, table.convertRowIndexToModel(getIndexOfSelectedRow()));
		table.updateUI();
	}
	/**
	 * The index is a view index; -1 is ignored.
	 */
	public void setRow(Vector<Object> row,int index) {
		if(index==-1) return;
		int indexOfModel = table.convertRowIndexToModel(index);
		((MyTableModel)table.getModel()).setRow(row, indexOfModel);
		table.updateUI();
	}
	/**
	 * Both getters return the model's live row vector.
	 */
	public Vector<Vector<Object>> getAllRows(){
		return ((MyTableModel) tableModel).getData();
	}
	public Vector<Vector<Object>> getData(){
		return ((MyTableModel) tableModel).getData();
	}
	/**
	 * So it assumes that the last element of each row is a java object
	 */
	public List<?> getDataAsObjects(){
		List<Object> listData=new ArrayList<>();
		Vector<Vector<Object>> rows=((MyTableModel) tableModel).getData();
		for(Vector<Object> row: rows) {
			listData.add(row.get(row.size()-1));
		}
		return listData;
	
	}
	public void scrollToRow(int row) {
		table.scrollRowToVisible(row);
	}
	/**
	 * With 5 rows this scrolls to index 4; with no rows it does nothing.
	 */
	public void scrollToLastRow() {
		int indexRow=this.getLastNum()-1;
		if(indexRow>-1)
			table.scrollRowToVisible(this.getLastNum()-1);
	}
	/**
	 * Takes a model index, which is checked against the view row count and converted to a view
	 * index before scrolling and selecting. The selection change reaches the ITableSelection
	 * callback.
	 */
	public void selectRow(int row) {
		if(row<0 || row>=table.getRowCount()) return;
		table.updateUI();
		
		int rowOfView = table.convertRowIndexToView(row);
		
		this.scrollToRow(rowOfView);
		table.setRowSelectionInterval(rowOfView, rowOfView);
	}
	public int getLastNum() {
		return ((MyTableModel) tableModel).getLastNum();
	}
	public int getFuturLastNum() {
		return this.getLastNum()+1;
	}
	/**
	 * Takes a view index; returns null when it is out of range.
	 */
	public Vector<Object> getRowAt(int indexRow){
		if(indexRow<table.getRowCount() && indexRow>=0)
		 return ((MyTableModel) tableModel).getRowAt(table.convertRowIndexToModel(indexRow));
		return null;
	}
	/**
	 * The first call seeds the position from the selection: with view row 2 selected it returns
	 * row 1 and stores 1. At row 0, or with nothing selected, it returns null and does not move.
	 * The table's selection itself does not change.
	 */
	public Vector<Object> getPrevRow(){
		if(selectedRowNaviagation==-1) {
			selectedRowNaviagation=table.getSelectedRow();
		}
		if(selectedRowNaviagation<table.getRowCount() && selectedRowNaviagation>=0) {
			if(selectedRowNaviagation==0) return null;
			selectedRowNaviagation--;
			return ((MyTableModel) tableModel).getRowAt(table.convertRowIndexToModel(selectedRowNaviagation));
		}
		return null;
	}
	/**
	 * Mirrors getPrevRow: returns null at the last view row. Otherwise it advances one row and
	 * returns that model row.
	 */
	public Vector<Object> getNextRow(){
		if(selectedRowNaviagation==-1)
			selectedRowNaviagation=table.getSelectedRow();
		if(selectedRowNaviagation<table.getRowCount() && selectedRowNaviagation>=0) {
			if(selectedRowNaviagation==table.getRowCount()-1) return null;
			selectedRowNaviagation++;
			return ((MyTableModel) tableModel).getRowAt(table.convertRowIndexToModel(selectedRowNaviagation));
		}
		return null;
	}
	/**
	 * An out-of-range index is moved to the end: with 5 rows, -1 or 10 both insert at 5. The row
	 * goes straight into the model's vector, which fires no TableModelEvent; updateCellRendering
	 * then reapplies renderers and calls updateUI.
	 */
	public void addRow(int index,Vector<Object> row) {
		if(index>((MyTableModel) tableModel).getRowCount() || index<0)
			index=((MyTableModel) tableModel).getRowCount();
		((MyTableModel) tableModel).getData().add(index, row);
		table.setModel(tableModel);
		this.updateCellRendering();
	}
	public void addRow(Vector<Object> row) {
		((MyTableModel) tableModel).getData().add(row);
		table.setModel(tableModel);
		this.updateCellRendering();
	}
	/**
	 * Takes a model index; an out-of-range index makes Vector.remove throw.
	 */
	public void removeRow(int indexRow) {
		((MyTableModel) tableModel).getData().remove(indexRow);
		table.setModel(tableModel);
		this.updateCellRendering();
	}
	/**
	 * Vector.remove(Object) compares by equals, so among identical rows only the first is removed.
	 */
	public void removeRow(Vector<Object> row) {
		((MyTableModel) tableModel).getData().remove(row);
		table.setModel(tableModel);
		this.updateCellRendering();
	}
	/**
	 * Removes every row equal to any of the given rows.
	 */
	public void removeRows(Vector<Vector<Object>> rows) {
		((MyTableModel) tableModel).getData().removeAll(rows);
		table.setModel(tableModel);
		this.updateCellRendering();
	}
	/**
	 * The model keeps the given vector itself.
	 */
	public void setData(Vector<Vector<Object>> data) {
		MyTableModel model=((MyTableModel) tableModel);
		model.setData(data);
		tableModel=model;
		table.setModel(tableModel);
		this.updateCellRendering();
	}
	/**
	 * Unlike the other row changes, renderers are not reapplied here.
	 */
	public void clearData() {
		((MyTableModel) tableModel).getData().clear();
		table.setModel(tableModel);
	}
	
	public int getRowCount() {
		MyTableModel model=(MyTableModel) tableModel;
		return model.getRowCount();
	}
	
	public int getColumnCount() {
		MyTableModel model=(MyTableModel) tableModel;
		return model.getColumnCount();
	}
	public int getLastNumRow() {
		return this.getRowCount();
	}
	/**
	 * With 4 rows this returns 5, the number the next appended row would take.
	 */
	public int getAddedLastNumRow() {
		return this.getRowCount()+1;
	}
	
	/**
	 * If the list is null (every column editable), this makes the given column the only editable
	 * one. Repeated indices are kept.
	 */
	public void addColEditable(int col) {
		MyTableModel model=(MyTableModel) tableModel;
		if(model.indexOfColEditable==null)
			model.indexOfColEditable=new Vector<>();
		model.indexOfColEditable.add(col);
	}
	public void emptyColEditable() {
		MyTableModel model=(MyTableModel) tableModel;
		if(model.indexOfColEditable==null)
			return;
		model.indexOfColEditable.clear();
	}
	/**
	 * A null list means every cell is editable; an empty list means none is.
	 */
	public void setAllColEditable(boolean editable) {
		MyTableModel model=(MyTableModel) tableModel;
		if(editable)
			model.indexOfColEditable=null;
		else {
			if(model.indexOfColEditable==null)
				model.indexOfColEditable=new Vector<>();
			model.indexOfColEditable.clear();
		}
	}
	/**
	 * Adds to the current list without replacing it; null makes every column read-only.
	 */
	public void setColsEdiable(int[] indicesOfCols) {
		if(indicesOfCols==null) {
			this.setAllColEditable(false);
			return;
		}
		for(int indexCol: indicesOfCols)
			this.addColEditable(indexCol);
	}
	
	/**
	 * Returns the model's live list; null means every column is editable.
	 */
	public List<Integer> getIndexOfEditableCols() {
		MyTableModel model=(MyTableModel) tableModel;
		return model.indexOfColEditable;
	}
	
	public void setWithNumOrdre(boolean withNumOrder) {
		if(tableModel==null)
			return;
		((MyTableModel) tableModel).setWithNumOrder(withNumOrder);
		
		((MyTableModel) tableModel).fireTableStructureChanged();
		this.updateCellRendering(); // the new columns get their editors again
		updateUI();
	}

	public boolean isWithNavigator() {
		return withNavigator;
	}
	/**
	 * The navigator is created only when first needed, and nothing happens when there is none and
	 * it is being turned off. updateLayout places it only while the flag is true.
	 */
	public void setWithNavigator(boolean withNavigator) {
		this.withNavigator = withNavigator;
		if(navigator==null && !withNavigator)
			return;
		if(navigator==null)
			navigator=new GUINavigator();
		navigator.setVisible(this.withNavigator);
		updateLayout();
	}
	public GUINavigator getNavigator() {
		return navigator;
	}
	/**
	 * Needs a navigator, created by the constructor or by setWithNavigator(true).
	 */
	public void setNumberItemsInPage(int numberItemsInPage) {
		navigator.setNumberItemsInPage(numberItemsInPage);
	}
	
	/*----------------------------------------------------                   -----------------------------------------------------*/
	/*----------------------------------------------------    CLASSES INNER  -----------------------------------------------------*/
	/*----------------------------------------------------                   -----------------------------------------------------*/
	/**
	 * VERY IMPORTANT !!!
	 * TO USE FOR THIS CLASS
	 * TO OVERRIDE IF IT'S NECESSARY THE METHOD {@code setValueAt} DONT FORGET TO CALL {@code fireTableCellUpdated}
	 */
	public static class MyTableModel extends DefaultTableModel{
		private static final long serialVersionUID = 1L;
		private Vector<Object> columnNames=null;
		private Vector<Vector<Object>> data=null;
		
		/**
		 * Null makes every cell editable; an empty list makes none editable.
		 */
		private List<Integer> indexOfColEditable=null;//contient les indices des colonnes editables
		
		/**
		 * When on, column 0 is headed N° and each row starts with its number, counting up from
		 * baseNumOrder.
		 */
		private boolean withNumOrder=false;
		private int baseNumOrder=1;
		
		/**
		 * Keeps both given vectors themselves as headers and rows.
		 */
		public MyTableModel(Vector<Object> columnNames,Vector<Vector<Object>> data) {
			if(withNumOrder) {
				columnNames.add(0, "N\u00b0");
				int numOrdre=this.baseNumOrder;
				for (Vector<Object> row : data) {
					row.add(0, numOrdre);
					data.set(data.indexOf(row), row);
					numOrdre++;
				}
			}
			this.setColumnNames(columnNames);
			this.setData(data);
		}
		/**
		 * Copies the arrays into new vectors; null data gives zero rows.
		 */
		public MyTableModel(Object[] columnNames,Object[][] data) {
			this.setColumnNames(columnNames);
			this.setData(data);
			
			if(withNumOrder) {
				this.columnNames.add(0, "N\u00b0");
				int numOrdre=this.baseNumOrder;
				for (Vector<Object> row : this.data) {
					row.add(0, numOrdre);
					this.data.set(this.data.indexOf(row), row);
					numOrdre++;
				}
			}
			
		}
		public void setColumnNames(Object[] columnNames) {
			this.columnNames=new Vector<>();
			for(Object column:columnNames) {
				this.columnNames.add(column);
			}
		}
		public void setColumnNames(Vector<Object> columnNames) {
			this.columnNames=columnNames;
		}
		/**
		 * With no headers yet, a new vector is created and the index is forced to 0. No structure
		 * event is fired.
		 */
		public void addColumnName(int col,Object columnName) {
			if(this.columnNames==null) {
				columnNames=new Vector<>();
				col=0;
			}
			this.columnNames.add(col,columnName);
		}
		
		/**
		 * Replaces the row at this model index without firing an event.
		 */
		public void setRow(Vector<Object> datum, int row) {
			data.set(row, datum);
		}
		/**
		 * With no rows yet, a new vector is created and the index is forced to 0.
		 */
		public void addRow(int row,Vector<Object> datum) {
			if(this.data==null) {
				this.data=new Vector<>();
				row=0;
			}
			this.data.add(row,datum);
		}
		
		public Vector<Vector<Object>> getData() {
			return data;
		}
		public void setData(Object[][] data) {
			this.data=new Vector<>();
			if(data==null) 
				return;
			for(Object [] row:data) {
				Vector<Object> rowVector=new Vector<>();
				for(Object datum: row) {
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

		/**
		 * Null headers count as 0 columns, and null data as 0 rows.
		 */
		public int getColumnCount() {
			if(columnNames==null) return 0;
			return columnNames.size();
		}
		public int getRowCount() {
			if(data==null) return 0;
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
			if(row>=data.size()) return null;
			if(col>=data.get(row).size()) return null;
			return data.get(row).get(col);
		}
		@Override
		public Class<?> getColumnClass(int c) {
			if(this.getValueAt(0, c)==null) return Object.class;
			return this.getValueAt(0, c).getClass();
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			if(indexOfColEditable==null)
				//Par defaut toutes les cellules sont editables
				return true;
			return indexOfColEditable.contains(col);
		}
		@Override
		public void setValueAt(Object value, int row, int col) {
			data.get(row).set(col, value);
			fireTableCellUpdated(row, col);
		}
		
		public void addColEditable(int col) {
			if(indexOfColEditable==null)
				indexOfColEditable=new Vector<>();
			indexOfColEditable.add(col);
		}
		public void emptyColEditable() {
			if(indexOfColEditable==null)
				return;
			indexOfColEditable.clear();
		}
		public void setAllColEditable(boolean editable) {
			if(editable)
				indexOfColEditable=null;
			else {
				if(indexOfColEditable==null)
					indexOfColEditable=new Vector<>();
				indexOfColEditable.clear();
			}
		}
		public void setColsEdiable(int[] indicesOfCols) {
			if(indicesOfCols==null) {
				this.setAllColEditable(false);
				return;
			}
			for(int indexCol: indicesOfCols)
				this.addColEditable(indexCol);
		}
		public boolean isWithNumOrder() {
			return withNumOrder;
		}
		/**
		 * Turning it off removes the first header and the first element of every row. Turning it
		 * on inserts N° and numbers from baseNumOrder: with base 1, three rows get 1, 2 and 3.
		 * Since numOrdre-baseNumOrder equals the loop position, each row is set back at its own
		 * index. Changing baseNumOrder later does not renumber existing rows.
		 */
		public void setWithNumOrder(boolean withNumOrder) {
			if(this.withNumOrder==withNumOrder)
				return;
			if(this.withNumOrder) {
				if(this.columnNames!=null)
					this.columnNames.remove(0);
				if(this.data!=null)
					for (int i=0;i<data.size();i++) {
						Vector<Object> row=data.get(i);
						row.remove(0);
						data.set(i, row);
					}	
			}
			else {
				if(this.columnNames!=null)
					this.columnNames.add(0, "N\u00b0");
				if(this.data!=null) {
					int numOrdre=this.baseNumOrder;
					for (Vector<Object> row : data) {
						row.add(0, numOrdre);
						data.set(numOrdre-this.baseNumOrder, row);
						numOrdre++;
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
		/**
		 * Equals the row count; getFuturLastNum adds one.
		 */
		public int getLastNum() {
			return this.getRowCount();
		}
		public int getFuturLastNum() {
			return this.getLastNum()+1;
		}
	}
	/**
	 * A JLabel renderer that stripes rows: even view rows use pairColor and odd rows impairColor.
	 * A selected cell uses selectedColor with white text. The table's model must be a
	 * MyTableModel, or the cast fails.
	 */
	public static class MyTableCellRender extends JLabel implements TableCellRenderer  {
		private static final long serialVersionUID = 1L;
		private static final Color PAIR_COLOR=new Color(12766937);//C2CED9
		private static final Color IMPAIR_COLOR=new Color(15658734);//EEEEEE
		private static final Color SELECTED_COLOR=new Color(3566772);//366CB4
		
		private Color pairColor=PAIR_COLOR;
		private Color impairColor=IMPAIR_COLOR;
		private Color selectedColor=SELECTED_COLOR;
	
	    /**
	     * Static, so all instances share it; each constructor replaces it with an equal border.
	     */
	    protected static Border noFocusBorder;
	    
	    public MyTableCellRender(Object[] values) {
	        super();
	        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
	        setOpaque(true);
	        setBorder(noFocusBorder);
	    }
	    public MyTableCellRender(Color pairColor,Color impairColor) {
	    	this(null);
	    	this.setPairColor(pairColor);
	    	this.setImpairColor(impairColor);
	    }
	    public MyTableCellRender(Color pairColor,Color impairColor,Color selectedColor) {
	    	this(pairColor,impairColor);
	    	this.setSelectedColor(selectedColor);
	    }

	    public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int col) { 
	    	//Selon si la ligne est impaire(gris clair) ou paire
	        MyTableModel  model= (MyTableModel) table.getModel();
	        Vector<Object> vectRow=model.getRowAt(row);
	        if(vectRow != null) {
	        	// For example, rows 0 and 2 get pairColor and row 1 gets impairColor.
	        	if(row%2==0) setBackground(pairColor);
	        	else setBackground(impairColor);
	        }
	        //Si la cellule est selectionnee
	        if(isSelected) {
	        	setBackground(selectedColor);
	        	setForeground(Color.WHITE);
	        } else {
	        	setForeground(Color.BLACK);
	        }
	        
	        this.setValue(value);
	        return this;
	    }

	    /**
	     * A null value shows as empty text.
	     */
	    public void setValue(Object value) {
	    	if (value == null) setText("");
	    	else setText(value.toString());
	    }
	    public void setPairColor(Color pairColor) {
			this.pairColor = pairColor;
		}
		public Color getPairColor() {
			return pairColor;
		}
		public void setImpairColor(Color impairColor) {
			this.impairColor = impairColor;
		}
		public Color getImpairColor() {
			return impairColor;
		}
	
	    public void setSelectedColor(Color selectedColor) {
			this.selectedColor = selectedColor;
		}
	    public Color getSelectedColor() {
			return selectedColor;
		}
	    
	}
	//Column renderer, qui permet de gerer l'alignement dans les cellules selon les colonnes
	public class ColumnAlignmentRenderer implements TableCellRenderer{
        private TableCellRenderer mWrappedRenderer;
        private int mDefaultAlignment=SwingConstants.LEFT;
        /**
         * Hashtable rejects null keys and values, so setSpecialColumnAlignment throws on null.
         */
        private Map<Integer, Integer> mSpecialColumnAlignmentMap = new Hashtable<Integer, Integer>();
        public ColumnAlignmentRenderer(TableCellRenderer pWrappedRenderer)
        {
            mWrappedRenderer = pWrappedRenderer;
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn)
        {
            Component renderedComponent = mWrappedRenderer.getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pRow, pColumn);
            Integer alignment = mSpecialColumnAlignmentMap.get(pColumn);
            if (alignment != null) (( JLabel ) renderedComponent).setHorizontalAlignment(alignment);
            else (( JLabel ) renderedComponent).setHorizontalAlignment(mDefaultAlignment);
            return renderedComponent;
        }
        
        public void setSpecialColumnAlignment(Integer pColumn, Integer pAlignment){
        	mSpecialColumnAlignmentMap.put(pColumn, pAlignment);
        }
        public void setDefaultAlignment(int pAlignment){
        	mDefaultAlignment=pAlignment;
        }
	}
	/**
	 * Editor for numbers. Each instance reuses one text field, so a column needs its own instance.
	 * Empty text commits 0.0 as a Double, and text that Double.parseDouble cannot read makes it
	 * throw NumberFormatException.
	 */
	public static class NumericCellEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;
		private MyJTextField textField=GUIFieldFactory.createNumericField();
		private JComponent component=textField;

		@Override
		public Object getCellEditorValue() {
			String txt=textField.getText();
			if(txt.equals("")) txt="0";
			return Double.parseDouble(txt);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			String txtValue ; 
			txtValue=value==null?"":value.toString();
			// A Float or Double is shown through StringUtils formatting; any other value uses
			// toString.
			if(value instanceof Float) {
				txtValue=StringUtils.floatToString((float)value);
			}
			else if(value instanceof Double) {
				txtValue=StringUtils.doubleToString((double)value);
			}
			textField.setText(txtValue);
			return component;
		}

	}
	
	/**
	 * Commits a String, not a number, formatted by StringUtils.floatToString with 2. Empty or
	 * unparseable text becomes 0 before formatting.
	 */
	public static class SaisieNoteCellEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;
		private MyJTextField textField=GUIFieldFactory.createNumericField(2, 2);
		private JComponent component=textField;

		@Override
		public Object getCellEditorValue() {
			String txt=textField.getText();
			if(txt.equals("")) txt="0";
			
			Float value=0f;
			try {
				value=Float.valueOf(txt);
			}
			catch(Exception e) {
			}
			return StringUtils.floatToString(value,2);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			String txtValue ; 
			txtValue=value==null?"":value.toString();
			// A Float or Double is formatted with 2 as well; Integer and other non-string values
			// start as an empty field.
			if(value instanceof Float) {
				txtValue=StringUtils.floatToString((float)value,2);
			}
			else if(value instanceof Double) {
				txtValue=StringUtils.doubleToString((double)value,2);
			}
			else if(!(value instanceof String)) txtValue=""; // une note deja saisie est gardee sous forme de texte
			textField.setText(txtValue);
			
			return component;
		}

	}
	
	/**
	 * Called on every selection change of the table.
	 */
	public interface ITableSelection{
		public void tableSelectionChanged();
	}
	/**
	 * Called when Enter is released in a search text field.
	 */
	public interface IValidateSearchField{
		public void fieldValidated();
	}
	
	
	/*----------------------------------------------------                   -----------------------------------------------------*/
	/*----------------------------------------------------           TOOLS   -----------------------------------------------------*/
	/*----------------------------------------------------                   -----------------------------------------------------*/
	
	public static JFrame showInFrame(GUIXTable table) {
		JScrollPane spContent=new JScrollPane(table);
		JFrame frame=new JFrame();
		frame.setContentPane(spContent);
		frame.setSize(700, 500);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}
	
	/**
	 * A model that is not a MyTableModel is first copied into one. editable then makes every
	 * column editable or none of them.
	 */
	public static JFrame showInFrame(DefaultTableModel model,boolean editable,Object [][] columnsMultiValue) {
		GUIXTable table=new GUIXTable(model,columnsMultiValue);
		((MyTableModel) table.getTableModel()).setAllColEditable(editable);
		return showInFrame(table);
	}
	public static JFrame showInFrame(DefaultTableModel model,Object [][] columnsMultiValue) {
		return showInFrame(model, false,columnsMultiValue);
	}
	/**
	 * The new model uses the given vectors themselves.
	 */
	public static JFrame showInFrame(Vector<Object> columnNames,Vector<Vector<Object>> data,boolean editable,Object [][] columnsMultiValue) {
		MyTableModel model=new MyTableModel(columnNames,data);
		return showInFrame(model, editable,columnsMultiValue);
	}
	public static JFrame showInFrame(Object[] columnNames,Object[][] data,boolean editable,Object [][] columnsMultiValue) {
		MyTableModel model=new MyTableModel(columnNames,data);
		return showInFrame(model, editable,columnsMultiValue);
	}
}
