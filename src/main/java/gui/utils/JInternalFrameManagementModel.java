/*
 * Builds the shared window for list-and-form management screens: a left pane with a filter row, a
 * tree panel above an item list, a page navigator and action buttons, a right pane with a form and
 * a photo, a footer with Valider and Fermer, and a floating filter-options dialog. Subclasses
 * supply the behaviour by implementing the abstract hooks, and allEvents routes every button,
 * menu, key and mouse event to one of them. Construction runs in a fixed order: the layout type is
 * stored, then initComponents creates the components, allLayouts arranges them and allEvents wires
 * them. Button background, notification delay and notification-bar visibility are static, so every
 * frame shares them. Typing in the filter field reaches tfFilterDocumentUpdated only while
 * searchAutomatically is on, while releasing Enter and the dialog's Filtrer button call it
 * directly.
 */
package gui.utils;

import app.utils.FrameworkRessources;

import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Subclasses implement the abstract hooks and may fill pFormulaire, pTreeItems and
 * pLayerOptionsFilter, whose GroupLayouts are installed here with no groups. initComponents runs
 * from this class's constructors, so a subclass override of it, allLayouts or allEvents runs
 * before the subclass's own field initializers.
 */
public abstract class JInternalFrameManagementModel extends JInternalFrameModel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until the first frame's initComponents copies the default background of
	 * bOpFitler1 into it; every later frame reuses that colour when setTypeFilter paints the
	 * option buttons that are not selected.
	 */
	public  static Color BG_COLOR_BTN = null;
	public  static final String CHECK_INFORMATION = "Sample Studio - All Rights Reserved";
	public  static final Point POINT_CHECK_INFORMAITON = new Point(1, 5000); 
	
	/**
	 * setTypeFilter compares against these three values to decide which of bOpFitler1, bOpFitler2
	 * and bOpFitler3 is painted white.
	 */
	public static final int TYPE_FILTER_OPTION_FILTER_1 = 1;
	public static final int TYPE_FILTER_OPTION_FILTER_2 = 2;
	public static final int TYPE_FILTER_OPTION_FILTER_3 = 3;
	/**
	 * initComponents and allLayouts branch on these values. A value other than 1 or 2 gives
	 * icon-only buttons and leaves both groups of pListButtons empty.
	 */
	public static final int TYPE_MANAGEMENT_MODEL_1 = 1 ;
	public static final int TYPE_MANAGEMENT_MODEL_2 = 2 ;
	/**
	 * The second constructor overwrites this before initComponents reads it, so it has to be set
	 * before any component is built.
	 */
	protected int typeManagementModel = TYPE_MANAGEMENT_MODEL_2;

	/**
	 * Static, so setTimeOfNotificaiton changes the delay handed to NotificationLayer for later
	 * notifications of every frame, not only this one.
	 */
	private static int timeOfNotificaiton = 5000 ;
	
	
	//Components
    //Liste des items à gauche de la fenêtre
	protected JListModified listItems;
	/**
	 * Backing model of listItems; getLastItem and the right-click menu decide their result from
	 * its size.
	 */
	protected DefaultListModel<Object> dlmListItems;
	protected JScrollPane spListItems;
	protected JPanel pTreeItems;
	protected JTree treeItems;
	protected JScrollPane spTreeItems;
	protected JSplitPane splitPaneTreeList;
	protected GUINavigator guiNavigator;
	// Panel contenant les Buttons de gestion de la liste
	protected JLabel lFilter ;
	protected JTextField tfFilter ;
	protected JButton bOpFitler1;
	protected JButton bOpFitler2;
	protected JButton bOpFitler3;
	protected JComboBox<Object> cbOpFilter ;
	/**
	 * Holds the last value passed to setTypeFilter; initComponents sets it to option 1 again after
	 * the buttons exist.
	 */
	private int typeFilter = TYPE_FILTER_OPTION_FILTER_1;
	protected JPanel pListButtons;

	//Notification layout
	protected NotificationLayer pNotification; 
	/**
	 * 
	 * @vis: default:true
	 */
	private static boolean visibilityNotificationBar =  true ;

	/**
	 * Kept in step with the frame icon by the setFrameIcon override.
	 */
	protected Icon iconTitle = null;
	//Au centre de la fenêtre

	protected JPanel pContent;
	protected JScrollPane spContent;
	protected JSeparator sepHaut;
	protected JSeparator sepBas;
	protected JPanel pFormulaire;
	protected GUIPhoto pPhoto;
	protected JScrollPane spPFormulaire;
	protected JSplitPane stpListAndContent;
	protected JPanel panelMiddleContent;


	protected JPanel pFooter;

	//Gestion des items
	protected JButton bAjouter;
	protected JButton bSupprimer;
	protected JButton bExporter;
	protected JButton bImporter;
	protected JButton bPrint;
	protected JButton bFind;

	protected JButton bValider;
	protected JButton bFermer;
	protected JButton bExtra1;
	protected JButton bExtra2;
	protected JPanel pSpacer;

	/**
	 * Starts with XLS_FILE_FILTER selected, set in initComponents.
	 */
	protected JFileChooser fcExportImportXLS ;

	protected JPopupMenu popupMenuListItems;
	protected JMenu mExport ;
	protected JMenuItem miAddItem;
	protected JMenuItem miDeleteItem;
	protected JMenuItem miDeleteSelection;
	protected JMenuItem miDeleteAll;
	protected JMenuItem miExportPDF;
	protected JMenuItem miExportExcel;
	protected JMenuItem miExportText;

	/**
	 * Captured on the first double-click of the dialog title and reused as the full size each time
	 * the dialog is expanded again.
	 */
	protected Dimension originalDimensionLayerFilter = null ;
	/**
	 * Toggled by each title double-click; true means the dialog is collapsed to its title strip.
	 */
	protected boolean layerFilterReduced = false;
	/**
	 * Offset from the dialog's top-left corner to the pointer, set on press and cleared on
	 * release; while null, dragging does nothing.
	 */
	protected Point pointFirstClicTitle = null;
	protected JDialog dlgLayerFilter;
	protected JLabel lTitleLayerFilter;
	protected JPanel pTitleLayerFilter;
	protected JPanel pLayerContent;
	protected JPanel pLayerOptionsFilter;
	protected JScrollPane spLayerOptionsFilter;
	protected JCheckBox chbFilterFromDataBase;
	protected JSeparator separaotrLayer1;
	protected JSeparator separaotrLayer2;
	protected JButton bFilterLayer;
	protected JButton bCancelLayer;
	
	
	/**
	 * Set from the list selection on every right-click, so it can be null when nothing is
	 * selected.
	 */
	protected Object selectedItem = null;
	protected Window windowContent = null ;
	protected JButton bMaximize = null ;
	protected JButton bRestaure = null ;
	
	/**
	 * While false, typing in tfFilter does not filter; the user presses Enter. Insert toggles it
	 * in tfFilterKeyListener, and the tooltip reflects the current value.
	 */
	protected boolean searchAutomatically = false ;
	/**
	 * Set on each Enter release in the filter field: false when Shift is held, true otherwise.
	 */
	protected boolean filtreAllSearch = true ;
	
    //Fitlres
    public static final javax.swing.filechooser.FileFilter XLS_FILE_FILTER = new javax.swing.filechooser.FileFilter() {

		@Override
		public String getDescription() {
			return "*.xls | *.xlsx [Fichier Excel Uniquement]";
		}
		@Override
		public boolean accept(File f) {
			// Directories are accepted so the chooser can still browse into folders.
			if(f.isDirectory()){
				return true ;
			}
			// Compares the lower-cased absolute path, so the check ignores case: "Report.XLSX" and
			// "a.xls" pass, "a.csv" does not.
			if(!f.getAbsolutePath().toLowerCase().endsWith(".xls") && !f.getAbsolutePath().toLowerCase().endsWith(".xlsx")){
				return false ;
			}
			return true ;
		}
	};

	/**
	 * Stricter than XLS_FILE_FILTER: only names ending in ".xlsx" pass, so "a.xls" is rejected
	 * while directories are still shown.
	 */
	public static final javax.swing.filechooser.FileFilter XLSX_FILE_FILTER = new javax.swing.filechooser.FileFilter() {

		@Override
		public String getDescription() {
			return "*.xlsx [Fichier Excel 2007 Uniquement]";
		}
		@Override
		public boolean accept(File f) {
			if(f.isDirectory()){
				return true ;
			}
			if(!f.getAbsolutePath().toLowerCase().endsWith(".xlsx")){
				return false ;
			}
			return true ;
		}
	};



	/**
	 * Uses the default layout type TYPE_MANAGEMENT_MODEL_2.
	 */
	public JInternalFrameManagementModel(String title) {
		super(title);
		initComponents();
	}

	/** A frame of the given model (TYPE_MANAGEMENT_MODEL_1: buttons under the list, 2: at the top). */
	public JInternalFrameManagementModel(String title, int typeManagementModel) {
		super(title);
		this.typeManagementModel = typeManagementModel;
		initComponents();
	}




	/**
	 * Declared for subclasses; no code in this class calls it.
	 */
	protected abstract void initFields();

	/**
	 * Stores the icon in iconTitle as well as setting it on the frame.
	 */
	@Override
	public void setFrameIcon(Icon icon) {
		super.setFrameIcon(icon);
		this.iconTitle = icon ;
	}

	protected abstract void emptyFields();



	/**
	 * Order matters here. The filter buttons and tfFilter must exist before setTypeFilter touches
	 * them, every component must exist before allLayouts places it, and allEvents runs last
	 * because it attaches listeners to all of them.
	 */
	@Override
	protected void initComponents() {

		//Current border for all elements
		Border etchedBorder = BorderFactory.createTitledBorder("");

		//Layer nofication construction
		pNotification = new NotificationLayer(this);
		
		//Middle
		//Panel content that is on the right side 
		//with PFormulaire and PPhoto
		pContent = new JPanel() ;
		// The whole right side scrolls as one through spContent, and the form has its own scroll
		// pane spPFormulaire inside it.
		spContent = new JScrollPane(pContent);
		pPhoto = new GUIPhoto() ;
		pPhoto.setMaxSize(300);
		pFormulaire = new JPanel() ;
		pFormulaire.setBorder(etchedBorder);
		spPFormulaire = new JScrollPane(pFormulaire) ;

		//Liste des données de la BD
		
		dlmListItems = new DefaultListModel<Object>() ;
		// Rows alternate between the two colours set below, and the selected row uses a green
		// background with red text.
		listItems = new JListModified(dlmListItems);
		spListItems = new JScrollPane(listItems);
		listItems.setPaireColor(new Color(0xf1f1f1));
		listItems.setImpaireColor(new Color(0xffff64));
		listItems.setSelectBackgroundColor(new Color(0x73ff64));
		listItems.setSelectColor(Color.RED);

		// Must stay a TitledBorder, because updateNbreItems casts this border to write the item
		// count into its title.
		spListItems.setBorder(BorderFactory.createTitledBorder(""));
		
		pTreeItems = new JPanel();
		pTreeItems.setBackground(Color.WHITE);
		spTreeItems = new JScrollPane(pTreeItems);
		spTreeItems.setBackground(Color.WHITE);
		// The tree panel sits above the list in a vertical split, and the one-touch arrows let the
		// user collapse either side.
		splitPaneTreeList= new JSplitPane(JSplitPane.VERTICAL_SPLIT, spTreeItems, spListItems);
		splitPaneTreeList.setOneTouchExpandable(true);
		guiNavigator = new GUINavigator() ;
		
		// Filtres 
		lFilter = new JLabel ("Filtre : ");
		// The find field comes from GUIFieldFactory and is the source of the live and
		// Enter-triggered filtering wired in allEvents.
		tfFilter  = GUIFieldFactory.createFindField();
		bOpFitler1 = new JButton();
		bOpFitler1.setBorder(BorderFactory.createLineBorder(Color.gray));
		bOpFitler2 = new JButton();
		bOpFitler2.setBorder(BorderFactory.createLineBorder(Color.gray));
		bOpFitler3 = new JButton();
		bOpFitler3.setBorder(BorderFactory.createLineBorder(Color.gray));
		
		// The combobox and the three option buttons start hidden; no code here shows them again.
		cbOpFilter = new MyJCombobox() ;
		bOpFitler1.setVisible(false);
		bOpFitler2.setVisible(false);
		bOpFitler3.setVisible(false);
		cbOpFilter.setVisible(false);
		
		// Only the first frame captures the colour, while the button still has its default
		// background and before setTypeFilter repaints it.
		if(BG_COLOR_BTN == null){
			BG_COLOR_BTN = bOpFitler1.getBackground();
		}
		
		// Besides painting the buttons, this selects the filter text and requests focus for
		// tfFilter.
		setTypeFilter(TYPE_FILTER_OPTION_FILTER_1);
		pListButtons = new JPanel();
		pListButtons.setBorder(etchedBorder);
		// Left side holds the filter, list and buttons, and the right side holds the form; the
		// divider starts 340 pixels from the left.
		stpListAndContent = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pListButtons, spContent);
		stpListAndContent.setDividerLocation(340);
		stpListAndContent.setOneTouchExpandable(true);
		panelMiddleContent = new JPanel();

		//Middle: Haute
		sepHaut = new JSeparator() ;
		sepBas = new JSeparator() ;

		//Footer
		pFooter = new JPanel() ;
		pFooter.setBorder(etchedBorder);
		// Footer buttons are created with their mnemonics before the layout branch, because both
		// layout types use them.
		bFermer = GUIButtonFactory.createSimpleButton("Fermer", FrameworkRessources.EXIT_ICON, 'F');
		bValider = GUIButtonFactory.createSimpleButton("Valider", FrameworkRessources.VALIDATE_ICON, 'V');
		bExtra1 = new JButton();
		bExtra2 = new JButton();
		pSpacer = new JPanel() ;
		bMaximize = new JButton(FrameworkRessources.FRAME_MAXIMIZE_ICON_20_20);
		bRestaure = new JButton(FrameworkRessources.FRAME_ICONIFY_2_ICON_20_20);
		bMaximize.setVisible(false);
		bRestaure.setVisible(false);
		bExtra1.setVisible(false);
		bExtra2.setVisible(false);
		pSpacer.setVisible(false);
		

		// Type 1 gets labelled buttons with mnemonics, stacked under the list, while type 2 gets
		// icon-only buttons with no mnemonics in a row at the top.
		if(typeManagementModel == TYPE_MANAGEMENT_MODEL_1){
			bAjouter = GUIButtonFactory.createSimpleButton("Ajouter", FrameworkRessources.ADD_ICON);
			bSupprimer = GUIButtonFactory.createSimpleButton("Supprimer", FrameworkRessources.DEL_ICON);
			bExporter = GUIButtonFactory.createSimpleButton("Exporter", FrameworkRessources.EXPORT_ICON_2_20_20);
			bImporter = GUIButtonFactory.createSimpleButton("Importer", FrameworkRessources.IMPORT_ICON_2_20_20);
			bPrint = GUIButtonFactory.createSimpleButton("Visualiser", FrameworkRessources.PRINT_ICON_2_20_20);
			bFind = GUIButtonFactory.createSimpleButton("Rechercher", FrameworkRessources.FILTER_ICON_1);
			bAjouter.setMnemonic('A');
			bSupprimer.setMnemonic('S');
			bFermer.setMnemonic('F');
			bValider.setMnemonic('V');
			bImporter.setMnemonic('I');
			bExporter.setMnemonic('E');
		}
		else{
			bAjouter = GUIButtonFactory.createSimpleButton(FrameworkRessources.ADD_ICON);
			bSupprimer = GUIButtonFactory.createSimpleButton(FrameworkRessources.DEL_ICON);
			bExporter = GUIButtonFactory.createSimpleButton(FrameworkRessources.EXPORT_ICON_2_20_20);
			bImporter = GUIButtonFactory.createSimpleButton(FrameworkRessources.IMPORT_ICON_2_20_20);
			bPrint = GUIButtonFactory.createSimpleButton(FrameworkRessources.PRINT_ICON_2_20_20);
			bFind = GUIButtonFactory.createSimpleButton(FrameworkRessources.FILTER_ICON_1);
		}
		// One chooser instance serves both import and export, starting on the .xls/.xlsx filter.
		fcExportImportXLS = new JFileChooser();
		fcExportImportXLS.setFileFilter(XLS_FILE_FILTER);

		//PopupMenu
		popupMenuListItems = new JPopupMenu() ;
		// The popup itself stays empty here; listItemsRightMouseClicked fills it anew on each
		// right-click.
		mExport = new JMenu("Exporter") ;
		miExportPDF = new JMenuItem("document PDF");
		miExportExcel = new JMenuItem("classeur Excel");
		miExportText = new JMenuItem("fichier Text");
		mExport.add(miExportPDF);
		mExport.add(miExportExcel);
		mExport.add(miExportText);

		miAddItem = new JMenuItem("Ajouter", FrameworkRessources.ADD_ICON_20_20);
		miDeleteItem = new JMenuItem("Supprimer", FrameworkRessources.DEL_ICON_20_20);
		miDeleteSelection= new JMenuItem("Supprimer la sélection", FrameworkRessources.DEL_ICON);
		miDeleteAll = new JMenuItem("Supprimer tous", FrameworkRessources.DEL_ICON);


		//Layer filtres options
		dlgLayerFilter = new JDialog(this.getParentFrame(), false);
		// The owner comes from getParentFrame, and at this point the frame has not been added to
		// any container, so it returns null and the dialog has no visible owner. With no
		// decoration, the title panel's mouse handlers provide moving and collapsing.
		dlgLayerFilter.setUndecorated(true);
		// Kept on top because the dialog is not modal and would otherwise fall behind the main
		// window.
		dlgLayerFilter.setAlwaysOnTop(true);
		chbFilterFromDataBase = new JCheckBox("Filtrer à partir de la base de données");
		chbFilterFromDataBase.setSelected(true);
		separaotrLayer1 = new JSeparator();
		separaotrLayer2 = new JSeparator() ;
		bFilterLayer = GUIButtonFactory.createSimpleButton("Filtrer", FrameworkRessources.FILTER_ICON_1, 'F');
		bCancelLayer = GUIButtonFactory.createSimpleButton("Fermer", FrameworkRessources.CLOSE_ICON, 'e');
		lTitleLayerFilter = new JLabel() ;
		lTitleLayerFilter.setFont(lTitleLayerFilter.getFont().deriveFont(15F));
		lTitleLayerFilter.setHorizontalAlignment(SwingConstants.CENTER);
		lTitleLayerFilter.setVerticalAlignment(SwingConstants.CENTER);
		pTitleLayerFilter = new JPanel(); 
		pTitleLayerFilter.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		pLayerContent = new JPanel() ;
		pLayerContent.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		pLayerOptionsFilter = new JPanel() ; 
		pLayerOptionsFilter.setBorder(BorderFactory.createEtchedBorder());
		spLayerOptionsFilter = new JScrollPane(pLayerOptionsFilter);
		
		dlgLayerFilter.setContentPane(pLayerContent);
		// Enter inside the dialog triggers Filtrer as the default button.
		dlgLayerFilter.getRootPane().setDefaultButton(bFilterLayer);
		
		// Escape anywhere in the dialog hides it through bCancelLayerActionPerformed, which
		// receives null as its event.
		InputMap inputMap = dlgLayerFilter.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escPressed");
		dlgLayerFilter.getRootPane().getActionMap().put("escPressed", new AbstractAction("escPressed") {
		    private static final long serialVersionUID = 1L;
		    public void actionPerformed(ActionEvent actionEvent) {
		    	bCancelLayerActionPerformed(null);
		    }
		});
		
		
		// The frame is not closed by Swing; the closing listener in allEvents calls
		// bFermerActionPerformed, so the subclass decides what closing does.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		// Find, print, export and import start disabled; no code here enables them.
		bFind.setEnabled(false);
		bPrint.setEnabled(false);
		bExporter.setEnabled(false);
		bImporter.setEnabled(false);
		
		// Layouts first, then listeners, so every component a listener touches is already placed.
		allLayouts();
		allEvents();
	}
	
	

	/**
	 * Paints the chosen option's button white and the other two with BG_COLOR_BTN. A value outside
	 * 1 to 3 is still stored but leaves all three colours unchanged. The method ends by selecting
	 * the filter text and focusing the field so the user can type at once.
	 */
	public void setTypeFilter(int typeFilter) {
		this.typeFilter = typeFilter;
		if(this.typeFilter== TYPE_FILTER_OPTION_FILTER_1)
		{
			bOpFitler1.setBackground(Color.WHITE);
			bOpFitler2.setBackground(BG_COLOR_BTN);
			bOpFitler3.setBackground(BG_COLOR_BTN);
		}
		else if(this.typeFilter== TYPE_FILTER_OPTION_FILTER_2){
			bOpFitler1.setBackground(BG_COLOR_BTN);
			bOpFitler2.setBackground(Color.WHITE);
			bOpFitler3.setBackground(BG_COLOR_BTN);
		}else if(this.typeFilter== TYPE_FILTER_OPTION_FILTER_3){
			bOpFitler1.setBackground(BG_COLOR_BTN);
			bOpFitler2.setBackground(BG_COLOR_BTN);
			bOpFitler3.setBackground(Color.WHITE);
		}
		
		tfFilter.selectAll();
		tfFilter.requestFocus();
	}
	
	public int getTypeFilter() {
		return typeFilter;
	}



	@Override
	protected void allLayouts() {

		// Only the layout is installed, with no groups, so subclasses add their own option
		// controls to this panel.
		GroupLayout layoutLayerOptionsFilter = new GroupLayout(pLayerOptionsFilter);
		pLayerOptionsFilter.setLayout(layoutLayerOptionsFilter);
		
		GroupLayout layoutPTitleLayerFilter = new GroupLayout(pTitleLayerFilter);
		pTitleLayerFilter.setLayout(layoutPTitleLayerFilter);
		layoutPTitleLayerFilter.setHorizontalGroup(layoutPTitleLayerFilter.
				createSequentialGroup().
				addGap(2, 2, 2).
				addComponent(lTitleLayerFilter, 1, 1, Short.MAX_VALUE).
				addGap(2,2,2));
		layoutPTitleLayerFilter.setVerticalGroup(layoutPTitleLayerFilter.
				createSequentialGroup().
				addGap(2, 2, 2).
				addComponent(lTitleLayerFilter, 1, 1, Short.MAX_VALUE).
				addGap(2, 2, 2));
		// Each row spans the full width with small margins: title, options, separator, the
		// database check box, separator, then Filtrer and Fermer pushed to the right by a growing
		// gap.
		GroupLayout layoutPLayerContent = new GroupLayout(pLayerContent);
		pLayerContent.setLayout(layoutPLayerContent);
		layoutPLayerContent.setHorizontalGroup(layoutPLayerContent.
				createParallelGroup().
				addGroup(layoutPLayerContent.createSequentialGroup().
						addGap(5, 5, 5).
						addComponent(pTitleLayerFilter, 1, 1, Short.MAX_VALUE).
						addGap(5, 5, 5))
						.addGroup(layoutPLayerContent.createSequentialGroup().
								addGap(5, 5, 5).
								addComponent(spLayerOptionsFilter, 1, 1, Short.MAX_VALUE).
								addGap(5, 5, 5))
								.addGroup(layoutPLayerContent.createSequentialGroup().
										addGap(2, 2, 2).
										addComponent(separaotrLayer1,  1, 1, Short.MAX_VALUE).
										addGap(2, 2, 2))
										.addGroup(layoutPLayerContent.createSequentialGroup().
												addGap(5, 5, 5).
												addComponent(this.chbFilterFromDataBase).
												addGap(5, 5, Short.MAX_VALUE))
												.addGroup(layoutPLayerContent.createSequentialGroup().
														addGap(2, 2, 2).
														addComponent(separaotrLayer2,  1, 1, Short.MAX_VALUE).
														addGap(2, 2, 2))
														.addGroup(layoutPLayerContent.createSequentialGroup().
																addGap(5, 5, Short.MAX_VALUE).
																addComponent(bFilterLayer).addPreferredGap(ComponentPlacement.RELATED).
																addComponent(bCancelLayer).addGap(5, 5, 5)));

		// The title is fixed at 30 pixels, the options area starts at 100 and takes all extra
		// height, and the check box and buttons are fixed at 20.
		layoutPLayerContent.setVerticalGroup(layoutPLayerContent.createSequentialGroup().
				addGap(5).
				addComponent(pTitleLayerFilter, 30, 30, 30).
				addPreferredGap(ComponentPlacement.RELATED).
				addComponent(spLayerOptionsFilter, 100, 100, Short.MAX_VALUE).
				addPreferredGap(ComponentPlacement.RELATED).
				addComponent(separaotrLayer1, 2, 2, 2).
				addPreferredGap(ComponentPlacement.RELATED).
				addComponent(chbFilterFromDataBase, 20, 20, 20).
				addPreferredGap(ComponentPlacement.RELATED).
				addComponent(separaotrLayer2, 2, 2, 2).
				addPreferredGap(ComponentPlacement.RELATED).
				addGroup(layoutPLayerContent.createParallelGroup().
						addComponent(bFilterLayer, 20, 20, 20).
						addComponent(bCancelLayer, 20, 20, 20))
						.addGap(5));
		
		// The initial 550 by 250 size becomes the full size recorded on the first title
		// double-click.
		dlgLayerFilter.setSize(550, 250);



		// Like the options panel and pFormulaire, the tree panel gets a layout with no groups for
		// subclasses to fill.
		GroupLayout layoutPTreeItems= new GroupLayout(pTreeItems);
		pTreeItems.setLayout(layoutPTreeItems);
		
		 GroupLayout layoutPContent= new GroupLayout(pContent);
		pContent.setLayout(layoutPContent);
		// The form takes at least 300 pixels and all extra width, and the photo stays exactly 140
		// wide; vertically both fill the height.
		layoutPContent.setHorizontalGroup(layoutPContent.createSequentialGroup()
				.addGap(3, 3, 3)
				.addComponent(spPFormulaire, 300, 300, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(pPhoto, 140, 140, 140)
				.addGap(3, 3, 3));

		layoutPContent.setVerticalGroup(layoutPContent.createSequentialGroup()
				.addGap(3, 3, 3)
				.addGroup(layoutPContent.createParallelGroup()
						.addComponent(spPFormulaire, 1, 1, Short.MAX_VALUE)
						.addComponent(pPhoto, 1, 1, Short.MAX_VALUE))
						.addGap(3, 3, 3));
		
		 
		GroupLayout layoutPFormulaire = new GroupLayout(pFormulaire);
		pFormulaire.setLayout(layoutPFormulaire);
	


		GroupLayout layoutPListButtons = new GroupLayout(pListButtons);
		pListButtons.setLayout(layoutPListButtons);
		
		// The groups are filled per layout type below and installed together after the branch.
		GroupLayout.ParallelGroup horizontalGroup = layoutPListButtons.createParallelGroup();
		GroupLayout.SequentialGroup verticalGroup = layoutPListButtons.createSequentialGroup();
		// Type 1 column: filter row, then the tree and list split taking all spare height, the
		// 30-pixel navigator, then the six buttons at 25 pixels each.
		if(typeManagementModel == TYPE_MANAGEMENT_MODEL_1)	//Buttons stacked vertically under the list
		{
			horizontalGroup.addGroup(layoutPListButtons.createSequentialGroup().
					addGap(2, 2, 2).
					addComponent(lFilter).
					addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(tfFilter, 100, 100, Short.MAX_VALUE)
					.addComponent(bOpFitler1, 20, 20, 20)
					.addComponent(bOpFitler2, 20, 20, 20)
					.addComponent(bOpFitler3, 20, 20, 20)
					.addComponent(cbOpFilter, 100, 100, 100)
					.addGap(2, 2, 2))
					.addComponent(splitPaneTreeList, 1, 1, Short.MAX_VALUE)
					
					.addComponent(guiNavigator, 1, 1, Short.MAX_VALUE)
					.addComponent(bAjouter, 1, 1, Short.MAX_VALUE)
					.addComponent(bSupprimer, 1, 1, Short.MAX_VALUE)
					.addComponent(bExporter, 1, 1, Short.MAX_VALUE)
					.addComponent(bImporter, 1, 1, Short.MAX_VALUE)
					.addComponent(bPrint, 1, 1, Short.MAX_VALUE)
					.addComponent(bFind, 1, 1, Short.MAX_VALUE);

			verticalGroup
			.addGap(3)
			
			.addGroup(layoutPListButtons.createParallelGroup()
					.addComponent(lFilter, 20, 20, 20)
					.addComponent(tfFilter, 20, 20, 20)
					.addComponent(bOpFitler1, 20, 20, 20)
					.addComponent(bOpFitler2, 20, 20, 20)
					.addComponent(bOpFitler3, 20, 20, 20)
					.addComponent(cbOpFilter, 20, 20, 20))
					.addPreferredGap(ComponentPlacement.RELATED)
					
					
					.addComponent(splitPaneTreeList, 1, 1, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED)
					
					.addComponent(guiNavigator, 30, 30, 30)
					.addPreferredGap(ComponentPlacement.RELATED)
					
					.addComponent(bAjouter, 25, 25, 25)
					.addComponent(bSupprimer, 25, 25, 25)
					.addComponent(bExporter, 25, 25, 25)
					.addComponent(bImporter, 25, 25, 25)
					.addComponent(bPrint, 25, 25, 25)
					.addComponent(bFind, 25, 25, 25)
					.addGap(3);

		}else 
			
			if(typeManagementModel == TYPE_MANAGEMENT_MODEL_2)   //Get the all buttons horizontal the top
		{
			// Type 2 puts the six buttons side by side in one row sharing the width, above the
			// filter row, split pane and navigator.
			horizontalGroup.addGroup(layoutPListButtons.createSequentialGroup()
					.addComponent(bAjouter, 1, 1, Short.MAX_VALUE)
					.addComponent(bSupprimer, 1, 1, Short.MAX_VALUE)
					.addComponent(bExporter, 1, 1, Short.MAX_VALUE)
					.addComponent(bImporter, 1, 1, Short.MAX_VALUE)
					.addComponent(bPrint, 1, 1, Short.MAX_VALUE)
					.addComponent(bFind, 1, 1, Short.MAX_VALUE))
			.addGroup(layoutPListButtons.createSequentialGroup().
					addGap(2, 2, 2).
					addComponent(lFilter).
					addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(tfFilter, 100, 100, Short.MAX_VALUE)
					.addComponent(bOpFitler1, 20, 20, 20)
					.addComponent(bOpFitler2, 20, 20, 20)
					.addComponent(bOpFitler3, 20, 20, 20)
					.addComponent(cbOpFilter, 100, 100, 100)
					.addGap(2, 2, 2))
					.addComponent(splitPaneTreeList, 1, 1, Short.MAX_VALUE)

					.addComponent(guiNavigator, 1, 1, Short.MAX_VALUE);

			// The button row is fixed at 25 pixels, and the split pane takes every spare pixel of
			// height.
			verticalGroup
			.addGap(3)
			.addGroup(layoutPListButtons.createParallelGroup()
					.addComponent(bAjouter, 25, 25, 25)
					.addComponent(bSupprimer, 25, 25, 25)
					.addComponent(bExporter, 25, 25, 25)
					.addComponent(bImporter, 25, 25, 25)
					.addComponent(bPrint, 25, 25, 25)
					.addComponent(bFind, 25, 25, 25))
			
			.addPreferredGap(ComponentPlacement.RELATED)
			.addGroup(layoutPListButtons.createParallelGroup()
					.addComponent(lFilter)
					.addComponent(tfFilter, 20, 20, 20)
					.addComponent(bOpFitler1, 20, 20, 20)
					.addComponent(bOpFitler2, 20, 20, 20)
					.addComponent(bOpFitler3, 20, 20, 20)
					.addComponent(cbOpFilter, 20, 20, 20))
			.addPreferredGap(ComponentPlacement.RELATED)
			.addComponent(splitPaneTreeList, 1, 1, Short.MAX_VALUE)
			.addPreferredGap(ComponentPlacement.RELATED)

			.addComponent(guiNavigator, 30, 30, 30)

			.addGap(3);
		}

		// Both groups are still empty here if the layout type was neither 1 nor 2.
		layoutPListButtons.setHorizontalGroup(horizontalGroup);
		layoutPListButtons.setVerticalGroup(verticalGroup);
		 //PFOOTER
		GroupLayout layoutPFooter = new GroupLayout(pFooter);
		pFooter.setLayout(layoutPFooter);

		// Valider stays on the left and Fermer on the right, each exactly 200 wide. The hidden
		// extra buttons and spacer sit between two gaps that can grow.
		layoutPFooter.setHorizontalGroup(layoutPFooter
				.createSequentialGroup()
				.addGap(5, 5, 5)
				.addComponent(bValider, 200, 200, 200)
				.addGap(1, 1, Short.MAX_VALUE)
				.addComponent(bExtra1)
				.addComponent(pSpacer, 1, 1, Short.MAX_VALUE)
				.addComponent(bExtra2).addGap(1, 1, Short.MAX_VALUE)
				.addComponent(bFermer, 200, 200, 200).addGap(5, 5, 5));

		layoutPFooter
		.setVerticalGroup(layoutPFooter
				.createSequentialGroup()
				.addGap(1, 1, Short.MAX_VALUE)
				.addGroup(layoutPFooter.createParallelGroup()
						.addComponent(bValider, 25, 25, 25)
						.addComponent(bExtra1, 25, 25, 25)
						.addComponent(bExtra2, 25, 25, 25)
						.addComponent(pSpacer, 25, 25, 25)
						.addComponent(bFermer, 25, 25, 25)).addGap(1, 1, Short.MAX_VALUE));
		
		//panel Middle Content
		GroupLayout layoutPMiddleContent = new GroupLayout(panelMiddleContent);
		panelMiddleContent.setLayout(layoutPMiddleContent);
		layoutPMiddleContent.setHorizontalGroup(layoutPMiddleContent.
				createSequentialGroup().
				addComponent(stpListAndContent, 100, 100, Short.MAX_VALUE));
		layoutPMiddleContent.setVerticalGroup(layoutPMiddleContent.
				createSequentialGroup().
				addComponent(stpListAndContent, 100, 100, Short.MAX_VALUE));

		//Current container object
		Container content = this.getContentPane();
		GroupLayout layout = new GroupLayout(content);
		content.setLayout(layout);

		// Sets the minimum width for the middle, separator and footer; with the 5-pixel margins
		// the content needs at least 510 pixels of width.
		int minWidth = 500 ;
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(panelMiddleContent, minWidth, minWidth, Short.MAX_VALUE)
						.addComponent(sepBas, minWidth, minWidth, Short.MAX_VALUE)
						.addComponent(pFooter, minWidth, minWidth, Short.MAX_VALUE)
						
						)
				.addGap(5));

		// Minimum height is 5 + 400 + 2 + 40 + 5 = 452 pixels plus the two related gaps. The
		// footer is fixed at 40, and only the middle panel grows.
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGap(5)
				.addComponent(panelMiddleContent, 400, 400, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sepBas, 2, 2, 2)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(pFooter, 40, 40, 40)
				.addGap(5));

		// The old content pane is wrapped in a scroll pane and installed as the new one, so a
		// frame smaller than the minimum sizes above scrolls instead of clipping.
		setContentPane(new JScrollPane(content));
	}


	@Override
	protected void allEvents() {

		//internalFrame
		this.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
			// Closing through the title bar goes the same way as the Fermer button, but passes
			// null as the event.
			public void internalFrameClosing(
					javax.swing.event.InternalFrameEvent evt) {
				/* Appel à la fonction qui ferme la fenêtre */
				bFermerActionPerformed(null);
			}
		});

		bFermer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bFermerActionPerformed(evt);
			}
		});

		bAjouter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				/* Appel à la fonction qui réalise l'ajout */
				bAjouterActionPerformed(evt);
			}
		});

		bSupprimer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bSupprimerActionPerformed(evt);
			}
		});

		bValider.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bValiderActionPerformed(evt);
			}
		});

		bExporter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bExporterActionPerformed(evt);
			}
		});
		bImporter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bImporterActionPerformed(evt);
			}
		});
		bPrint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bPrintActionPerformed(evt);
			}
		});

		bFind.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				bFindActionPeformed(evt);
			}
		});
		bCancelLayer.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				bCancelLayerActionPerformed(evt);
			}
		});
		bFilterLayer.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// the filter options apply as the live search does
				tfFilterDocumentUpdated(null);
				bCancelLayerActionPerformed(evt);
			}
		});

		// Uses mouseReleased with the button number: the left button goes to
		// listItemsMouseClicked, the right button builds and shows the popup, and other buttons
		// are ignored.
		listItems.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				if(evt.getButton() == MouseEvent.BUTTON1){
					listItemsMouseClicked(evt);
				}else if(evt.getButton() == MouseEvent.BUTTON3){
					listItemsRightMouseClicked(evt);
				}
				
			}
		});
		
		// Arrow keys are turned into a click through listItemsKeyReleased, so keyboard selection
		// updates the form like a mouse click.
		listItems.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				listItemsKeyReleased(evt);
			}
		});
		
		// Insert, remove and attribute changes all go to tfFilterDocumentUpdating, which filters
		// only while searchAutomatically is on.
		tfFilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent evt) {
				changedUpdate(evt); 
			}
			
			@Override
			public void insertUpdate(DocumentEvent evt) {
				changedUpdate(evt);
			}
			
			@Override
			public void changedUpdate(DocumentEvent evt) {
				tfFilterDocumentUpdating(evt);
			}
		});
		
		// The numbers 1, 2 and 3 tell tfFilterKeyListener which event fired: typed, pressed or
		// released.
		tfFilter.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyTyped(KeyEvent e) {
				tfFilterKeyListener(e, 1);
			}
			@Override
			public void keyPressed(KeyEvent e) {
				tfFilterKeyListener(e, 2);
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				tfFilterKeyListener(e, 3);
			}
		});

		// The tooltip is rebuilt on each mouse entry so it matches the current search mode.
		tfFilter.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseEntered(MouseEvent e) {
				tfFilterMouseEntered(e);
			}
		});
		////Menu
		ActionListener menuListItemsActionListener = new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				menuListItemsActionPerformed(evt);
			}
		} ;
		// All seven menu items share one listener, and menuListItemsActionPerformed tells them
		// apart by event source.
		miAddItem.addActionListener(menuListItemsActionListener);
		miDeleteItem.addActionListener(menuListItemsActionListener);
		miDeleteAll.addActionListener(menuListItemsActionListener);
		miDeleteSelection.addActionListener(menuListItemsActionListener);
		miExportExcel.addActionListener(menuListItemsActionListener);
		miExportPDF.addActionListener(menuListItemsActionListener);
		miExportText.addActionListener(menuListItemsActionListener);
		
		ActionListener alBFilters = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				bFitlersActionPerformed(evt);
			}
		};
		// The three option buttons share one listener, and bFitlersActionPerformed maps the source
		// button to its filter type.
		bOpFitler1.addActionListener(alBFilters);
		bOpFitler2.addActionListener(alBFilters);
		bOpFitler3.addActionListener(alBFilters);

		bRestaure.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bRestaureActionPerformed();
			}
		});

		bMaximize.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bMaximizeActionPerformed();
			}
		});
		
		cbOpFilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cbOpFilterActionPerformed();
			}
		});
		// Press, release and drag handlers together let the user move the undecorated dialog by
		// its title, and a double-click collapses or expands it.
		MouseListener mlTitleLayerFilter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				titleLayerFilterPressedReleased(true, evt);
			}
			@Override
			public void mouseReleased(MouseEvent evt) {
				titleLayerFilterPressedReleased(false, evt);
			}
			@Override
			public void mouseClicked(MouseEvent evt) {
				titleLayerFilterMouseClicked(evt);
			}
		};
		MouseMotionListener mmlTitleLayerFilter = new MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				titleLayerFilterMouseDragged(evt);
			}
		};
		// Registered on both the label and its panel, because the label fills most of the panel
		// and would otherwise swallow the events.
		lTitleLayerFilter.addMouseMotionListener(mmlTitleLayerFilter);
		pTitleLayerFilter.addMouseMotionListener(mmlTitleLayerFilter);
		lTitleLayerFilter.addMouseListener(mlTitleLayerFilter);
		pTitleLayerFilter.addMouseListener(mlTitleLayerFilter);

	}
	
	/**
	 * Only key release (type 3) does anything. Enter sets filtreAllSearch (false with Shift held)
	 * and filters at once, whatever searchAutomatically says. Insert toggles searchAutomatically,
	 * and other keys are ignored.
	 */
	protected void tfFilterKeyListener(KeyEvent e, int type) {
		
		if(type == 1){
		}else if(type == 2){
		}else if(type ==3){
			int keyCode = e.getKeyCode();
			switch (keyCode) {
			case KeyEvent.VK_ENTER: 
				filtreAllSearch = e.isShiftDown() ? false : true ;
				tfFilterDocumentUpdated(null);
				break;
			case KeyEvent.VK_INSERT:
				searchAutomatically = !searchAutomatically ;
			break ;

			default:
				break;
			}
		}
	}
	
	/**
	 * The text shown depends on searchAutomatically at the moment the mouse enters the field.
	 */
	protected void tfFilterMouseEntered(MouseEvent e) {
		String ttText ="" ;
		if(searchAutomatically){
			ttText = "Recherche Simultanée" ;
		}else{
			ttText = "Recherche non Simultanée - Appuez sur Entrer pour effectuer la recherche !!!";
		}
		tfFilter.setToolTipText(ttText);
	}
	
	/**
	 * Single clicks are ignored. The first double-click records the current size, and each
	 * double-click then toggles between that size and a 43-pixel-high strip at the same width:
	 * 550x250 becomes 550x43, then 550x250 again.
	 */
	protected void titleLayerFilterMouseClicked(MouseEvent evt) {
		if(evt.getClickCount() < 2){
			return ;
		}
		if(originalDimensionLayerFilter == null){
			originalDimensionLayerFilter = dlgLayerFilter.getSize();
		}
		
		layerFilterReduced = !layerFilterReduced ;
		int w = originalDimensionLayerFilter.width ;
		int h =  originalDimensionLayerFilter.height ;
		if(layerFilterReduced){
			
			h = 43 ;
		}
		dlgLayerFilter.setSize(w, h);
	}
	
	/**
	 * On press, stores the pointer's offset inside the dialog. Example: dialog at (100, 200) and
	 * press at screen (130, 210) gives an offset of (30, 10). Release clears the offset.
	 */
	protected void titleLayerFilterPressedReleased(boolean pressed, MouseEvent evt) {
		if(pressed){
			int x = evt.getLocationOnScreen().x - dlgLayerFilter.getLocation().x ;
			int y = evt.getLocationOnScreen().y - dlgLayerFilter.getLocation().y ;
			pointFirstClicTitle = new Point(x, y);
		}else{
			pointFirstClicTitle = null ;
		}
	}
	
	/**
	 * Keeps the grab point under the pointer. With an offset of (30, 10), dragging to screen point
	 * (400, 300) moves the dialog to (370, 290).
	 */
	protected void titleLayerFilterMouseDragged(MouseEvent evt) {
		if(pointFirstClicTitle == null){return;}
		int x = evt.getXOnScreen() - pointFirstClicTitle.x ;
		int y = evt.getYOnScreen() - pointFirstClicTitle.y ;
		dlgLayerFilter.setLocation(x, y);
	}
	

	/**
	 * Choosing an option sends focus back to the filter field, but only when the combobox has a
	 * selection.
	 */
	protected void cbOpFilterActionPerformed() {
		if(cbOpFilter.getSelectedItem() != null)
			tfFilter.requestFocus();
		
	}

	/**
	 * Empty hook run by bRestaure; subclasses override it.
	 */
	protected void bRestaureActionPerformed() {
	}


	/**
	 * Empty hook run by bMaximize; subclasses override it.
	 */
	protected void bMaximizeActionPerformed() {

	}


	/**
	 * Maps the clicked button to option 1, 2 or 3 and applies it through setTypeFilter, which also
	 * repaints the buttons and focuses the field.
	 */
	private void bFitlersActionPerformed(ActionEvent evt) {
		int typeFilter = 0 ;
		if(evt.getSource().equals(bOpFitler1)){
			typeFilter = TYPE_FILTER_OPTION_FILTER_1;
		}else if(evt.getSource().equals(bOpFitler2)){
			typeFilter = TYPE_FILTER_OPTION_FILTER_2;
		}
		if(evt.getSource().equals(bOpFitler3)){
			typeFilter = TYPE_FILTER_OPTION_FILTER_3;
		}
		setTypeFilter(typeFilter);
	}


	/**
	 * Only hides the frame; it does not dispose it or clear the fields.
	 */
	protected void fermer(){
		this.setVisible(false);
	}

	/**
	 * Each notification uses the delay shared by all frames.
	 */
	public void notifierErreur(String erreur){
		pNotification.notifierErreur(erreur, timeOfNotificaiton);
	}

	public void notifierWarning(String warning){
		pNotification.notifierWarning(warning, timeOfNotificaiton);
	}

	public void notifierConfirmation(String confirmation){
		pNotification.notifierConfirmation(confirmation, timeOfNotificaiton);
	}

	public static int getTimeOfNotificaiton() {
		return timeOfNotificaiton;
	}

	public static void setTimeOfNotificaiton(int timeOfNotificaiton) {
		JInternalFrameManagementModel.timeOfNotificaiton = timeOfNotificaiton;
	}

	/**
	 * GUIPhoto reports a problem as a returned string. Any non-null, non-empty answer is shown as
	 * an error notification, and null or "" means success.
	 */
	protected void setPhoto(File filePhoto, boolean fromDataBase)
	{
		String response = pPhoto.setPhoto(filePhoto, fromDataBase) ;
		if(response != null && !response.equals("")){
			notifierErreur(response);
		}

	}

	/**
	 * The menu is rebuilt on each right-click. Ajouter is always present, the two delete items
	 * need a selected value, and Supprimer tous plus the export submenu need a non-empty list.
	 */
	protected void listItemsRightMouseClicked(MouseEvent evt) {
		 
		selectedItem = listItems.getSelectedValue() ;
		
		popupMenuListItems.removeAll();
		popupMenuListItems.add(miAddItem);
		if(selectedItem != null){
			popupMenuListItems.add(miDeleteItem);
			popupMenuListItems.add(miDeleteSelection);
		}
		if(dlmListItems.getSize() > 0){
			popupMenuListItems.add(miDeleteAll);
			popupMenuListItems.add(mExport);
		}

		popupMenuListItems.show(evt.getComponent(), evt.getX(), evt.getY());

	}
	
	/**
	 * Only Up and Down replay the click handler, and they pass a null event, so
	 * listItemsMouseClicked must accept null.
	 */
	protected void listItemsKeyReleased(KeyEvent evt) {
		int codeKey = evt.getKeyCode();
		if(codeKey == KeyEvent.VK_UP || codeKey == KeyEvent.VK_DOWN){
			listItemsMouseClicked(null);
		}
	}

	/**
	 * Ajouter and the two single-delete items reuse the button handlers with a null event.
	 * Supprimer tous and the three exports go to their own hooks.
	 */
	private void menuListItemsActionPerformed(ActionEvent evt) {

		if(evt.getSource().equals(miAddItem)){
			bAjouterActionPerformed(null);
		}else if(evt.getSource().equals(miDeleteItem)){
			bSupprimerActionPerformed(null);	
		}else if(evt.getSource().equals(miDeleteAll)){
			miDeleteAllActionPerformed(evt);	
		}
		else if(evt.getSource().equals(miDeleteSelection)){
			bSupprimerActionPerformed(null); // the list takes one selection
		}else if(evt.getSource().equals(miExportExcel)){
			miExportItemExcel();
		}else if(evt.getSource().equals(miExportPDF)){
			miExportItemPDF();
		}else if(evt.getSource().equals(miExportText)){
			miExportItemText();
		}
	}

	/**
	 * Returns null for an empty list, otherwise the element at index size - 1: with three items,
	 * the one at index 2.
	 */
	protected Object getLastItem() {
		Object item = null ;
		if(dlmListItems.getSize() > 0 ){
			item = dlmListItems.elementAt(dlmListItems.size()-1);
		}
		return item;
	}
	
	/**
	 * Pass-throughs to GUIPhoto, which holds the photo bytes.
	 */
	protected byte [] getDataPhoto() {
		return pPhoto.getDataPhoto() ;
	}

	protected void setDataPhoto(byte []dataPhoto) {
		pPhoto.setDataPhoto(dataPhoto);
	}

	/**
	 * Gate between live typing and filtering: with searchAutomatically off, edits are ignored
	 * until Enter or Filtrer.
	 */
	protected void tfFilterDocumentUpdating(DocumentEvent evt) {
		if(searchAutomatically){
			tfFilterDocumentUpdated(evt);
		}
	}

	/**
	 * Called with null from the Enter key and the dialog's Filtrer button, so implementations must
	 * not rely on the event.
	 */
	protected abstract void tfFilterDocumentUpdated(DocumentEvent evt);

	/**
	 * Also reached from the popup's Ajouter item with a null event.
	 */
	protected abstract void bAjouterActionPerformed(ActionEvent evt);

	/**
	 * Also reached from both popup delete items with a null event.
	 */
	protected abstract void bSupprimerActionPerformed(ActionEvent evt);

	protected abstract void bValiderActionPerformed(ActionEvent evt);

	/**
	 * Receives null when the list is navigated with the arrow keys.
	 */
	protected abstract void listItemsMouseClicked(MouseEvent evt);

	/**
	 * Receives null when the frame is closed from its title bar; hiding or disposing the frame is
	 * left to this method.
	 */
	protected abstract void bFermerActionPerformed(ActionEvent evt);

	protected abstract void miDeleteAllActionPerformed(ActionEvent evt);

	protected abstract void bExporterActionPerformed(ActionEvent evt);

	protected abstract void bImporterActionPerformed(ActionEvent evt);

	protected abstract void bPrintActionPerformed(ActionEvent evt);

	/**
	 * Empty hook for subclasses.
	 */
	protected void showInWindow(){}


	/**
	 * Toggles the filter dialog. When opening, it places the dialog's top-left at the bottom-right
	 * corner of bFind on screen; a second click hides it.
	 */
	protected void bFindActionPeformed(ActionEvent evt) {
		boolean dlgVisible = dlgLayerFilter.isVisible();
		if(!dlgVisible){
			Point l = bFind.getLocationOnScreen();
			l.x += bFind.getWidth();
			l.y += bFind.getHeight();
			dlgLayerFilter.setLocation(l);
			dlgLayerFilter.setVisible(true);
		}else{
			dlgLayerFilter.setVisible(false);
		}
		
	}
	
	/**
	 * Shared exit for the Fermer button, Escape and Filtrer; it only hides the dialog and keeps
	 * its options.
	 */
	protected void bCancelLayerActionPerformed(ActionEvent evt) {
		dlgLayerFilter.setVisible(false);		
	}

	/**
	 * Empty export hooks for the popup's Excel, PDF and text items; subclasses override them.
	 */
	protected void miExportItemExcel() {
	}
	protected void miExportItemPDF() {
	}
	protected void miExportItemText() {
	}

	/**
	 * Hides the whole left side and collapses the tree/list divider, leaving only the form area
	 * for screens that edit a single record.
	 */
	protected void setInternalFrameSingleton() {
		spTreeItems.setVisible(false);
		spListItems.setVisible(false);
		spTreeItems.setVisible(false);
		splitPaneTreeList.setDividerSize(0);
		splitPaneTreeList.setDividerLocation(0);
		pListButtons.setVisible(false);
	}

	protected void hidePhotoPanel() {
		pPhoto.setVisible(false);

	}
	
	/**
	 * Walks up the container chain to the first JFrame. It returns null when the frame is not yet
	 * added or no JFrame encloses it.
	 */
	public JFrame getParentFrame() {
		Container parent = this.getParent() ;
		while(parent != null && !( parent instanceof JFrame)){
			parent = parent.getParent() ;
		}
		if(parent != null){
			return (JFrame)parent;
		}
		return null ;
	}
	
	/**
	 * Lets any nested component find its enclosing management frame. The container itself counts
	 * if it is one, and the result is null when no ancestor matches.
	 */
	public static JInternalFrameManagementModel getJInternalFrameParentForContainer
    (Container container){
		Container parent = container ;
		while(parent != null && !( parent instanceof JInternalFrameManagementModel)){
			parent = parent.getParent() ;
		}
		if(parent == null){
			return null ;
		}
		return (JInternalFrameManagementModel)parent;
	}





	/**
	 * Only stores the shared flag; bars change when updateVisibilityNotificationBarOfDesktopPane
	 * applies it.
	 */
	public static void setVisibilityNotificationBar(boolean visibilityNotificationBar) {
		JInternalFrameManagementModel.visibilityNotificationBar = visibilityNotificationBar;
	}
	


	public static boolean isVisibilityNotificationBar() {
		return visibilityNotificationBar;
	}
	

	public NotificationLayer getNotificationBar() {
		return pNotification;
	}
	
	public void showNotificationBar()
	{
		changeVisibilityOfNotificationBar(true);
	}
	

	public void hideNotificationBar()
	{
		changeVisibilityOfNotificationBar(false);
	}

	/**
	 * Showing needs both visible and a selected frame. Otherwise the bar is hidden, so
	 * showNotificationBar on an unselected frame hides it.
	 */
	public void changeVisibilityOfNotificationBar(boolean visible) {
		// shown again over its own frame, the one in front, at its place, and hidden after its delay
		if (visible && isSelected()) pNotification.updatePositionAndShow();
		else pNotification.setVisible(false);
	}
	

	/**
	 * Writes "start-end / total" into the list's titled border. Example: page 3 with 20 per page
	 * and 45 in total gives start 41 and end 60, capped to 45, so the title is "41-45 / 45". With
	 * nbItems 0 it is "0 / 45". updateUI makes the new title show.
	 */
	protected void updateNbreItems(int nbItems, String item, int nbTotalItems) {
		TitledBorder tb = (TitledBorder)spListItems.getBorder();
		
		String title = "";
		if(nbItems == 0)
		{
			title = "0";
		}else
		{
			int start = 1 + (guiNavigator.getNumeroPage() -1)*guiNavigator.getNumberItemsInPage() ;
			int end = start - 1 + guiNavigator.getNumberItemsInPage() ;
			end  = Math.min(end, nbTotalItems) ;
			title = start+"-"+end ;
		}
		title += " / "+nbTotalItems ;
		tb.setTitle(title);
		spListItems.updateUI();
		
	}
	


	/**
	 * Applies the shared flag to every management frame in the desktop pane. Unselected frames are
	 * hidden even when the flag is true, and other internal frames are skipped.
	 */
	public static void updateVisibilityNotificationBarOfDesktopPane
	(JDesktopPane desktopPane)
	{
		for (JInternalFrame internalFrame : desktopPane.getAllFrames())
		{
			if(internalFrame instanceof JInternalFrameManagementModel)
			{
				((JInternalFrameManagementModel)internalFrame).
				changeVisibilityOfNotificationBar(visibilityNotificationBar);
			}
		}
		
	}





}
