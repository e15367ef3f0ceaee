/*
 * Modal dialog that edits a ConfigurationExcel: which sheet column letter each attribute name is
 * read from, the start and finish lines, and two sheet flags. setConfigExcel loads a configuration
 * into the widgets and takes a snapshot of its column map and its two flags. The add and remove
 * buttons and the two checkboxes change that configuration object directly while the user works.
 * Valider keeps those changes and writes the line fields, while Annuler or closing the window puts
 * the snapshot back. Callers normally go through getInstance, which reuses one shared dialog, and
 * read isValidated and getConfigExcel after the modal dialog returns.
 */
package gui.utils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import utils.ConfigurationExcel;
import utils.StringUtils;

public class GUIConfigurationExcel extends JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Configuration edited in place by every handler; setConfigExcel replaces a null argument with
	 * a new ConfigurationExcel, so it is not null once the constructor has run.
	 */
	private ConfigurationExcel configExcel = null;

	/**
	 * Attribute names offered in cbColumnsNames; Valider requires one mapping for each item in
	 * that combo.
	 */
	private String [] namesOfColumns;

	private GUIPanelFactory.JEditedComboBox cbColumnsNames;

	private GUIPanelFactory.JEditedComboBox cbColumnsLetters;

	private JButton bAddColumnInfo;

	private JButton bRemoveColumnInfo;

	/**
	 * One display string per mapped attribute, built by getAttributColumnAsString; removal takes
	 * the text before the first " - " as the attribute key.
	 */
	private DefaultListModel dlmListColumns;

	private JListModified listColumns;

	private JScrollPane spListColumns;

	private JLabel lStartLine;

	private JLabel lFinishLine;

	private JTextField tfStartLine;

	private JTextField tfFinishLine;

	private JCheckBox chbEndOfSheet;

	private JCheckBox chbAllSheets;

	private JButton bOk;

	private JButton bAnnuler;

	private JSeparator sep1;
	private JSeparator sep2;
	private JSeparator sep3;

	/**
	 * True only after Valider passed its check; reset by cancel and by each reuse through
	 * getInstance.
	 */
	boolean validated = false;

	// the configuration as it was before this edit, given back on cancel
	private Map<String, String> mapAttributsColumnsBeforeEdit;
	private boolean allSheetsBeforeEdit, untilEndOfSheetBeforeEdit;

	public GUIConfigurationExcel(Window parent, String title, String[] namesOfColumns) {
		this(parent,title, null, namesOfColumns);
	}

	/**
	 * namesOfColumns must be stored before initComponents, which builds the names combo from it,
	 * and initComponents must run before setConfigExcel, which writes into the list model, text
	 * fields and checkboxes.
	 */
	public GUIConfigurationExcel(Window parent, String title, ConfigurationExcel configExcel, String[] namesOfColumns) {
		super(parent);
		this.setTitle(title);
		this.setModal(true);
		this.namesOfColumns = namesOfColumns;

		initComponents();
		setConfigExcel(configExcel);
	}

	/**
	 * With null, a new empty configuration is created and the parameter is pointed at it, so the
	 * rest of the method reads the object actually being edited.
	 */
	public void setConfigExcel(ConfigurationExcel configExcel) {
		if(configExcel != null)
			this.configExcel = configExcel;
		else{
			this.configExcel = new ConfigurationExcel();
			configExcel = this.configExcel;
		}

		dlmListColumns.clear();
		// A copy, not a reference, because add, remove and the checkboxes mutate the live map; a
		// shared reference would change with it and cancel would restore nothing.
		mapAttributsColumnsBeforeEdit = new LinkedHashMap<String, String>(configExcel.getMapAttributsColumns());
		allSheetsBeforeEdit = configExcel.isAllSheets();
		untilEndOfSheetBeforeEdit = configExcel.isUntilEndOfSheet();

		tfStartLine.setText(StringUtils.intToString(configExcel.getStartLine()));
		tfFinishLine.setText(StringUtils.intToString(configExcel.getFinishLine()));
		chbAllSheets.setSelected(configExcel.isAllSheets());
		chbEndOfSheet.setSelected(configExcel.isUntilEndOfSheet());

		for (String attribut : configExcel.getMapAttributsColumns().keySet()){
			String attributColumn = configExcel.getAttributColumnAsString(attribut);
			dlmListColumns.addElement(attributColumn);
		}
	}

	public ConfigurationExcel getConfigExcel(){
		return this.configExcel;
	}

	/**
	 * Refills the names combo in array order; mappings already in the configuration are not
	 * checked against the new names.
	 */
	public void setNamesOfColumns(String [] namesOfColumns){
		this.namesOfColumns = namesOfColumns;
		if(cbColumnsNames != null){
			cbColumnsNames.removeAllItems();
			for(String item : namesOfColumns)
				cbColumnsNames.addItem(item);
		}
	}

	public boolean isValidated() {
		return validated;
	}

	private void initComponents(){
		dlmListColumns = new DefaultListModel();
		listColumns = new JListModified(dlmListColumns);
		spListColumns = new JScrollPane(listColumns);

		lStartLine = new JLabel("Ligne du Début : ");
		lFinishLine = new JLabel("Ligne de la Fin : ");

		tfStartLine = GUIFieldFactory.createNaturalField(3);
		tfFinishLine = GUIFieldFactory.createNaturalField(3);

		chbEndOfSheet = new JCheckBox("Jusqu'à la fin de la feuille");
		chbAllSheets =  new JCheckBox("Traiter les autres feuilles");

		cbColumnsNames = new GUIPanelFactory.JEditedComboBox(namesOfColumns);
		cbColumnsLetters = new GUIPanelFactory.JEditedComboBox(ConfigurationExcel.COLUMNS_NAMES);

		bAddColumnInfo = GUIButtonFactory.createAddButton("Ajouter");
		bRemoveColumnInfo = GUIButtonFactory.createRemoveButton("Enlever");

		sep1 = new JSeparator();
		sep2 = new JSeparator();
		sep3 = new JSeparator();

		bOk = GUIButtonFactory.createValidateButton("Valider", 'V');
		bAnnuler = GUIButtonFactory.createCancelButton("Annuler", 'A');

		allLayout();
		allEvents();
	}

	/**
	 * Rows are stacked top to bottom: combos and add/remove buttons centered by elastic gaps, a
	 * separator, the growing list, a separator, line fields and checkboxes, a separator, then
	 * Annuler on the left and Valider on the right. Combos, buttons and text fields are fixed at
	 * 25 px high and the list starts at 200 px.
	 */
	private void allLayout(){
		GroupLayout layout = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(layout);

		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(5,5,Short.MAX_VALUE)
						.addComponent(cbColumnsLetters)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbColumnsNames)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(bAddColumnInfo)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(bRemoveColumnInfo)
						.addGap(5,5,Short.MAX_VALUE))

				.addGroup(layout.createSequentialGroup()
						.addGap(2)
						.addComponent(sep1,100,100,Short.MAX_VALUE)
						.addGap(2))

				.addGroup(layout.createSequentialGroup()
						.addGap(5)
						.addComponent(spListColumns,100,100,Short.MAX_VALUE)
						.addGap(5))

				.addGroup(layout.createSequentialGroup()
						.addGap(2)
						.addComponent(sep2,100,100,Short.MAX_VALUE)
						.addGap(2))

				.addGroup(layout.createSequentialGroup()
						.addGap(5,5,Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup()
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup()
												.addComponent(lStartLine)
												.addComponent(lFinishLine))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup()
												.addComponent(tfStartLine,50,50,50)
												.addComponent(tfFinishLine,50,50,50)))
										.addComponent(chbEndOfSheet)
										.addComponent(chbAllSheets))
										.addGap(5,5,Short.MAX_VALUE))
												
							.addGroup(layout.createSequentialGroup()
									.addGap(2)
									.addComponent(sep3,100,100,Short.MAX_VALUE)
									.addGap(2))
									
									.addGroup(layout.createSequentialGroup()
					                             .addGap(5)
					                             .addComponent(bAnnuler)
					                             .addGap(10,10,Short.MAX_VALUE)
					                             .addComponent(bOk)
					                             .addGap(5))
					);

		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cbColumnsLetters,25,25,25)
						.addComponent(cbColumnsNames,25,25,25)
						.addComponent(bAddColumnInfo,25,25,25)
						.addComponent(bRemoveColumnInfo,25,25,25))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sep1,2,2,2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(spListColumns,200,200,Short.MAX_VALUE)

				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sep2,2,2,2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup()
						.addComponent(lStartLine)
						.addComponent(tfStartLine,25,25,25))
						
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup()
						.addComponent(lFinishLine)
						.addComponent(tfFinishLine,25,25,25))
				.addComponent(chbEndOfSheet,25,25,25)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(chbAllSheets,25,25,25)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sep3,2,2,2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup()
						.addComponent(bOk,25,25,25)
						.addComponent(bAnnuler,25,25,25))
					
				.addGap(5));
		pack();
		// A null argument centers the packed dialog on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * Closing the window is routed to the same handler as Annuler, so the title-bar close also
	 * rolls back the map and flags.
	 */
	private void allEvents(){
		bOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				bOkActionPerformed();
			}
		});

		// closing the window cancels
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				bAnnulerActionPerformed();
			}
		});

		bAnnuler.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				bAnnulerActionPerformed();
			}
		});
		
		bAddColumnInfo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				bAddColumnInfoActionPerformed();
			}
		});

		bRemoveColumnInfo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				bRemoveColumnInfoActionPerformed();
			}
		});

		// One listener serves both checkboxes and tells them apart by event source.
		ActionListener alChbs = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chbsActionPerformed(e);
			}
		};
		chbAllSheets.addActionListener(alChbs);
		chbEndOfSheet.addActionListener(alChbs);
	}

	/**
	 * The flag is written to the configuration at once; cancel restores it from the snapshot.
	 */
	private void chbsActionPerformed(ActionEvent e){
		if(e.getSource().equals(chbAllSheets))
			configExcel.setAllSheets(chbAllSheets.isSelected());
		else if(e.getSource().equals(chbEndOfSheet))
			configExcel.setUntilEndOfSheet(chbEndOfSheet.isSelected());
	}

	/**
	 * Example: three names in the combo and two mappings gives an error, and the dialog stays open
	 * and unvalidated. A blank line field leaves the configuration's previous start or finish line
	 * unchanged.
	 */
	private void bOkActionPerformed(){
		if(configExcel.getMapAttributsColumns().size() != cbColumnsNames.getItemCount()){
			GUIMessageByOptionPane.showErrorMessage(this, "Erreur", "Vous devez utiliser tous les attributs indiqués !!!");
			return;
		}
		if (!tfStartLine.getText().trim().equals("")) configExcel.setStartLine(Integer.parseInt(tfStartLine.getText().trim()));
		if (!tfFinishLine.getText().trim().equals("")) configExcel.setFinishLine(Integer.parseInt(tfFinishLine.getText().trim()));

		validated = true;
		// Reloading here also takes a fresh snapshot, so a later cancel on this reused dialog
		// returns to the state just accepted.
		setConfigExcel(configExcel);
		this.setVisible(false);
	}

	/**
	 * The map is cleared and refilled in place rather than replaced, so anything holding that same
	 * map object sees the restored contents. The start and finish lines are not restored, as only
	 * Valider writes them.
	 */
	private void bAnnulerActionPerformed(){
		configExcel.getMapAttributsColumns().clear();
		configExcel.getMapAttributsColumns().putAll(mapAttributsColumnsBeforeEdit);
		configExcel.setAllSheets(allSheetsBeforeEdit);
		configExcel.setUntilEndOfSheet(untilEndOfSheetBeforeEdit);
		// Reload so the list and checkboxes show the restored state.
		setConfigExcel(configExcel);
		validated = false;
		this.setVisible(false);
	}
	
	/**
	 * Nothing happens unless both combos have a selection. Example: with Nom mapped to A, adding
	 * Nom to B fails naming column A, and adding Prenom to A fails naming attribute Nom.
	 */
	private void bAddColumnInfoActionPerformed(){
		if(cbColumnsNames.getSelectedItem() == null || cbColumnsLetters.getSelectedItem() == null)
			return;

		String attribut = cbColumnsNames.getSelectedItem().toString();
		String columnAttribut = cbColumnsLetters.getSelectedItem().toString();

		//If this attribut is already added
		String column = configExcel.getMapAttributsColumns().get(attribut);
		if(column != null){
			GUIMessageByOptionPane.showErrorMessage(this, "Erreur", "Attribut déjà indiqué dans la colonne : '" + column + "'");
			return;
		}

		//If this column is used for an other attribut 
		for(String att : configExcel.getMapAttributsColumns().keySet())
			if(configExcel.getMapAttributsColumns().get(att).equals(columnAttribut)){
				GUIMessageByOptionPane.showErrorMessage(this, "Erreur", "La colonne '" + columnAttribut + "' est déjà utilisée pour l'attribut '" + att + "'");
				return;
			}

		// The new entry is appended to the list, so the list shows insertion order, while
		// setConfigExcel lists entries in the map's key order.
		configExcel.getMapAttributsColumns().put(attribut, columnAttribut);

		String attribColumn = configExcel.getAttributColumnAsString(attribut);
		dlmListColumns.addElement(attribColumn);
	}

	/**
	 * Each selected entry is removed from the list, and its attribute, the trimmed text before the
	 * first " - ", is removed from the configuration. Example: "Nom - A" removes key "Nom".
	 */
	private void bRemoveColumnInfoActionPerformed(){
		Object [] values = listColumns.getSelectedValues();

		if(values != null)
			for(Object v : values){
				dlmListColumns.removeElement(v);
				configExcel.removeAttribtu(v.toString().split(" - ")[0].trim());
			}
	}

	/**
	 * Single dialog shared by all getInstance calls; its owner window is the parent passed on the
	 * first call.
	 */
	private static GUIConfigurationExcel instance = null;

	public static GUIConfigurationExcel getInstance(Window parent, String title, String[] namesOfColumns) {
		return getInstance(parent, title, null, namesOfColumns);
	}

	/**
	 * The first call constructs the dialog; later calls ignore parent, and refresh the names,
	 * configuration and title and reset validated so an earlier Valider does not carry over.
	 */
	public static GUIConfigurationExcel getInstance(Window parent, String title, ConfigurationExcel configExcel, String[] namesOfColumns) {
		if(instance == null)
			instance = new GUIConfigurationExcel(parent, title, configExcel, namesOfColumns);
		else{
			instance.setNamesOfColumns(namesOfColumns);
			instance.setConfigExcel(configExcel);
			instance.setTitle(title);
			instance.validated = false;
		}

		return instance;
	}

}
