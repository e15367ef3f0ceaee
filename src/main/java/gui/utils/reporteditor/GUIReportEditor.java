/*
 * Provides a Swing report-layout editor in which every tab holds a PageComponent whose Page keeps
 * the elements, query, fields, parameters and connection of one report. Toolbar, palette, side
 * lists and menus all act on the page of the selected tab through getCurrentPage, and
 * tpPagesStateChanged refills the side lists whenever the selected tab changes. openReport parses
 * a report XML file with JDOM into a new tab, and saving hands the page to Page.save.
 * generateReportAsPDF runs the page query and builds one PDF page per row, then the document
 * footer, then restamps page counts with iText. The static entry points drive one shared instance:
 * open a file, apply parameters, generate, then close that tab again.
 */
package gui.utils.reporteditor;

import app.utils.FrameworkRessources;

import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import communication.SocketCommunicator;

import gui.utils.GUIButtonFactory;
import gui.utils.GUIFieldFactory;
import gui.utils.GUIFontProperties;
import gui.utils.GUIImageUtils;
import gui.utils.GUIMessageByOptionPane;
import gui.utils.GUIPanelFactory;
import gui.utils.JListModified;
import gui.utils.MyJTextArea;
import gui.utils.ScrollableBar;
import gui.utils.mybuttons.TowStateButton;
import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;
import gui.utils.reporteditor.elements.BasicElementGraphic;
import gui.utils.reporteditor.elements.DataBaseField;
import gui.utils.reporteditor.elements.DynamicColumnField;
import gui.utils.reporteditor.elements.Eclipse;
import gui.utils.reporteditor.elements.ElementGraphic;
import gui.utils.reporteditor.elements.HeaderFooter;
import gui.utils.reporteditor.elements.ImageField;
import gui.utils.reporteditor.elements.Line;
import gui.utils.reporteditor.elements.ParameterField;
import gui.utils.reporteditor.elements.Rectangle;
import gui.utils.reporteditor.elements.RoundRectangle;
import gui.utils.reporteditor.elements.StaticText;
import gui.utils.reporteditor.elements.SubPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import utils.FilesAndLaunchUtils;
import utils.FontUtils;
import utils.FormatPage;
import utils.ImageFilter;
import utils.PDFCreator;
import utils.SGBDConfig;
import utils.StringUtils;

/**
 * The editor panel. getInstance hands out one shared instance, while createEditorInFrame and
 * createEditorInDialog each build a separate one through the private constructor. Tabs are added
 * only by newReport, so every tab component is a PageComponent.
 */
public class GUIReportEditor extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each palette button gets one of these as its action command. bElementsPaletteActionPerformed
	 * compares the command against them to pick the element to create or the header/footer zone to
	 * toggle.
	 */
	public static final String LINE_AC = "LINE";
	public static final String RECTANGLE_AC = "RECTANGLE";
	public static final String ROUND_RECTANGLE_AC = "ROUND RECTANGLE";
	public static final String ECLIPSE_CIRCLE_AC = "Eclipse Circle";
	public static final String TABLE_AC = "TABLE";
	public static final String IMAGE_AC = "IMAGE";
	public static final String STATIC_TEXT_AC = "STATIC TEXT";
	public static final String TEXTFIELD_AC = "TEXTFIELD";
	public static final String ZONE_REPPORT_SUBPAGE_AC = "SUB PAGE";
	public static final String DYNAMIC_COL_AC = "DYNAMIC COL";
	public static final String ZONE_REPPORT_HEADER_PAGE_AC = "HEADER PAGE";
	public static final String ZONE_REPPORT_HEADER_DOC_AC = "HEADER DOC";
	public static final String ZONE_REPPORT_FOOTER_PAGE_AC = "FOOTER PAGE";
	public static final String ZONE_REPPORT_FOOTER_DOC_AC = "FOOTER DOC";

	/**
	 * The combo is filled from this array. cbRepetitionTypeActionPerformed hands the selected
	 * index (0 to 5), not the text, to every selected element, so reordering the entries changes
	 * what each label sets.
	 */
	public static final String[] TYPE_REPETIONS = new String[] {
		"Une seul fois : la premi\u00E8re apparition",
		"Une seul fois : la premi\u00E8re page",
		"Une seul fois : la derni\u00E8re page",
		"Toutes les pages",
		"Toutes les pages paires",
		"Toutes les pages impaires"
	};


	private JPanel pToolBarTop,pPalette,pPaletteContent,pDataBase,
			pDataBaseContent,pParameters,pParametersContent,
			pDataBaseSubPage,PDataBaseSubPageContent,pStateBar;
	
	private JLabel lZoom, lPourcent;
	private JTextField tfZoom;

	private JLabel lRepetionType;
	private JComboBox cbRepetitionType;

	private JLabel lBounds;

	private ScrollableBar sbPToolBarTop;
	
	private JScrollPane spPaletteContent;
	
	private JTabbedPane tpPages;
	
	private JScrollPane spListDataBaseFields,spTASQLQuery;
	private JListModified listDataBaseFields;
	private DefaultListModel dlmListDataBAseFields;
	
	private JTextArea taSQLQuery;
	
	private JButton bQuerySQL,bConfigSGBD;
	
	private JScrollPane spListParametersFields;
	private JListModified listParametersFields;
	private DefaultListModel dlmListParametersFields;
	
	private JButton bAddParam,bRemoveParam;
	
	private JScrollPane spListDataBaseFieldsSubPage;
	private JListModified listDataBaseFieldsSubPage;
	private DefaultListModel dlmListDataBaseFieldsSubPage;
	
	/**
	 * Fourteen TowStateButtons in a fixed order: indices 0 to 9 are drawing tools and 10 to 13
	 * toggle header and footer zones. initComponents sets action commands by position and casts
	 * every entry to TowStateButton.
	 */
	private List<Component> bElementsPalette;
	
	private JButton bToolBarNewReport,bToolBarOpenReport,
		bToolBarSaveReport,bToolBarGeneratePDF;
	
	private GUIFontProperties pFontsParameters;
	
	private JRadioButton rbPortrait, rbLandscape;
	private JPanel pOrientationPage;

	private TowStateButton tsbFrench,tsbArabic;
	
	private JPanel pLanguage;
	
	private JPanel pPositionAndSize;
	private JLabel lPositionX,lPositionY,lSizeWidth,
		lSizeHeight,lPosMouseX,lPosMouseY;
	private JTextField tfPositionX,tfPositionY,tfSizeWidth,tfSizeHeight;
	
	private JComboBox cbFormatPage;
	
	private JLabel lWidthPage,lHeightPage;
	private JTextField tfWidthPage,tfHeightPage;

	private TowStateButton tsbAlignLeftTop,tsbAlignCenterTop,tsbAlignRightTop,
			tsbAlignLeftMiddle,tsbAlignCenterMiddle,tsbAlignRightMiddle,
			tsbAlignLeftBottom,tsbAlignCenterBottom,tsbAlignRightBottom;
	
	private JPopupMenu popupMenuReportTab;
	private JMenuItem miClose,miCloseOthers,miCloseAll;
	
	
	/**
	 * This popup is built empty here and nothing in this class adds to it. It and its items are
	 * exposed through the getters near the end of the class.
	 */
	private JPopupMenu popupMenuReport;
	
	private JMenu mAlignement,mAlignementVertical,mAlignementHorizontal;
	private JRadioButtonMenuItem rmiAHLeft,rmiAHCenter,rmiAHRight,
		rmiAVTop,rmiAVMiddle,rmiAVBottom;
	private JMenuItem miOpenImageFile;
	private JSeparator sepElementGraphicProperties;
	private JMenuItem miElementGraphicProperties;
	private JCheckBoxMenuItem miForDynamicCol,miLineInSubPage;
	private JSeparator sepMiForDynamicCol;
	
	private JMenu mEdition, mLinkSubPage;
	private JMenuItem miEditionCopy,miEditionCut,miEditionPast;
	private ActionListener alLinkSubPageItems;
	
	private JMenu mZOrder;
	private JMenuItem miZOrderFirst,miZOrderLast,miZOrderReculer,
		miZOrderAvancer;
	
	private JSeparator sepPageProperties;
	private JMenuItem miPageProperties;
	
	private JCheckBoxMenuItem miGrilleMilimitre,miArticleDefini;
	
	/**
	 * Attached by newReport to each tab header. A click selects that tab, and a right click also
	 * opens the close menu.
	 */
	private MouseListener reportMouseListener;
	/**
	 * One listener shared by the close buttons of all tab headers. bCloseTabActionPerformed finds
	 * the tab from the button's parent component.
	 */
	private ActionListener bCloseTabActionListener;
	
	private JPopupMenu popupMenuRecentsFiles;
	/**
	 * Kept in the same order as listOfRecentsFiles, one menu item per path, with the item text
	 * being the path itself. addRecentOpenedFile moves or inserts entries in both lists together.
	 */
	private List<JMenuItem> listMIRecentsFiles;
	private ActionListener alMenuItemsRecentsFiles;
	private static final String FILE_OF_RECENTS_REPORTS = "recentsFile.dat";
	private static final File FILE_RECENTS_REPORTS = new File(FILE_OF_RECENTS_REPORTS);
	/**
	 * Paths of reports opened or saved, most recent first after each addition. The list is written
	 * back whole to FILE_RECENTS_REPORTS, which is a relative path and so resolves against the
	 * working directory.
	 */
	private List<String> listOfRecentsFiles = new ArrayList<>();
	
	
	
	/**
	 * Directories are accepted so the chooser can still navigate. Files match on a
	 * case-insensitive ".xml" ending, so "REPORT.XML" is listed.
	 */
	private static final FileFilter XML_FILE_FILTER = new FileFilter() {

		@Override
		public String getDescription() {
			return "Fichier xml uniquement (*.xml)";
		}

		@Override
		public boolean accept(File file) {
			// The absolute path is lowercased before the suffix test, so "a/b/Rapport.Xml" passes
			// and "rapport.xml.bak" does not.
			if( file.isDirectory() || (file.isFile() && file.getAbsolutePath().toLowerCase().endsWith(".xml")) ){
				return true;
			}
			return false;
		}
		
	};
	
	
	private JFileChooser fcOpenReport, fcSaveReport;

	private JFileChooser fcOpenImage;
	
	/**
	 * Editor-wide default connection. openReport gives it to a page when the report file has no
	 * usable sgbdConfig element.
	 */
	private SGBDConfig sgbdConfig = null;
	
	/**
	 * When false, initRecentsFiles reads nothing and builds no popup, and addRecentOpenedFile
	 * neither updates the lists nor writes the file.
	 */
	private boolean useRecentsFiles = true;
	
	
	/**
	 * Created lazily by the first getInstance call. Later calls return the same object whatever
	 * flag they pass.
	 */
	private static GUIReportEditor instance = null;
	
	public static GUIReportEditor getInstance(){
		return getInstance(true);
	}
	
	/**
	 * The flag matters only when the instance is created. For example, getInstance(false) after an
	 * earlier getInstance() returns the editor that already uses recent files.
	 */
	public static GUIReportEditor getInstance(boolean useRecentsFiles){
		if(instance == null){
			instance = new GUIReportEditor(useRecentsFiles);
		}
		return instance;
	}
	
	/**
	 * Creates the instance with recent files on if it does not exist yet. It then replaces the
	 * default connection on every call, except when the argument is null, because setSgbdConfig
	 * ignores null.
	 */
	public static GUIReportEditor getInstance(SGBDConfig sgbdConfig){
		if(instance == null){
			instance = new GUIReportEditor();
		}
		instance.setSgbdConfig(sgbdConfig);
		return instance;
	}
	
	/**
	 * Delegates with recent files enabled.
	 */
	private GUIReportEditor() {
		this(true);
	}
	
	private GUIReportEditor(boolean useRcentFiles) {
		this.useRecentsFiles = useRcentFiles;
		initComponents();
	}
	
	/**
	 * Builds the default connection from the five values before the components exist.
	 * useRecentsFiles keeps its field default of true.
	 */
	private GUIReportEditor(String host,String port,String dataBase,
			String user,String password){
		sgbdConfig = SGBDConfig.getInstance(host,port,dataBase,user,password);
		initComponents();
	}
	
	private GUIReportEditor(SGBDConfig sgbdConfig){
		this.sgbdConfig = sgbdConfig;
		initComponents();
	}
	
	/**
	 * Loads one path per line from the recents file, creating an empty file first if none exists.
	 * Blank lines and paths that no longer exist are dropped. Any exception is printed and
	 * whatever was read is kept, and the shared listener and popup are still built. It needs
	 * listMIRecentsFiles to exist already, which initComponents ensures by creating it just
	 * before.
	 */
	private void initRecentsFiles(){
		if( ! useRecentsFiles ){
			return;
		}
		File recentOpenedFile = new File(FILE_OF_RECENTS_REPORTS);
		try {
			// Creating the file up front lets the read below return an empty text instead of
			// failing on a first start.
			if( ! recentOpenedFile.exists() )recentOpenedFile.createNewFile();
			String linesOfROF = FilesAndLaunchUtils.readTextFile(recentOpenedFile);
			// The lines are split on '\n' only. The trim below removes a trailing '\r' from CRLF
			// files, so "C:\\r.xml\r" still resolves to an existing file.
			String lines[] = linesOfROF.split("\\n");
			for(String line : lines){
				line = line.trim();
				if(line.equals(""))continue;
				File file = new File(line);
				if(file.exists()){
					listOfRecentsFiles.add(line);
					listMIRecentsFiles.add(new JMenuItem(line));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// One listener is shared by every recent-file item. addRecentOpenedFile reuses it for
		// entries added later.
		alMenuItemsRecentsFiles = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				menuItemsRecentsFilesActionPerformed(e);
				
			}
		};
		
		// popup Menu for Recents Files
		popupMenuRecentsFiles = new JPopupMenu();
		for(JMenuItem mi : listMIRecentsFiles){
			mi.addActionListener(alMenuItemsRecentsFiles);
			popupMenuRecentsFiles.add(mi);
		}
		
	}
	
	
	/**
	 * Builds every control, then wires events, then lays out, then opens a first empty tab. The
	 * order matters: allEvents creates bCloseTabActionListener and reportMouseListener, which
	 * newReport attaches to the new tab header, so running newReport earlier would attach null
	 * listeners.
	 */
	private void initComponents(){
		
		// Must exist before initRecentsFiles appends menu items to it.
		listMIRecentsFiles = new ArrayList<>();
		initRecentsFiles();
		
		Border etchedBorder = BorderFactory.createEtchedBorder();
		
		tpPages = new JTabbedPane();
		tpPages.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		
		bElementsPalette = new ArrayList<>();
		
		// The order of these adds fixes the indices used by the setActionCommand calls and the
		// exclusion sublist below.
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Line",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Rectangle",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Round Rectangle",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Eclipse / Circle",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Table",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Image",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Static Text",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("TextField",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Sub Page",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Dynamic Column",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Header Page",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Header Doc",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Footer Page",null));
		bElementsPalette.add(GUIButtonFactory.createTwoStateButton("Footer Doc",null));
		
		
		((TowStateButton)bElementsPalette.get(0)).setActionCommand(LINE_AC);
		((TowStateButton)bElementsPalette.get(1)).setActionCommand(RECTANGLE_AC);
		((TowStateButton)bElementsPalette.get(2)).setActionCommand(ROUND_RECTANGLE_AC);
		((TowStateButton)bElementsPalette.get(3)).setActionCommand(ECLIPSE_CIRCLE_AC);
		((TowStateButton)bElementsPalette.get(4)).setActionCommand(TABLE_AC);
		((TowStateButton)bElementsPalette.get(5)).setActionCommand(IMAGE_AC);
		((TowStateButton)bElementsPalette.get(6)).setActionCommand(STATIC_TEXT_AC);
		((TowStateButton)bElementsPalette.get(7)).setActionCommand(TEXTFIELD_AC);
		((TowStateButton)bElementsPalette.get(8)).setActionCommand(ZONE_REPPORT_SUBPAGE_AC);
		((TowStateButton)bElementsPalette.get(9)).setActionCommand(DYNAMIC_COL_AC);
		((TowStateButton)bElementsPalette.get(10)).setActionCommand(ZONE_REPPORT_HEADER_PAGE_AC);
		((TowStateButton)bElementsPalette.get(11)).setActionCommand(ZONE_REPPORT_HEADER_DOC_AC);
		((TowStateButton)bElementsPalette.get(12)).setActionCommand(ZONE_REPPORT_FOOTER_PAGE_AC);
		((TowStateButton)bElementsPalette.get(13)).setActionCommand(ZONE_REPPORT_FOOTER_DOC_AC);
		

		// size()-4 is 10, so each of the first ten buttons (the drawing tools) gets those same ten
		// as its exclusion list. The four zone toggles at indices 10 to 13 get no exclusion list.
		for (int i = 0; i < bElementsPalette.size()-4; i++) {
			((TowStateButton)bElementsPalette.get(i)).setListExclusion(bElementsPalette.subList(0, bElementsPalette.size()-4));
		}
		
		// Every palette button gets a gray border and is made non-focusable, whether it is a tool
		// or a zone toggle.
		for (int i = 0; i < bElementsPalette.size(); i++) {
			((TowStateButton)bElementsPalette.get(i)).setBorder(BorderFactory.createLineBorder(Color.GRAY));
			((TowStateButton)bElementsPalette.get(i)).setFocusable(false);
		}
		
		// A grid of 7 rows by 2 columns, which holds the 14 palette buttons exactly.
		pPaletteContent = GUIPanelFactory.createBoxPanel(7, 2, bElementsPalette);
		spPaletteContent = new JScrollPane(pPaletteContent);
		pPalette = GUIPanelFactory.createTitledPanel("Pallette",spPaletteContent);
		
		
		dlmListDataBAseFields = new DefaultListModel();
		listDataBaseFields = new JListModified(dlmListDataBAseFields);
		spListDataBaseFields = new JScrollPane(listDataBaseFields);
		spListDataBaseFields.setBorder(BorderFactory.createTitledBorder("Champs : "));
		
		// Its text is stored on the page by bQuerySQLActionPerformed and rewritten from the page
		// by tpPagesStateChanged and openReport, so each tab keeps its own query.
		taSQLQuery = new MyJTextArea();
		spTASQLQuery = new JScrollPane(taSQLQuery);
		spTASQLQuery.setBorder(BorderFactory.createTitledBorder("Requ\u00EAte SQL : "));
		
		bQuerySQL = GUIButtonFactory.createValidateButton("Ex\u00E9cuter SQL");
		
		bConfigSGBD = GUIButtonFactory.createSimpleButton("SGBD Config.", FrameworkRessources.CONFIGURATION_ICON_20_20);
		
		Component[] componentButtonSQL = new Component[]{
			bConfigSGBD,bQuerySQL
		};
		JPanel pButtonsSQL = GUIPanelFactory.createBoxPanel(1, 2, componentButtonSQL);
		pButtonsSQL.setSize(0, 20);
		Component[] componentSQLQuery = new Component[]{
			spTASQLQuery,pButtonsSQL	
		};
		spTASQLQuery.setSize(0, 65);
		JPanel pSqlQuery =  GUIPanelFactory.createPanelLinearLayoutVerticalWithoutGap(componentSQLQuery);

		spListDataBaseFields.setSize(0, 0);
		pSqlQuery.setSize(0, 90);
		Component[] componentDataBase = new Component[]{
			spListDataBaseFields,pSqlQuery	
		};
		pDataBaseContent = GUIPanelFactory.createPanelLinearLayoutVertical(componentDataBase);
		pDataBaseContent.setBorder(BorderFactory.createLineBorder(Color.RED));
		pDataBase = GUIPanelFactory.createTitledPanel("Champs Base de donn\u00E9es",
				new JScrollPane(pDataBaseContent));
		
		dlmListParametersFields = new DefaultListModel();
		listParametersFields = new JListModified(dlmListParametersFields);
		spListParametersFields = new JScrollPane(listParametersFields);
		
		bAddParam = GUIButtonFactory.createValidateButton("Ajouter");
		bRemoveParam = GUIButtonFactory.createCancelButton("Supprimer");
		
		Component[] componentsButtonsParams = new Component[]{
				bAddParam,bRemoveParam
		};
		JPanel pButtonsParams = GUIPanelFactory.createBoxPanel(1, 2, componentsButtonsParams);
		pButtonsParams.setSize(0, 20);
		
		Component[] componentParameters = new Component[]{
				spListParametersFields,pButtonsParams	
		};
		pParametersContent = GUIPanelFactory.createPanelLinearLayoutVerticalWithoutGap(componentParameters);
		pParameters = GUIPanelFactory.createTitledPanel("Param\u00E8tres",
				new JScrollPane(pParametersContent));
		
		dlmListDataBaseFieldsSubPage = new DefaultListModel();
		listDataBaseFieldsSubPage = new JListModified(dlmListDataBaseFieldsSubPage);
		spListDataBaseFieldsSubPage = new JScrollPane(listDataBaseFieldsSubPage);
		Component[] componentDataBaseSubPage = new Component[]{
			spListDataBaseFieldsSubPage
		};
		PDataBaseSubPageContent = GUIPanelFactory.createBoxPanel(1, 1, componentDataBaseSubPage);
		pDataBaseSubPage = GUIPanelFactory.createTitledPanel("Base de donn\u00E9es - Sous-Page",
				PDataBaseSubPageContent);
		// Hidden until tpPagesStateChanged finds a selected SubPage that has fields to list.
		pDataBaseSubPage.setVisible(false);
		
		// No tab exists yet, so getCurrentPage returns null and all palette buttons start
		// disabled. newReport enables them once it has added the first tab.
		setEnabledElementsPalette();

		bToolBarNewReport = GUIButtonFactory.createSimpleButtonWithBorder("", FrameworkRessources.NEW_REPORT_ICON_20_20);
		bToolBarOpenReport = GUIButtonFactory.createSimpleButtonWithBorder("", FrameworkRessources.OPEN_REPORT_ICON_20_20);
		bToolBarSaveReport = GUIButtonFactory.createSimpleButtonWithBorder("", FrameworkRessources.SAVE_REPORT_ICON_20_20);
		bToolBarGeneratePDF = GUIButtonFactory.createSimpleButtonWithBorder("", FrameworkRessources.PDF_ICON_20_20);
		bToolBarNewReport.setFocusable(false);
		bToolBarOpenReport.setFocusable(false);
		bToolBarSaveReport.setFocusable(false);
		bToolBarGeneratePDF.setFocusable(false);
		bToolBarNewReport.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		bToolBarOpenReport.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		bToolBarSaveReport.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		bToolBarGeneratePDF.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		Component[] componentsButtons = new Component[]{
				bToolBarNewReport,bToolBarOpenReport,
				bToolBarSaveReport,bToolBarGeneratePDF	
		};
		JPanel pButtons = GUIPanelFactory.createBoxPanel(2, 2, componentsButtons);
		pButtons.setSize(44, 40);
		
		pFontsParameters = new GUIFontProperties(500,30);
		pFontsParameters.getFontProperties();
		
		rbPortrait = new JRadioButton("Portrait");
		rbLandscape = new JRadioButton("Paysage");
		ButtonGroup bgOrientation = new ButtonGroup();
		bgOrientation.add(rbPortrait);
		bgOrientation.add(rbLandscape);
		// This sets only the radio state. A page's orientation changes only when one of these
		// buttons fires pageOrientationActionPerformed.
		rbPortrait.setSelected(true);
		rbPortrait.setBorder(null);
		rbLandscape.setBorder(null);
		
		Component[] compenentsOrientation = new Component[]{
				rbPortrait, rbLandscape
		};
		pOrientationPage = GUIPanelFactory.createPanelLinearLayoutVertical(compenentsOrientation);
		pOrientationPage.setSize(100, 40);
		pOrientationPage.setBorder(BorderFactory.createEtchedBorder());

		// The language buttons decide the type and alignment of new StaticText and DataBaseField
		// elements. When the Arabic button is clicked, those elements get ARABIC_FIELD with RIGHT
		// alignment.
		tsbFrench = new TowStateButton("FR");
		tsbArabic = new TowStateButton("AR");
		tsbArabic.setFont(tsbArabic.getFont().deriveFont(10f));
		tsbFrench.setFont(tsbArabic.getFont());
		tsbArabic.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbFrench.setBorder(BorderFactory.createLineBorder(Color.BLUE));

		tsbFrench.setFocusable(false);
		tsbArabic.setFocusable(false);
		Component[] CompnentsLanguage = new Component[]{
				tsbFrench,tsbArabic
		};
		pLanguage = GUIPanelFactory.createBoxPanel(2, 1, CompnentsLanguage);
		pLanguage.setSize(20, 36);
		
		List<Component> listLanguages = new ArrayList<>();
		listLanguages.add(tsbFrench);
		listLanguages.add(tsbArabic);
		tsbFrench.setListExclusion(listLanguages);
		tsbArabic.setListExclusion(listLanguages);
		// Both buttons share one exclusion list, and French starts clicked, so new text elements
		// default to the French type.
		tsbFrench.setClicked(true, tsbFrench);

		lPositionX = new JLabel("X : ");
		lPositionY = new JLabel("Y : ");
		lSizeWidth = new JLabel("Largeur : ");
		lSizeHeight = new JLabel("Hauteur : ");
		lPosMouseX = new JLabel("X : ");
		lPosMouseY = new JLabel("Y : ");
		// Natural-number fields. poisitonsAndSizesKeyReleased reads them with Integer.parseInt
		// after replacing blank input.
		tfPositionX = GUIFieldFactory.createNaturalField(4);
		tfPositionY = GUIFieldFactory.createNaturalField(4);
		tfSizeWidth = GUIFieldFactory.createNaturalField(5);
		tfSizeHeight = GUIFieldFactory.createNaturalField(5);
		
		lPositionX.setSize(50, 16);
		lPositionY.setSize(50, 16);
		lSizeWidth.setSize(80, 16);
		lSizeHeight.setSize(80, 16);
		lPosMouseX.setSize(70, 16);
		lPosMouseY.setSize(70, 16);
		tfPositionX.setSize(50, 16);
		tfPositionY.setSize(50, 16);
		tfSizeWidth.setSize(50, 16);
		tfSizeHeight.setSize(50, 16);
		
		Component[] positionSizesComponents = new Component[]{
				lPositionX,tfPositionX,lPositionY,
					tfPositionY,lPosMouseX,
					lSizeWidth,tfSizeWidth,
					lSizeHeight,tfSizeHeight,lPosMouseY
		};
		pPositionAndSize = GUIPanelFactory.createPanelLinearLayoutHorizontal(positionSizesComponents,5);
		pPositionAndSize.setBorder(BorderFactory.createEtchedBorder());
		pPositionAndSize.setSize(330	, 40);
		
		// The items are the FormatPage objects themselves. cbPageFormatActionPerformed passes the
		// selected one directly to the page.
		cbFormatPage = new MyJCombobox(FormatPage.PAGE_FORMATS);
		cbFormatPage.setSize(150, 40);
		
		lWidthPage = new JLabel("Largeur : ");
		lHeightPage = new JLabel("Hauteur : ");
		tfWidthPage = GUIFieldFactory.createNumericField();
		tfHeightPage = GUIFieldFactory.createNumericField();
		Component[] componentsSizesPage = new Component[]{
				lWidthPage,tfWidthPage,lHeightPage,tfHeightPage	
		};
		JPanel pSizesPage = GUIPanelFactory.createBoxPanel(2, 2, componentsSizesPage);
		pSizesPage.setBorder(BorderFactory.createEtchedBorder());
		pSizesPage.setSize(150, 40);
		
		// The nine alignment icons are cut from one image as a three-by-three grid of 15x13 cells
		// spaced 22 pixels apart. Rows go top, middle, bottom and columns go left, centre, right,
		// matching the button names below.
		Image imgAlignements = FrameworkRessources.ALIGNEMENTS_ICONS.getImage();
		ImageIcon icALT = GUIImageUtils.clipZone(imgAlignements, 2, 4, 15, 13);
		ImageIcon icACT = GUIImageUtils.clipZone(imgAlignements, 24, 4, 15, 13);
		ImageIcon icART = GUIImageUtils.clipZone(imgAlignements, 46, 4, 15, 13);
		
		ImageIcon icALM = GUIImageUtils.clipZone(imgAlignements, 2, 26, 15, 13);
		ImageIcon icACM = GUIImageUtils.clipZone(imgAlignements, 24, 26, 15, 13);
		ImageIcon icARM = GUIImageUtils.clipZone(imgAlignements, 46, 26, 15, 13);
		
		ImageIcon icALB = GUIImageUtils.clipZone(imgAlignements, 2, 48, 15, 13);
		ImageIcon icACB = GUIImageUtils.clipZone(imgAlignements, 24, 48, 15, 13);
		ImageIcon icARB = GUIImageUtils.clipZone(imgAlignements, 46, 48, 15, 13);
		
		tsbAlignLeftTop = new TowStateButton("",icALT);
		tsbAlignCenterTop = new TowStateButton("",icACT);
		tsbAlignRightTop = new TowStateButton("",icART);
		
		tsbAlignLeftMiddle = new TowStateButton("",icALM);
		tsbAlignCenterMiddle = new TowStateButton("",icACM);
		tsbAlignRightMiddle = new TowStateButton("",icARM);
		
		tsbAlignLeftBottom = new TowStateButton("",icALB);
		tsbAlignCenterBottom = new TowStateButton("",icACB);
		tsbAlignRightBottom = new TowStateButton("",icARB);
		
		tsbAlignLeftTop.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignCenterTop.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignRightTop.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignLeftMiddle.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignCenterMiddle.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignRightMiddle.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignLeftBottom.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignCenterBottom.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		tsbAlignRightBottom.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		
		Component[] componentsButtonsAlignements = new Component[]{
				tsbAlignLeftTop, tsbAlignCenterTop, tsbAlignRightTop,
				tsbAlignLeftMiddle, tsbAlignCenterMiddle, tsbAlignRightMiddle,
				tsbAlignLeftBottom, tsbAlignCenterBottom, tsbAlignRightBottom
		};
		// All nine alignment buttons share one exclusion array.
		tsbAlignLeftTop.setListExclusion(componentsButtonsAlignements);
		tsbAlignCenterTop.setListExclusion(componentsButtonsAlignements);
		tsbAlignRightTop.setListExclusion(componentsButtonsAlignements);
		tsbAlignLeftMiddle.setListExclusion(componentsButtonsAlignements);
		tsbAlignCenterMiddle.setListExclusion(componentsButtonsAlignements);
		tsbAlignRightMiddle.setListExclusion(componentsButtonsAlignements);
		tsbAlignLeftBottom.setListExclusion(componentsButtonsAlignements);
		tsbAlignCenterBottom.setListExclusion(componentsButtonsAlignements);
		tsbAlignRightBottom.setListExclusion(componentsButtonsAlignements);
		
		tsbAlignLeftTop.setClicked(true, tsbAlignCenterTop);
		
		JPanel pButtonsAlignements = GUIPanelFactory.createBoxPanel(3, 3, componentsButtonsAlignements);
		pButtonsAlignements.setSize(60, 40);
		
		
		
		// The toolbar is, from left to right: file buttons, font controls, language, orientation,
		// page format, custom page size, position/size fields, and the alignment grid.
		Component[] components = new Component[]{
			pButtons,pFontsParameters,pLanguage,
			pOrientationPage,cbFormatPage,pSizesPage,pPositionAndSize,
			pButtonsAlignements	
		};
		pToolBarTop = GUIPanelFactory.createPanelAsToolBar(components);
		pToolBarTop.setBorder(etchedBorder);
		
		pStateBar = new JPanel();
		pStateBar.setBorder(etchedBorder);
		
		lZoom = new JLabel("Zoom : ");
		lPourcent = new JLabel("%");
		
		tfZoom = GUIFieldFactory.createNaturalField(3);
		
		lRepetionType = new JLabel("Type de R\u00E9p\u00E9tition de l'\u00E9l\u00E9ment : ");
		cbRepetitionType = new MyJCombobox(TYPE_REPETIONS);
		
		lBounds = new JLabel();
		
		lZoom.setVerticalAlignment(JLabel.CENTER);
		lPourcent.setVerticalAlignment(JLabel.CENTER);
		
		
		sbPToolBarTop = new ScrollableBar(pToolBarTop);
		
		//popup menu TabReport
		popupMenuReportTab = new JPopupMenu();
		miClose = new JMenuItem("Fermer", FrameworkRessources.CLOSE_ICON);
		miCloseOthers = new JMenuItem("Fermer les autres", FrameworkRessources.CLOSE_ICON);
		miCloseAll = new JMenuItem("Fermer tous", FrameworkRessources.CLOSE_ICON);
		
		popupMenuReportTab.add(miClose);
		popupMenuReportTab.add(miCloseOthers);
		popupMenuReportTab.add(miCloseAll);
		
		//popup Menu Report
		popupMenuReport = new JPopupMenu();
		
		mAlignement = new JMenu("Alignement du Text");
		mAlignementHorizontal = new JMenu("Horizontal");
		mAlignementVertical = new JMenu("Vertical");
		rmiAHLeft = new JRadioButtonMenuItem("Gauche");
		mAlignementHorizontal.add(rmiAHLeft);
		rmiAHCenter = new JRadioButtonMenuItem("Centre");
		mAlignementHorizontal.add(rmiAHCenter);
		rmiAHRight = new JRadioButtonMenuItem("Droite");
		mAlignementHorizontal.add(rmiAHRight);
		// Each group keeps one item per axis selected. rmiAlignementActionPerformed applies only
		// the axis of the item that fired.
		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(rmiAHLeft);bg1.add(rmiAHCenter);bg1.add(rmiAHRight);
		rmiAHLeft.setSelected(true);
		
		rmiAVTop = new JRadioButtonMenuItem("Haut");
		mAlignementVertical.add(rmiAVTop);
		rmiAVMiddle = new JRadioButtonMenuItem("Centre");
		mAlignementVertical.add(rmiAVMiddle);
		rmiAVBottom = new JRadioButtonMenuItem("Bas");
		mAlignementVertical.add(rmiAVBottom);
		rmiAVTop.setSelected(true);
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(rmiAVTop); bg2.add(rmiAVMiddle); bg2.add(rmiAVBottom);
		rmiAVTop.setSelected(true);
		
		mAlignement.add(mAlignementHorizontal);
		mAlignement.add(mAlignementVertical);
		
		
		sepPageProperties = new JSeparator();
		miGrilleMilimitre = new JCheckBoxMenuItem("Afficher la Grille");
		miPageProperties = new JMenuItem("Propri\u00E9t\u00E9s de la Page");
		
		miOpenImageFile = new JMenuItem("Ouvrir un fichier image");
		
		miElementGraphicProperties = new JMenuItem("Propri\u00E9t\u00E9s du dessin");
		sepElementGraphicProperties = new JSeparator();
		
		// Both check items act only when the first selected element is a StaticText whose
		// isStaticText() returns true.
		miForDynamicCol= new JCheckBoxMenuItem("Pour les colonnes dynamique ");
		miLineInSubPage = new JCheckBoxMenuItem("Une ligne dans une sous-report");
		sepMiForDynamicCol = new JSeparator();
		
		mEdition = new JMenu("\u00C9dition");
		mLinkSubPage = new JMenu("Lier avec un SubPage");
		
		miEditionCopy = new JMenuItem("Copier");
		// The same key strokes are bound again on the panel by configureKeysForPane, and both
		// routes end in the same copy, cut and paste methods.
		miEditionCopy.setAccelerator(KeyStroke.getKeyStroke("ctrl pressed C"));
		miEditionCut = new JMenuItem("Coper");
		miEditionCut.setAccelerator(KeyStroke.getKeyStroke("ctrl pressed X"));
		miEditionPast = new JMenuItem("Coller");
		miEditionPast.setAccelerator(KeyStroke.getKeyStroke("ctrl pressed V"));
		// Stays disabled until copyElements or cutElements leaves at least one element in Page's
		// shared paste list.
		miEditionPast.setEnabled(false);
		mEdition.add(miEditionCopy);mEdition.add(miEditionCut);mEdition.add(miEditionPast);
		
		mZOrder = new JMenu("Ordre d'Affichage");
		miZOrderAvancer = new JMenuItem("Avancer");
		miZOrderReculer = new JMenuItem("R\u00E9culer");
		miZOrderFirst = new JMenuItem("En avant");
		miZOrderLast = new JMenuItem("En arri\u00E8re");
		mZOrder.add(miZOrderAvancer); mZOrder.add(miZOrderReculer);
		mZOrder.add(miZOrderFirst);mZOrder.add(miZOrderLast);
		
		miArticleDefini = new JCheckBoxMenuItem("Article D\u00E9fini");
		
		// The choosers are kept as fields so the last folder and file persist between dialogs.
		// menuItemsRecentsFilesActionPerformed also points both at a reopened file.
		fcOpenReport = new JFileChooser();
		fcOpenReport.setDialogTitle("Ouvrir un Rapport");
		fcOpenReport.setDialogType(JFileChooser.OPEN_DIALOG);
		fcOpenReport.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fcOpenReport.setFileFilter(XML_FILE_FILTER);
		
		fcSaveReport = new JFileChooser();
		fcSaveReport.setDialogTitle("Sauvegarder un Rapport");
		fcSaveReport.setDialogType(JFileChooser.SAVE_DIALOG);
		// No selection mode is set here. bToolBarSaveReportActionPerformed appends ".xml" itself
		// when the chosen name lacks it.
		fcSaveReport.setFileFilter(XML_FILE_FILTER);
		
		fcOpenImage = new JFileChooser();
		fcOpenImage.setDialogTitle("Choisir une Image");
		fcOpenImage.setDialogType(JFileChooser.OPEN_DIALOG);
		fcOpenImage.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fcOpenImage.setFileFilter(new ImageFilter("allImage"));
		
		// Must run before newReport, because it assigns the listeners that newReport attaches to
		// the tab header.
		allEvents();
		allLayout();
		
		
		// The editor therefore always opens with one empty tab titled "Report 1".
		newReport();
		// The bindings use WHEN_IN_FOCUSED_WINDOW, so the shortcuts fire while any component in
		// the editor's window has focus.
		configureKeysForPane(this);
	}
	


	/**
	 * Maps Ctrl+C, X and V to copy, cut and paste, Ctrl+O, S, P and N to open, save, PDF and new
	 * report, and Ctrl+R to the recent-files popup. The open, save and PDF shortcuts reuse the
	 * toolbar handlers, so they ask the same questions and run the same checks.
	 */
	private void configureKeysForPane(JComponent rootPane){
		InputMap inputMap = 
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed C"), "copyElements");
		rootPane.getActionMap().put("copyElements", new AbstractAction("copyElements") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				copyElements();
			}
		});
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed X"), "cutElements");
		rootPane.getActionMap().put("cutElements", new AbstractAction("cutElements") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				cutElements();
			}
		});
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed V"), "pastElements");
		rootPane.getActionMap().put("pastElements", new AbstractAction("pastElements") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				pastElements();
			}
		});
		
		
		// This reuses the key name "copyElements", so it replaces the action registered above.
		// Both actions call copyElements, so the shortcut behaves the same.
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed C"), "copyElements");
		rootPane.getActionMap().put("copyElements", new AbstractAction("copierElements") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				copyElements();
			}
		});
		
		
		
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed O"), "openReport");
		rootPane.getActionMap().put("openReport", new AbstractAction("openReport") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				bToolBarOpenReportActionPerformed(actionEvent);
			}
		});
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed S"), "saveReport");
		rootPane.getActionMap().put("saveReport", new AbstractAction("saveReport") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				bToolBarSaveReportActionPerformed(actionEvent);
			}
		});
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed P"), "generatePDF");
		rootPane.getActionMap().put("generatePDF", new AbstractAction("generatePDF") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				bToolBarPDFActionPerformed(actionEvent);
			}
		});
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed N"), "newReport");
		rootPane.getActionMap().put("newReport", new AbstractAction("newReport") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				newReport();
			}
		});
		// The popup appears at the top-left corner of the open button, as showRecentsFiles places
		// it.
		inputMap.put(KeyStroke.getKeyStroke("ctrl pressed R"), "recentFiles");
		rootPane.getActionMap().put("recentFiles", new AbstractAction("recentFiles") {
			
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				showRecentsFiles();
			}
		});
	}
	
	/**
	 * A null argument keeps the current value, so createEditorInFrame(title) leaves the new editor
	 * without a default connection.
	 */
	public void setSgbdConfig(SGBDConfig sgbdConfig) {
		if(sgbdConfig != null){
			this.sgbdConfig = sgbdConfig;
		}
	}

	public SGBDConfig getSgbdConfig() {
		return sgbdConfig;
	}
	

	
	/**
	 * Returns null when no tab is selected, which is the case once every tab is closed. Almost
	 * every handler checks this first.
	 */
	private Page getCurrentPage(){
		if(tpPages.getSelectedIndex() == -1) return null;
		// getComponentAt returns the tab content, and newReport, the only place adding tabs,
		// always adds a PageComponent.
		PageComponent pc =(PageComponent) tpPages.getComponentAt(tpPages.getSelectedIndex());
		return pc.getPage();
	}
	

	/**
	 * Puts every palette button, tool or zone toggle, back in the unclicked state with
	 * setClicked(false, null).
	 */
	public void unselectElementsPalette(){
		for (Component c : bElementsPalette) {
			((TowStateButton)c).setClicked(false, null);
		}
	}
	
	/**
	 * Palette buttons are enabled exactly when a tab is selected. This is called after tabs are
	 * added or closed.
	 */
	private void setEnabledElementsPalette(){
		Page currentPage = getCurrentPage();
		boolean enabled = currentPage!= null;
		for (Component c : bElementsPalette) {
			c.setEnabled(enabled);
		}
	}
	

	/**
	 * Asks for confirmation only when the page reports unsaved changes. It returns true when the
	 * tab was removed, and the close-others and close-all loops use that result to know whether
	 * later tabs shifted down by one.
	 */
	private boolean removeTabComponent(int index){
		boolean closed = false;
		Page page = ((PageComponent)tpPages.getComponentAt(index)).getPage();
		if(page.isModified()){
			boolean response = GUIMessageByOptionPane.showQuestionMessage("Rapport Modifi\u00E9e",
					"Voulez-vous fermer le rapport sans sauvegarde ?");
			if(response){
				tpPages.remove(index);
				closed = true;
			}
		}
		else{
			tpPages.remove(index);
			closed = true;
		}
		return closed;
	}
	/**
	 * Builds two GroupLayouts: one for the state bar and one for the whole panel. The panel layout
	 * has a fixed-height toolbar on top, tabs with a fixed-width side column in the middle, and
	 * the state bar at the bottom.
	 */
	private void allLayout(){
		
		GroupLayout layoutPStateBar = new GroupLayout(pStateBar);
		pStateBar.setLayout(layoutPStateBar);
		// The flexible gap after the bounds label pushes the repetition combo (fixed at 300 px)
		// and the zoom field (fixed at 40 px) to the right edge.
		layoutPStateBar.setHorizontalGroup(
			layoutPStateBar.createSequentialGroup()
				.addComponent(lBounds)
				.addGap(1, 1, Short.MAX_VALUE)
				.addComponent(lRepetionType)
				.addComponent(cbRepetitionType,300,300,300)
				.addGap(30)
				.addComponent(lZoom)
				.addComponent(tfZoom,40,40,40)
				.addComponent(lPourcent)
			);
		layoutPStateBar.setVerticalGroup(
			layoutPStateBar.createParallelGroup()
				.addComponent(lBounds,1,1,Short.MAX_VALUE)
				.addComponent(lRepetionType,1,1,Short.MAX_VALUE)
				.addComponent(cbRepetitionType,1,1,Short.MAX_VALUE)
				.addComponent(lZoom,1,1,Short.MAX_VALUE)
				.addComponent(tfZoom,1,1,Short.MAX_VALUE)
				.addComponent(lPourcent,1,1,Short.MAX_VALUE)
		);
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Tabs take all remaining width, and the side column panels are fixed at 300 px wide. The
		// toolbar and state bar span the full width between 2 px margins.
		layout.setHorizontalGroup(
			layout.createSequentialGroup()
				.addGap(2,2,2)
				.addGroup(layout.createParallelGroup()
						.addComponent(sbPToolBarTop,1,1,Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addComponent(tpPages,1,1,Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(layout.createParallelGroup()
								.addComponent(pPalette,300,300,300)
								.addComponent(pDataBase,300,300,300)
								.addComponent(pParameters,300,300,300)
								.addComponent(pDataBaseSubPage,300,300,300)
							)
						)
						.addComponent(pStateBar,200,200, Short.MAX_VALUE)
				)
				.addGap(2,2,2)
			);
		// The toolbar is 45 px high and the state bar 25 px. In the side column the palette is 160
		// px and the parameters panel 200 px, while the database and sub-page panels share
		// whatever height is left.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
				.addGap(2,2,2)
				.addComponent(sbPToolBarTop,45,45,45)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup()
						.addComponent(tpPages,1,1,Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addComponent(pPalette,160,160,160)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pDataBase,1,1,Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pParameters,200,200,200)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pDataBaseSubPage,1,1,Short.MAX_VALUE)
							)
					)
				
				.addComponent(pStateBar,25,25,25)
				.addGap(2,2,2)
			);
	}
	
	
	
	/**
	 * Wires each control to a named handler, and every anonymous listener only forwards the event.
	 * It also creates the tab listeners kept in fields, which newReport needs, so it must run
	 * before the first tab is created.
	 */
	private void allEvents(){
		reportMouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				reportMouseClicked(evt);
			}

		};
		
		bCloseTabActionListener = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				bCloseTabActionPerformed(evt);
			}
		};

		bToolBarNewReport.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				newReport();
			}
		});
		
		bToolBarOpenReport.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				bToolBarOpenReportActionPerformed(evt);
			}
		});
		
		// The open button has two listeners. The action fires on a normal press and shows the file
		// chooser, while this mouse listener reacts only to the right button and shows the
		// recent-files popup.
		bToolBarOpenReport.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				bToolBarOpenReportMouseClicked(evt);
			}
		});
		
		bToolBarSaveReport.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				bToolBarSaveReportActionPerformed(evt);
			}
		});
		
		bToolBarGeneratePDF.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				bToolBarPDFActionPerformed(evt);
			}
		});
		
		ActionListener pageOrientationActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				pageOrientationActionPerformed(evt);
			}
		};
		rbPortrait.addActionListener(pageOrientationActionListener);
		rbLandscape.addActionListener(pageOrientationActionListener);
		
		ActionListener tsbLanguageActionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				tsbLanguageActionPerformed(evt);
			}
		};
		tsbArabic.addActionListener(tsbLanguageActionListener);
		tsbFrench.addActionListener(tsbLanguageActionListener);
		
		ActionListener alMenuItems = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				menuItemsActionPerformed(evt);
			}
		};
		miClose.addActionListener(alMenuItems);
		miCloseAll.addActionListener(alMenuItems);
		miCloseOthers.addActionListener(alMenuItems);
		
		
		ActionListener alBElementsPalette = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bElementsPaletteActionPerformed(evt);
			}
		};
		
		// One listener serves all fourteen palette buttons, and the action command tells them
		// apart.
		for (int i = 0; i < bElementsPalette.size(); i++) {
			((TowStateButton)bElementsPalette.get(i)).addActionListener(alBElementsPalette);
		}
		
		pFontsParameters.addAllActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				fontComponentsActionPerformed(evt);
			}
		});
		
		ActionListener rmiAlignementAL = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rmiAlignementActionPerformed(evt);
			}
		};
		rmiAHLeft.addActionListener(rmiAlignementAL);
		rmiAHRight.addActionListener(rmiAlignementAL);
		rmiAHCenter.addActionListener(rmiAlignementAL);
		rmiAVTop.addActionListener(rmiAlignementAL);
		rmiAVMiddle.addActionListener(rmiAlignementAL);
		rmiAVBottom.addActionListener(rmiAlignementAL);
		
		miPageProperties.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				miPagePropertiesActionPerformed(evt);
			}
		});
		
		miGrilleMilimitre.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				miGrilleMilimitreActionPerformed(evt);
			}
		});
		
		miOpenImageFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				miOpenImageFileActionPerformed(evt);
			}
		});
		
		miElementGraphicProperties.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				miElementGraphicPropertiesActionPerformed(evt);
			}
		});
		
		ActionListener actionListenerMIZOrder = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				miZOrderActionPerformed(evt);
			}
		};
		miZOrderAvancer.addActionListener(actionListenerMIZOrder);
		miZOrderReculer.addActionListener(actionListenerMIZOrder);
		miZOrderFirst.addActionListener(actionListenerMIZOrder);
		miZOrderLast.addActionListener(actionListenerMIZOrder);
		
		miArticleDefini.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				miArticleDefiniActionPerfroemd(evt);
			}
		});
		
		
		listDataBaseFields.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				listDataBaseFieldsMouseClicked(evt);
			}
		});
		
		listParametersFields.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				listParametersFieldsMouseClicked(evt);
			}
		});
		
		listDataBaseFieldsSubPage.addMouseListener(new MouseAdapter() {
			@Override 
			public void mouseClicked(MouseEvent evt){
				listDataBaseFieldsSubPageMouseClicked(evt);
			}
		});
		
		// One key listener serves all four position and size fields, and the source field decides
		// which property changes.
		KeyListener keyListenerPositionAndSizes = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				poisitonsAndSizesKeyReleased(evt);
			}
		};
		
		tfPositionX.addKeyListener(keyListenerPositionAndSizes);
		tfPositionY.addKeyListener(keyListenerPositionAndSizes);
		tfSizeWidth.addKeyListener(keyListenerPositionAndSizes);
		tfSizeHeight.addKeyListener(keyListenerPositionAndSizes);
		
		cbRepetitionType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cbRepetitionTypeActionPerformed(e);
			}
		});
		
		tfZoom.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				zoomKeyReleased(evt);
			}
		});
		
		tpPages.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				tpPagesStateChanged(evt);
			}
		});
		
		miForDynamicCol.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				miForDynamicColActionPerformed();
			}
		});
		
		miLineInSubPage.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				miLineInSubPageActionPerformed();
			}
		});
		
		ActionListener actionListenerMIEdition = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				miEditionActionPerformed(evt);
			}
		};
		miEditionCopy.addActionListener(actionListenerMIEdition);
		miEditionPast.addActionListener(actionListenerMIEdition);
		miEditionCut.addActionListener(actionListenerMIEdition);
		
		// Created here but attached to no control in this class. It is exposed through
		// getAlLinkSubPageItems for menu items whose action command carries a sub-page id.
		alLinkSubPageItems = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				listSubPageItemsActionPerformed(evt);
			}
		};
		
		cbFormatPage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				cbPageFormatActionPerformed();
			}
		});
		
		KeyAdapter kaWidthHeightPage =  new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				sizePageKeyReleased(evt);
			}
		};
		tfWidthPage.addKeyListener(kaWidthHeightPage);
		tfHeightPage.addKeyListener(kaWidthHeightPage);
		
		bAddParam.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				bAddParamActionPerformed();
			}
		});
		
		bQuerySQL.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bQuerySQLActionPerformed();
			}
		});
		
		bConfigSGBD.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bConfigSGBDActionPerformed();
			}
		});
		
		bRemoveParam.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				bRemoveParamActionPerformed();
			}
		});
		
		ActionListener alTextAlignements =  new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				textAlignementActionPerformed(evt);
			}
		};
		tsbAlignLeftTop.addActionListener(alTextAlignements);
		tsbAlignCenterTop.addActionListener(alTextAlignements);
		tsbAlignRightTop.addActionListener(alTextAlignements);
		
		tsbAlignLeftMiddle.addActionListener(alTextAlignements);
		tsbAlignCenterMiddle.addActionListener(alTextAlignements);
		tsbAlignRightMiddle.addActionListener(alTextAlignements);
		
		tsbAlignLeftBottom.addActionListener(alTextAlignements);
		tsbAlignCenterBottom.addActionListener(alTextAlignements);
		tsbAlignRightBottom.addActionListener(alTextAlignements);
		
	}
	
	/**
	 * The item text is the absolute path. Existence is checked again because the file may have
	 * been deleted since startup. On success both choosers point at the file, so the next open or
	 * save dialog starts there.
	 */
	private void menuItemsRecentsFilesActionPerformed(ActionEvent e){
		if(e.getSource() == null || ! (e.getSource() instanceof JMenuItem)){
			return;
		}
		JMenuItem miClicked = (JMenuItem)e.getSource();
		// Using getText() as the path is why addRecentOpenedFile and initRecentsFiles always
		// create items labelled with the full path.
		File file = new File(miClicked.getText());
		if(file.exists()){
			openReport(file);
			fcOpenReport.setSelectedFile(file);
			fcSaveReport.setSelectedFile(file);
		}
		else{
			GUIMessageByOptionPane.showErrorMessage(this,"Erreur","Erreur lors de l'ouverture du ficher : \n"
					+file.getAbsolutePath()+"\nFichier intouvable ou endommag\u00E9 !!!");
		}
	}
	
	/**
	 * Maps the clicked grid button to a vertical and horizontal pair and applies it to the
	 * selected elements. Only DynamicColumnField and StaticText elements change; other types are
	 * skipped. Nothing happens with no page or an empty selection.
	 */
	private void textAlignementActionPerformed(ActionEvent evt) {
		Page page = getCurrentPage();
		if(page == null) return;
		List<BasicElementGraphic> listEG = page.getSelectedElements();
		if(listEG.size() == 0) return;
		
		// TOP/LEFT is kept if the event came from a source not listed below.
		int verticalAlignement = ElementGraphic.TOP;
		int horizontalAlignement = ElementGraphic.LEFT;

		
		if(evt.getSource().equals(tsbAlignLeftTop)){
			verticalAlignement = ElementGraphic.TOP;
			horizontalAlignement = ElementGraphic.LEFT;
		}
		else if(evt.getSource().equals(tsbAlignCenterTop)){
			verticalAlignement = ElementGraphic.TOP;
			horizontalAlignement = ElementGraphic.CENTER;
		}
		else if(evt.getSource().equals(tsbAlignRightTop)){
			verticalAlignement = ElementGraphic.TOP;
			horizontalAlignement = ElementGraphic.RIGHT;
		}
		else if(evt.getSource().equals(tsbAlignLeftMiddle)){
			verticalAlignement = ElementGraphic.MIDDLE;
			horizontalAlignement = ElementGraphic.LEFT;
		}
		else if(evt.getSource().equals(tsbAlignCenterMiddle)){
			verticalAlignement = ElementGraphic.MIDDLE;
			horizontalAlignement = ElementGraphic.CENTER;
		}
		else if(evt.getSource().equals(tsbAlignRightMiddle)){
			verticalAlignement = ElementGraphic.MIDDLE;
			horizontalAlignement = ElementGraphic.RIGHT;
		}
		else if(evt.getSource().equals(tsbAlignLeftBottom)){
			verticalAlignement = ElementGraphic.BOTTOM;
			horizontalAlignement = ElementGraphic.LEFT;
		}
		else if(evt.getSource().equals(tsbAlignCenterBottom)){
			verticalAlignement = ElementGraphic.BOTTOM;
			horizontalAlignement = ElementGraphic.CENTER;
		}
		else if(evt.getSource().equals(tsbAlignRightBottom)){
			verticalAlignement = ElementGraphic.BOTTOM;
			horizontalAlignement = ElementGraphic.RIGHT;
		}
		
		// For a DynamicColumnField whose parameter-value model is selected, the alignment goes to
		// that model instead of the column field itself.
		for(BasicElementGraphic beg : listEG){
			if(beg instanceof DynamicColumnField){
				DynamicColumnField dcf = (DynamicColumnField) beg;
				if(dcf.getParameterValueModel().isSelected()){
					dcf.getParameterValueModel().setVerticalAlignement(verticalAlignement);
					dcf.getParameterValueModel().setHorizontalAlignement(horizontalAlignement);
				}
				else{
					dcf.setVerticalAlignement(verticalAlignement);
					dcf.setHorizontalAlignement(horizontalAlignement);
				}
			}
			else if(beg instanceof StaticText){
				((StaticText)beg).setVerticalAlignement(verticalAlignement);
				((StaticText)beg).setHorizontalAlignement(horizontalAlignement);
			}
		}
		
		page.refresh();
	}
	
	/**
	 * Cancelling the input dialog returns null and adds nothing. An accepted name starts with an
	 * empty value, and bToolBarPDFActionPerformed asks for the real value before generating.
	 */
	private void bAddParamActionPerformed() {
		Page page = getCurrentPage();
		if(page == null) return;
		String param = JOptionPane.showInputDialog("Veuillez introduire un param\u00E8tre : ", "");
		if(param != null){
			dlmListParametersFields.addElement(param);
			page.addParameter(param, "");
		}
	}
	
	/**
	 * Runs the text-area query for the current page and reports any failure in a dialog.
	 */
	private void bQuerySQLActionPerformed() {
		Page page = getCurrentPage();
		if(page == null) return;
		// The trimmed query is stored before it runs, so a failing query still stays on the page
		// and in its saved file.
		page.setQuerySQL(taSQLQuery.getText().trim());
		if(! updateDataBaseFields(page)){
			GUIMessageByOptionPane.showErrorMessage(this, "Erreur SQL", "Erreur avec la requ\u00EAte SQL");
		}
	}
	
	/**
	 * Runs the page's query through its database configuration and lists the columns of its result,
	 * which become the page's fields. False when the query fails.
	 */
	private boolean updateDataBaseFields(Page page) {
		// Both the list and the page's field map are cleared first, so a failing query leaves the
		// page with no fields at all.
		dlmListDataBAseFields.clear();
		page.getFields().clear();
		// An empty query counts as success with no fields. generateReportAsPDF(Page) then builds a
		// single page without a query.
		if(page.getQuerySQL().equals("")) return true;
		SGBDConfig config = page.getSgbdConfig();
		ResultSet data = config == null ? null : config.sendQueryForResults(page.getQuerySQL());
		if(data == null) return false;
		try {
			// JDBC column indices start at 1. The label is used, so "SELECT nom AS client" lists
			// "client", which is also the key generateReportAsPDF(Page) later reads with
			// getString.
			for (int i = 1; i <= data.getMetaData().getColumnCount(); i++) {
				dlmListDataBAseFields.addElement(data.getMetaData().getColumnLabel(i));
				page.getFields().put(data.getMetaData().getColumnLabel(i), "");
			}
			return true;
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return false;
		}
	}
	
	/**
	 * Edits the current page's connection in a five-field dialog. It prefills "localhost" and
	 * "3306" when the page has no config yet, and changes only the page, not the editor default.
	 */
	private void bConfigSGBDActionPerformed() {
		Page page = getCurrentPage();
		if(page == null) return;
		SGBDConfig config = page.getSgbdConfig();
		JTextField[] fields = {
			new JTextField(config == null ? "localhost" : config.getHost()),
			new JTextField(config == null ? "3306" : config.getPort()),
			new JTextField(config == null ? "" : config.getDataBase()),
			new JTextField(config == null ? "" : config.getUser()),
			new JPasswordField(config == null ? "" : config.getPassword())
		};
		String[] labels = {"H\u00F4te : ", "Port : ", "Base de donn\u00E9es : ", "Utilisateur : ", "Mot de passe : "};
		JPanel pConfig = new JPanel(new java.awt.GridLayout(labels.length, 2, 5, 5));
		for (int i = 0; i < labels.length; i++) {
			pConfig.add(new JLabel(labels[i]));
			pConfig.add(fields[i]);
		}
		// Any answer other than OK, closing the dialog included, leaves the page's connection as
		// it was.
		if(JOptionPane.showConfirmDialog(this, pConfig, "Configuration SGBD", JOptionPane.OK_CANCEL_OPTION)
				!= JOptionPane.OK_OPTION) return;
		// The four text values are trimmed and the password is passed exactly as typed.
		page.setSgbdConfig(SGBDConfig.getInstance(fields[0].getText().trim(), fields[1].getText().trim(),
				fields[2].getText().trim(), fields[3].getText().trim(), fields[4].getText()));
	}
	
	/**
	 * Removes the selected parameter from the list and from the page, or shows an error when
	 * nothing is selected.
	 */
	private void bRemoveParamActionPerformed() {
		Page page = getCurrentPage();
		if(page == null) return;
		int indexParam = listParametersFields.getSelectedIndex();
		if(indexParam > -1){
			// The name is read before the list entry is removed, because removing it also clears
			// the selection.
			String paramName = listParametersFields.getSelectedValue().toString();
			dlmListParametersFields.remove(indexParam);
			page.removeParameter(paramName);
		}
		else{
			GUIMessageByOptionPane.showErrorMessage(this,"Erreur","Veuillez s\u00E9lectionner un param\u00E8tre !!!");
		}
	}
	

	/**
	 * A null or non-FormatPage selection is ignored. After setting the format, updateSize resizes
	 * the page view.
	 */
	private void cbPageFormatActionPerformed(){
		Page page = getCurrentPage();
		if(page == null) return;
		Object item = cbFormatPage.getSelectedItem();
		if(item != null && item instanceof FormatPage){
			page.setFormatPage((FormatPage) item);
			page.updateSize();
		}
	}
	
	/**
	 * Acts only on Enter. Both numbers must parse before anything changes, so a bad height also
	 * leaves a valid width unapplied. The new size is written into the page's own FormatPage
	 * object.
	 */
	private void sizePageKeyReleased(KeyEvent evt){
		if(evt.getKeyCode() != KeyEvent.VK_ENTER) return;
		Page page = getCurrentPage();
		if(page == null) return;
		double width = 0d, height = 0d;
		try {
			width = Double.parseDouble(tfWidthPage.getText());
		} catch (Exception e) {
			GUIMessageByOptionPane.showErrorMessage("Erreur",
					"Veuillez introduire une largeur valide pour la page");
			tfWidthPage.selectAll(); tfWidthPage.requestFocus();
			return;
		}
		
		// parseDouble also accepts forms such as "2.1e2", which gives 210.0.
		try {
			height = Double.parseDouble(tfHeightPage.getText());
		} catch (Exception e) {
			GUIMessageByOptionPane.showErrorMessage("Erreur",
					"Veuillez introduire une hauteur valide pour la page");
			tfHeightPage.selectAll(); tfHeightPage.requestFocus();
			return;
		}
		// Only this page's format object is resized. The combo selection is left as it was.
		page.getFormatPage().setSize(width, height);
		page.updateSize();
	}
	
	/**
	 * Refills the side panels from the newly selected page, so each tab shows its own parameters,
	 * query and fields. It also runs when tabs are removed, and returns once no tab is left.
	 */
	private void tpPagesStateChanged(ChangeEvent evt) {
		pDataBaseSubPage.setVisible(false);
		if(tpPages.getTabCount() == 0)return;
		Page page = getCurrentPage();
		List<BasicElementGraphic> list = page.getSelectedElements();
		// Only the first selected element is checked. A SubPage there shows its field list in the
		// sub-page panel.
		if(list.size() > 0){
			if(list.get(0) instanceof SubPage){
				SubPage subPage = (SubPage)list.get(0);
				dlmListDataBaseFieldsSubPage.clear();
				for(String field : subPage.getListFields()){
					// Expressions containing "round" or "truncate" are skipped. An aliased field
					// keeps only its alias, so "t.total as montant" is listed as "montant". Only
					// the lowercase " as " is recognised.
					if(field.contains("round") || field.contains("truncate"))continue;
					if(field.contains(" as ")){
						String[] split = field.split(" as ");
						field = split[1].trim();
					}
					dlmListDataBaseFieldsSubPage.addElement(field.trim());
				}
				pDataBaseSubPage.setVisible(subPage.getListFields().size() > 0);
			}
		}
		
		// The lists are rebuilt from the page maps rather than kept per tab, so the page is the
		// only store of parameters and fields.
		dlmListParametersFields.clear();
		for (Object key : page.getParameters().keySet()) {
			dlmListParametersFields.addElement(key);
		}
		taSQLQuery.setText(page.getQuerySQL());
		dlmListDataBAseFields.clear();
		for (String field : page.getFields().keySet()) {
			dlmListDataBAseFields.addElement(field);
		}
		
		page.updatePageSelection();
	}
	
	/**
	 * Appends a tab holding a new PageComponent, gives it a header with a close button and the tab
	 * mouse listener, selects it, and re-enables the palette.
	 */
	private void newReport(){
		PageComponent pc = new PageComponent(this);
		// The number is the tab count plus one, so names can repeat. For example, with "Report 1"
		// and "Report 2" open, closing one and creating a new tab gives "Report 2" again.
		int index = tpPages.getTabCount()+1;
		tpPages.add(pc);
		TabComponent tab = new TabComponent("Report "+index,FrameworkRessources.REPORT_ICON_10_10);
		tab.getBClose().addActionListener(bCloseTabActionListener);
		tab.setSize(200,tab.getHeight());
		tpPages.setTabComponentAt(index-1, tab);
		tpPages.getTabComponentAt(index-1).addMouseListener(reportMouseListener);
		tpPages.setSelectedIndex(index-1);
		setEnabledElementsPalette();
		pc.getPage().updatePageSelection();
	}

	
	/**
	 * The chooser filter only limits what is listed, and a typed name can still name any file. The
	 * ".xml" ending and non-directory check are therefore repeated before opening.
	 */
	private void bToolBarOpenReportActionPerformed(ActionEvent evt) {
		int response = fcOpenReport.showOpenDialog(this);
		if(response != JFileChooser.APPROVE_OPTION)return;
		File file = fcOpenReport.getSelectedFile();
		if(!file.isDirectory() && file.getName().toLowerCase().endsWith(".xml")){
			openReport(file);
		}
		else{
			GUIMessageByOptionPane.showErrorMessage("Fichier non XML",
					"Le fichier ouvert n'est pas un fichier XML");
		}
	}
	
	/**
	 * Only the right mouse button opens the recent-files popup, at the click position.
	 */
	private void bToolBarOpenReportMouseClicked(MouseEvent evt){
		if(evt.getButton() == MouseEvent.BUTTON3){
			popupMenuRecentsFiles.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}
	/**
	 * Used by the Ctrl+R shortcut. The popup opens at the top-left of the open button.
	 */
	private void showRecentsFiles(){
		popupMenuRecentsFiles.show(bToolBarOpenReport, 0, 0);
	}
	
	
	/**
	 * Builds a new tab from a report XML file: page format and size, orientation, query, margins,
	 * connection, parameters, headers and footers, then the graphic elements. The new tab gets the
	 * file name as its title, remembers the file and is added to the recents. Any exception is
	 * printed and shown, and the tab created by newReport stays open.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void openReport(File file){
		SAXBuilder builder = new SAXBuilder();
		// no external entities or DTDs are loaded from report files
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// The features are set on the builder before build, so they apply to this parse.
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			Document document = builder.build(file);
			Element rootNode = document.getRootElement();
			
			// getFormatPageByName resolves the stored name. For CUSTOM, pageWidth and pageHeight
			// are required, and a missing or non-numeric value throws into the catch below.
			String pageFormat = rootNode.getAttributeValue("pageFormat");
			FormatPage formatPage = FormatPage.getFormatPageByName(pageFormat);
			// setSize changes the FormatPage object that getFormatPageByName returned.
			if(formatPage.equals(FormatPage.CUSTOM)){
				double pageWidth = Double.parseDouble(rootNode.getAttributeValue("pageWidth"));
				double pageHeight = Double.parseDouble(rootNode.getAttributeValue("pageHeight"));
				formatPage.setSize(pageWidth, pageHeight);
			}
			
			String orientation = rootNode.getAttributeValue("orientation");
			String querySQL = rootNode.getAttributeValue("querySQL");
			// Each margin defaults to 20 when the file has no margins element. If the element
			// exists, all four attributes must parse as integers.
			int marginLeft = 20, marginRight = 20, marginTop = 20, marginBottom = 20;
			Element marginsChild = rootNode.getChild("margins");
			if(marginsChild != null){
				marginLeft = Integer.parseInt(marginsChild.getAttributeValue("marginLeft"));
				marginRight = Integer.parseInt(marginsChild.getAttributeValue("marginRight"));
				marginTop = Integer.parseInt(marginsChild.getAttributeValue("marginTop"));
				marginBottom = Integer.parseInt(marginsChild.getAttributeValue("marginBottom"));
			}
			
			// newReport appends and selects a new tab, so the page at the last index is the one
			// being loaded and every step below targets it. Its selection change also refills the
			// side lists from this still empty page.
			newReport();
			PageComponent pc = (PageComponent) tpPages.getComponentAt(tpPages.getTabCount()-1);
			pc.getPage().setFormatPage(formatPage);
			// The attribute holds the same integer pageOrientationActionPerformed sets: 1 or 2.
			pc.getPage().setOrientation(Integer.parseInt(orientation));
			pc.getPage().setQuerySQL(querySQL);
			pc.getPage().setMargins(marginLeft, marginRight, marginTop, marginBottom);
			
			// The file's connection is used only when host, port, dbName and dbUser are all
			// non-empty, and the password may be empty. Otherwise the editor's default connection
			// is given to the page.
			SGBDConfig sgbdConfig = null;
			Element sgbdConfigElemnt = rootNode.getChild("sgbdConfig");
			if(sgbdConfigElemnt != null){
				String host, port, dbName, dbUser, dbPwd;
				host = sgbdConfigElemnt.getAttributeValue("host");
				port = sgbdConfigElemnt.getAttributeValue("port");
				dbName = sgbdConfigElemnt.getAttributeValue("dbName");
				dbUser = sgbdConfigElemnt.getAttributeValue("dbUser");
				dbPwd = sgbdConfigElemnt.getAttributeValue("dbPwd");
				// A missing attribute gives null here, and calling equals on it throws into the
				// catch, so the load stops.
				if(!(host.equals("")||port.equals("")||dbName.equals("")||dbUser.equals(""))){
					sgbdConfig = SGBDConfig.getInstance(host,port,dbName,dbUser,dbPwd);
				}
				else sgbdConfig = null;
			}
			if(sgbdConfig == null){
				sgbdConfig = this.getSgbdConfig();
			}
			pc.getPage().setSgbdConfig(sgbdConfig);
			// The query runs at once to fill the field list. Its boolean result is not checked
			// here, so a failing query just leaves the page with no fields.
			taSQLQuery.setText(querySQL);
			updateDataBaseFields(pc.getPage());
			
			// Each parameter goes to the page and to the side list, which the selection change
			// from newReport has just emptied.
			Element parametersElemnt = rootNode.getChild("parameters");
			if(parametersElemnt != null){
				List paramsChildObj = parametersElemnt.getChildren("parameter");
				for (Object paramChildObj : paramsChildObj) {
					if( ! (paramChildObj instanceof Element) ){
						continue;
					}
					Element paramElement = (Element) paramChildObj;
					Object paramName = paramElement.getAttributeValue("name");
					Object paramValue = paramElement.getAttributeValue("value");
					// A missing value, or the literal text "null", is stored as an empty string.
					// PDF generation then offers it as an empty default.
					if(paramValue == null || paramValue.equals("null")){
						paramValue = "";
					}
					pc.getPage().addParameter(paramName, paramValue);
					dlmListParametersFields.addElement(paramName);
				}
			}
			
			// Each headerFooter child is turned into a zone by HeaderFooter.getElementGraphic and
			// installed with setHeaderFooter.
			Element elementHeadersFooter = rootNode.getChild("headersFooters");
			if(elementHeadersFooter != null){
				List listHeadersFooters = elementHeadersFooter.getChildren("headerFooter");
				for(Object objHeaderFooter : listHeadersFooters){
					if(! (objHeaderFooter instanceof Element)){
						return;
					}
					Element eltHeaderFooter = (Element)objHeaderFooter;
					pc.getPage().setHeaderFooter(HeaderFooter.getElementGraphic(eltHeaderFooter,pc.getPage()));
				}
			}
			
			// Only direct children of the root are scanned. Names not matched below, such as
			// margins, parameters, sgbdConfig or headersFooters, fall through every branch and are
			// ignored.
			List listChildren = rootNode.getChildren();
			for(Object childObj : listChildren){
				if( ! (childObj instanceof Element)){
					return;
				}
				Element childElement = (Element)childObj;
				// Elements are appended in file order. The end of this list is what "En avant" in
				// miZOrderActionPerformed moves an element to, so file order is also stacking
				// order.
				if(childElement.getName().equals("subPage")){
					SubPage subPage = SubPage.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(subPage);
				}
				else if(childElement.getName().equals("parameterField")){
					ParameterField parameterField = ParameterField.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(parameterField);
				}
				else if(childElement.getName().equals("dataBaseField")){
					DataBaseField databaseField = DataBaseField.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(databaseField);
				}
				else if(childElement.getName().equals("dynamicColumnField")){
					DynamicColumnField dynamicColumField = DynamicColumnField.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(dynamicColumField);
				}
				else if(childElement.getName().equals("staticText")){
					StaticText staticText = StaticText.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(staticText);
				}
				else if(childElement.getName().equals("line")){
					Line line = Line.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(line);
				}
				else if(childElement.getName().equals("roundRectangle")){
					RoundRectangle roundRectangle = RoundRectangle.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(roundRectangle);
				}
				else if(childElement.getName().equals("rectangle")){
					Rectangle rectangle = Rectangle.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(rectangle);
				}
				else if(childElement.getName().equals("eclipse")){
					Eclipse eclipse = Eclipse.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(eclipse);
				}
				else if(childElement.getName().equals("imageField")){
					ImageField imageField = ImageField.getElementGraphic(childElement,pc.getPage());
					pc.getPage().getListElementsGraphic().add(imageField);
				}
			}
			
			((TabComponent)tpPages.getTabComponentAt(tpPages.getTabCount()-1)).setTitle(file.getName());
			// Selecting the last tab again keeps the loaded page current for callers such as
			// generateReportAsPDF, which use getCurrentPage right after this method.
			tpPages.setSelectedIndex(tpPages.getTabCount()-1);
			// With the file stored, later saves write straight back to it without a dialog.
			pc.page.setFileReport(file);
			pc.getPage().updatePageSelection();
			
			addRecentOpenedFile(file);
			
		} 
		catch(Exception e) {
			// The error is printed twice, once by printStackTrace and once by printDebug, before
			// the dialog shows it.
			e.printStackTrace();
			StringUtils.printDebug(e);
			GUIMessageByOptionPane.show(e); 
		}
	}
	
	/**
	 * Moves an already known path to the front or inserts a new one there, keeps the item list in
	 * the same order, rebuilds the popup, and rewrites the whole file.
	 */
	private void addRecentOpenedFile(File file){
		if( ! useRecentsFiles ) return;
		String filePath = file.getAbsolutePath();
		// contains and remove compare path strings, so the same file reached through two different
		// absolute spellings is stored twice.
		if(listOfRecentsFiles.contains(filePath)){
			listOfRecentsFiles.remove(filePath);
			listOfRecentsFiles.add(0, filePath);
			for(JMenuItem mi : listMIRecentsFiles){
				if(mi.getText().equals(filePath)){
					listMIRecentsFiles.remove(mi);
					listMIRecentsFiles.add(0, mi);
					break;
				}
			}
		}
		else{
			listOfRecentsFiles.add(0, filePath);
			listMIRecentsFiles.add(0, new JMenuItem(filePath));
			listMIRecentsFiles.get(0).addActionListener(alMenuItemsRecentsFiles);
		}
		popupMenuRecentsFiles.removeAll();
		for(JMenuItem mi : listMIRecentsFiles){
			// Items without a listener get the shared one before being added to the rebuilt popup,
			// so each item ends up with a listener.
			if(mi.getActionListeners().length == 0){
				mi.addActionListener(alMenuItemsRecentsFiles);
			}
			popupMenuRecentsFiles.add(mi);
		}
		
		// The paths are joined with '\n' and no trailing newline. For example, ["b.xml", "a.xml"]
		// is written as "b.xml\na.xml", which initRecentsFiles splits back on '\n'.
		String text = "";
		for(String line : listOfRecentsFiles){
			if( ! text.equals("")){
				text += "\n";
			}
			text += line;
		}
		// The file is rewritten on every open or first save, not only when the editor closes.
		FilesAndLaunchUtils.createFileFromText(FILE_RECENTS_REPORTS, text);
	}
	
	
	/**
	 * Saves the current page. The first save asks for a file and stores it, and later saves reuse
	 * it. Cancelling the dialog saves nothing.
	 */
	private void bToolBarSaveReportActionPerformed(ActionEvent evt) {
		Page page = getCurrentPage();
		if(page == null){
			GUIMessageByOptionPane.showErrorMessage(this,"Erreur","Veuillez cr\u00E9er ou ouvrir un rapport !!!");
			return;
		}
		// A page opened from a file, or saved once already, has a file, so Ctrl+S then writes
		// without asking.
		if(page.getFileReport() == null){
			int response = fcSaveReport.showSaveDialog(this);
			if(response != JFileChooser.APPROVE_OPTION)return;
			File file = fcSaveReport.getSelectedFile();
			// The check is case-insensitive, so "rapport" becomes "rapport.xml" while
			// "Rapport.XML" is kept as is.
			if(!file.getAbsolutePath().toLowerCase().endsWith(".xml"))
				file = new File(file.getAbsolutePath()+".xml");
			page.setFileReport(file);
			((TabComponent)tpPages.getTabComponentAt(tpPages.getSelectedIndex())).setTitle(file.getName());
			
			addRecentOpenedFile(file);
		}
		// Page.save writes the file, whether or not the dialog ran just before.
		page.save();
	}
	
	/**
	 * Asks for a value for each page parameter, offering its current value, then generates and
	 * opens the PDF.
	 */
	private void bToolBarPDFActionPerformed(ActionEvent evt) {
		Page page = getCurrentPage();
		if(page == null){
			GUIMessageByOptionPane.showErrorMessage(this, "Erreur", "Veuillez cr\u00E9er un nouveau rapport !!!");
			return;
		}
		// Values are stored as they are entered. Cancelling any prompt returns at once, keeping
		// the values already given and generating nothing.
		if(page.getParameters().size() > 0){
			for(Object key : page.getParameters().keySet()){
				 Object value = page.getParameters().get(key);
				 value = JOptionPane.showInputDialog("Donnez une valeur pour le param\u00E8tre : "+key,
						 value != null ? value : "");
				 if(value == null){
					 return;
				 }
				 page.getParameters().put(key, value);
			}
		}
		generatReportAsPDFForPage(page);
	}
	
	/**
	 * Requires the page to be saved in a file and to hold at least one element. It then generates
	 * the PDF and opens it with the platform viewer.
	 */
	public void generatReportAsPDFForPage(Page page){
		if(! page.isSavedInFile()){
			GUIMessageByOptionPane.showErrorMessage(this,"Erreur","Avant de g\u00E9n\u00E9rer le fichier PDF," +
					" veuillez enregistr\u00E9 tout d'abord le fichier !!!");
			return;
		}
		if(page.getListElementsGraphic().size() == 0){
			GUIMessageByOptionPane.showErrorMessage(this,"Erreur",
					"Le rapport est vide, impossible de g\u00E9n\u00E9rer le fichier PDF !!!");
			return;
		}
		File file = generateReportAsPDF(page);
		FilesAndLaunchUtils.openPDFFile(file);
	}
	
	/**
	 * Writes the page to a temporary PDF and returns it, or null on failure. Without a query it
	 * builds one page. With a query, each result row fills every field by its label and adds one
	 * page, so a query returning three rows gives three createPDFPage calls. The document footer
	 * is added once at the end. If any StaticText in the global-after-closing list carries
	 * "#nbrePage", the finished file is reread and the total page count is stamped on every page.
	 */
	public File generateReportAsPDF(Page page){
		if(page == null) return null;
		File file = null;
		try {
			// File.createTempFile requires a prefix of at least three characters, so a report name
			// such as "ab" throws here and ends in the error dialog.
			file = File.createTempFile(page.getFileReportName(), ".pdf");
			file.deleteOnExit();
		} catch (Exception e) {
			GUIMessageByOptionPane.showErrorMessage("Erreur dans le Fichier PDF",
					 "Erreurs lors de la cr\u00E9ation du fichier PDF");
			return null;
		}
		PDFCreator pdf = new PDFCreator(file.getAbsolutePath(),
				page.getFormatPage().toPDFSize(page.getOrientation()));
		String querySQL = page.getQuerySQL();
		// A null or empty query means a single page with no database values.
		if(querySQL == null || querySQL.equals("")){
			page.createPDFPage(pdf);
		}
		else{
			try {
				page.getFields().clear();
				// The field keys come from the list model, which shows the fields of the page last
				// refreshed through updateDataBaseFields or tpPagesStateChanged. In the static
				// entry points, openReport has just filled it for this page.
				for (int i = 0; i < dlmListDataBAseFields.size(); i++) {
					page.getFields().put((String) dlmListDataBAseFields.get(i), "");
				}
				SGBDConfig config = page.getSgbdConfig();
				ResultSet data = config == null ? null : config.sendQueryForResults(querySQL);
				boolean found = false;
				// A page with no connection gives null data. found then stays false and the
				// query-error path below runs.
				while (data != null && data.next()) {
					found = true;
					for (String key : page.getFields().keySet()) {
						page.getFields().put(key, data.getString(key));
					}
					page.createPDFPage(pdf);
				}
				// Closing the statement frees the result set once all rows have been turned into
				// pages.
				if (data != null) data.getStatement().close();
				// Zero rows is treated as a query error: the partial PDF is closed and null is
				// returned, so no file is opened.
				if( ! found ){
					GUIMessageByOptionPane.showErrorMessage("Erreur SQL",
							"Erreur avec la requ\u00EAte SQL");
					pdf.close();
					return null;
				}
			} catch (Exception e) {
				StringUtils.printDebug(e);
				// rows that can't be read give no report
				GUIMessageByOptionPane.showErrorMessage("Erreur SQL",
						"Erreur avec la requ\u00EAte SQL");
				pdf.close();
				return null;
			}
			
		}
		// The document footer is added once, after the last row's page, and must come before
		// close.
		page.generatePDFFooterDoc(pdf);
		pdf.close();
		// The page total is known only once the PDF is closed, so each matching text element needs
		// a second pass with iText's PdfReader and PdfStamper.
		if(page.hasGlobalParametersAfeterClosing()){
			for (BasicElementGraphic beg : page.getListGlobalParametersAfterClosing()) {
				if(! (beg instanceof StaticText)) continue;
				StaticText st = (StaticText)beg;
				// Only elements whose parameter name is exactly "#nbrePage" are stamped. For
				// example, a 4-page PDF gets "4" drawn on each of its pages.
				if(! st.getTextNameParameter().equals("#nbrePage")) continue;
				try {
					// Each pass reads the current file and writes a new temporary one. With two
					// such elements, the second pass reads the file the first one wrote.
					File file02 = File.createTempFile("tmpPdfModifiation", ".pdf");
					PdfReader pdfReader = new PdfReader(file.getAbsolutePath());
					PdfStamper pdfStamper = new PdfStamper(pdfReader, new FileOutputStream(file02));
					int nbrePages = pdfReader.getNumberOfPages();
					for(int i=1; i<=nbrePages; i++){
						PdfContentByte canvas = pdfStamper.getOverContent(i);
						st.showTextAt(canvas, String.valueOf(nbrePages));
						canvas.endText();
						canvas.restoreState();
					}
					pdfStamper.close();
					pdfReader.close();
					// The stamped copy replaces the returned file. If a pass fails, its exception
					// is printed and the previous file is kept.
					file = file02;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return file;
	}
	
	/**
	 * Extracts the query from a report file's raw text without parsing XML. Only the single-quoted
	 * form querySQL='...' matches, '.' stops at line ends, and the greedy group runs to the last
	 * quote on that line. It returns "" when nothing matches.
	 */
	public static String getSQLQueryFromModel(File fileModel){
		String sqlQuery = "";
		
		String xmlContent = FilesAndLaunchUtils.readTextFile(fileModel);
		// Group 2 is the text between the quotes.
		Pattern pattern = Pattern.compile(".*(querySQL='(.*)').*");
		Matcher matcher = pattern.matcher(xmlContent);
		if(matcher.find()){
			sqlQuery = matcher.group(2);
		}
		
		return sqlQuery;
	}
	
	
	/**
	 * Runs a local generation on the shared editor without recent files and returns the PDF, or
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public static File generateReportFileFromLocal(File file, String sqlQuery,
			Map<Object,Object> parameters){
		List<Column> listColumns = null;
		
		if(((List<Column>)parameters.get("columns")) != null){
			listColumns = (List<Column>) parameters.get("columns");
		}
		
		// The "columns" entry is removed from the caller's own map, so it is not passed on as a
		// report parameter.
		parameters.remove("columns");
		
		// If the shared editor already exists, it is reused with its original recents setting.
		GUIReportEditor instance = GUIReportEditor.getInstance(false);
		
		File pdfFile = instance.generateReportAsPDF(file, sqlQuery, parameters, listColumns);
		
		return pdfFile;
	}
	
	
	/**
	 * Sends the report file bytes and the query to the server inside the caller's map, which is
	 * changed in place. The reply is expected to be the PDF bytes and is written to a temporary
	 * file. A null or empty reply shows an error and returns null.
	 */
	public static File generateReportFileFromServer(File file, String sqlQuery,
			Map<Object,Object> parameters){
		byte[] reportModel = FilesAndLaunchUtils.getDataFromFile(file);
		parameters.put("reportModel", reportModel);
		parameters.put("sqlQuery", sqlQuery);
		// Every entry of the map, including the two added above, goes in the single request.
		Object response = SocketCommunicator.getInstance().sendQuery(parameters);
		if(response == null || response.equals("")) {
			GUIMessageByOptionPane.showErrorMessage("Erreur d'\u00E9tat de sortie", 
				"Erreur lors de la g\u00E9n\u00E9ration de l'\u00E9tat de sortie, ou serveur injoignable");
			return null;
		}
		try {
			// A reply that is not a byte array throws ClassCastException, which the catch below
			// turns into null.
			byte[] data = (byte[]) response;
			File pdfFile = FilesAndLaunchUtils.getFileFromData(data, 
				File.createTempFile("report",".pdf").getAbsolutePath());
			return pdfFile;
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return null;
		}
	}
	
	
	
	/**
	 * Generates on the server and opens the result. Any exception gives null.
	 */
	public static File printReportFromServer(File file, String sqlQuery,
			Map<Object,Object> parameters){
		try {
			File pdfFile = generateReportFileFromServer(file, sqlQuery, parameters);
			FilesAndLaunchUtils.openPDFFile(pdfFile);
			return pdfFile;
		} catch (Exception e) {
			StringUtils.printDebug(e);
			return null;
		}
	}
	
	
	public static File generatePDFReportFromLocal(File file, String sqlQuery,
			Map<Object,Object> parameters){
		return generatePDFReportFromLocal(-1, file, sqlQuery, parameters);
	}
	
	/**
	 * Generates on the shared editor, using the current SGBDConfig instance as its default
	 * connection. A height of -1 keeps the report's own page height.
	 */
	public static File generatePDFReportFromLocal(int height, File file, String sqlQuery,
			Map<Object,Object> parameters){
		// saveParams and restaureSavedParams bracket the generation, so the connection settings
		// afterwards are those saved here.
		SGBDConfig.saveParams();
		GUIReportEditor reportEditor = GUIReportEditor.getInstance(SGBDConfig.getInstance());
		File pdfFile = reportEditor.generateReportAsPDF(height, file, sqlQuery, parameters);
		SGBDConfig.restaureSavedParams();
		return pdfFile;
	}
	
	
	public static File printReportFromLocal(File file, String sqlQuery,
			Map<Object,Object> parameters){
		return printReportFromLocal(-1, file, sqlQuery, parameters);
	}
	
	/**
	 * A failure while opening the viewer is only logged, and the generated file is still returned.
	 */
	public static File printReportFromLocal(int height,File file, String sqlQuery,
			Map<Object,Object> parameters){
		File pdfFile = generatePDFReportFromLocal(height, file, sqlQuery, parameters);
		try {
			FilesAndLaunchUtils.openPDFFile(pdfFile);
		} catch (Exception e) {
			StringUtils.printDebug(e);
		}
		return pdfFile;
	}
	
	
	
	/**
	 * Keeps the report's own page height and passes no column list.
	 */
	public File generateReportAsPDF(File file, String sqlQuery,
			Map<Object,Object> parameters){
		return generateReportAsPDF(-1, file, sqlQuery, parameters);
	}
	
	public File generateReportAsPDF(int height, File file, String sqlQuery,
			Map<Object,Object> parameters){
		return generateReportAsPDF(height, file, sqlQuery, parameters,null);
	}
	
	public File generateReportAsPDF(File file, String sqlQuery,
			 Map<Object,Object> parameters, List<Column> columns){
		return generateReportAsPDF(-1, file, sqlQuery, parameters, columns);
	}
	
	/**
	 * Opens the report into a new tab, applies the parameters, optionally overrides the page
	 * height, the column list and the query, generates the PDF, puts the original query back, then
	 * closes the tab. Closing uses removeTabComponent, which asks for confirmation if the page
	 * reports unsaved changes.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public File generateReportAsPDF(int height, File file, String sqlQuery,
			 Map<Object,Object> parameters, List<Column> columns){
		// openReport selects the tab it created, so every getCurrentPage call below refers to this
		// report.
		openReport(file);
		if(parameters != null){
			Object param = null; List<?> listParams;
			for(Object key : parameters.keySet()){
				// Keys starting with "extraParams" carry hex-encoded serialized lists. A list
				// whose first entry is a HashMap supplies the rows of a sub-page.
				if((key instanceof String) && ((String)key).startsWith("extraParams")){
					param = FilesAndLaunchUtils.getObjectFromHex((String) parameters.get(key));
					listParams = (List) param;
					// The sub-page id follows the first '-'. For example, "extraParams-2" feeds
					// sub-page 2, and an id that does not parse becomes 0.
					if(listParams.size() > 0 && listParams.get(0) instanceof HashMap){ // Sub Page Source Params
						String idSubPage = ((String)key).split("-")[1];
						int id = 0; try { id = Integer.parseInt(idSubPage);} catch (Exception e) {}
						SubPage subPage = getCurrentPage().getSubPage(id);
						if(subPage != null){
							subPage.setData((List) listParams);
						}
					}
				}
				else{ // Basic Params
					// Every other key becomes a report parameter with its value as given.
					getCurrentPage().setParameter(key, parameters.get(key));
				}
			}
			
		}
		
		try {
			Page page = getCurrentPage();
			// -1 means the report's own height is kept.
			if(height != -1){
				page.getFormatPage().setHeight(height);
			}
			page.setColumns(columns);
			
			// The override applies only to this generation. The stored query is put back right
			// after, whether the override is used or not.
			String oldSQLQuery = page.getQuerySQL();
			if(sqlQuery != null && ! sqlQuery.trim().equals("")){
				page.setQuerySQL(sqlQuery);
			}
			
			File generateReportFile = generateReportAsPDF(page);
			page.setQuerySQL(oldSQLQuery);

			int index = tpPages.getSelectedIndex();
			// The tab is closed on both success and failure, so this helper leaves the editor's
			// tab list as it was.
			removeTabComponent(index);
			return generateReportFile;
		} catch (Exception e) {
			e.printStackTrace();
			int index = tpPages.getSelectedIndex();
			removeTabComponent(index);
			return null;
		}
	}
	
	/**
	 * Like generateReportAsPDF, but every map entry becomes a plain parameter. The result goes
	 * through generatReportAsPDFForPage, which checks for a saved file and a non-empty page and
	 * opens the PDF in the viewer.
	 */
	public void printReport(File file, String sqlQuery,
			 Map<Object,Object> parameters){
		openReport(file);
		if(parameters != null){
			for(Object key : parameters.keySet()){
				getCurrentPage().setParameter(key, parameters.get(key));
			}
		}
		generatReportAsPDFForSQLQuery(sqlQuery);
		int index = tpPages.getSelectedIndex();
		removeTabComponent(index);
	}
	
	
	/**
	 * Temporarily replaces the current page's query with a non-blank argument, generates and opens
	 * the PDF, then restores the old query. Exceptions are printed and nothing is returned.
	 */
	public void generatReportAsPDFForSQLQuery(String sqlQuery){
		try {
			Page page = getCurrentPage();
			
			String oldSQLQuery = page.getQuerySQL();
			if(sqlQuery != null && ! sqlQuery.trim().equals("")){
				page.setQuerySQL(sqlQuery);
			}
			
			generatReportAsPDFForPage(page);
			
			page.setQuerySQL(oldSQLQuery);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the current page is changed. The value is the same integer openReport parses from the
	 * orientation attribute.
	 */
	private void pageOrientationActionPerformed(ActionEvent evt){
		Page currentPage = getCurrentPage();
		if(currentPage == null)return;
		// 1 = portrait, 2 = landscape
		if(evt.getSource().equals(rbPortrait)){
			currentPage.setOrientation(1);
		}
		else if(evt.getSource().equals(rbLandscape)){
			currentPage.setOrientation(2);
		}
	}
	
	/**
	 * Gives the selected StaticText elements the chosen language type and its alignment: French
	 * with LEFT, Arabic with RIGHT. A StaticText waiting to be drawn gets the same, so the next
	 * text drawn follows the choice.
	 */
	private void tsbLanguageActionPerformed(ActionEvent evt){
		Page currentPage = getCurrentPage();
		if(currentPage == null)return;
		for(BasicElementGraphic beg : currentPage.getSelectedElements()){
			if(beg instanceof StaticText){
				if(evt.getSource().equals(tsbFrench)){
					((StaticText)beg).setTypeField(StaticText.FRENCH_FIELD);
					((StaticText)beg).setHorizontalAlignement(ElementGraphic.LEFT);
				}
				else if(evt.getSource().equals(tsbArabic)){
					((StaticText)beg).setTypeField(StaticText.ARABIC_FIELD);
					((StaticText)beg).setHorizontalAlignement(ElementGraphic.RIGHT);
				}
			}
		}
		
		// Returns early when no text element is pending, after the selected elements have already
		// been updated.
		if(currentPage.getElementToDraw() == null)return;
		if(!(currentPage.getElementToDraw() instanceof StaticText))return;
		
		if(evt.getSource().equals(tsbFrench)){
			((StaticText)currentPage.getElementToDraw()).setTypeField(StaticText.FRENCH_FIELD);
			((StaticText)currentPage.getElementToDraw()).setHorizontalAlignement(ElementGraphic.LEFT);
		}
		else if(evt.getSource().equals(tsbArabic)){
			((StaticText)currentPage.getElementToDraw()).setTypeField(StaticText.ARABIC_FIELD);
			((StaticText)currentPage.getElementToDraw()).setHorizontalAlignement(ElementGraphic.RIGHT);
		}
	}

	/**
	 * Handles the tab popup: close the selected tab, close all others, or close all. A tab whose
	 * close the user refuses stays open and is skipped.
	 */
	private void menuItemsActionPerformed(ActionEvent evt){
		int index = tpPages.getSelectedIndex();
		if(evt.getSource().equals(miClose)){
			removeTabComponent(index);
		}
		else if(evt.getSource().equals(miCloseOthers)){
			// Removing a tab shifts the later ones down, so i advances only when a tab stays.
			// Removing a tab before the kept one lowers index too. For tabs [A, B, C] keeping B: A
			// is removed and index goes from 1 to 0, then i reaches 0 and moves past B, then C is
			// removed.
			int i = 0;
			while(i < tpPages.getTabCount()){
				if(i == index){
					i++;
					continue;
				}
				// removeTabComponent returns false when the user refuses, so that tab stays and is
				// stepped over.
				if(!removeTabComponent(i)){
					i++;
				}
				else if(i < index) index--;
			}
		}
		else if(evt.getSource().equals(miCloseAll)){
			// Tabs are always removed from the lowest remaining index, and refused ones are
			// stepped over, so the loop ends once every tab is closed or kept.
			int i = 0;
			while(i < tpPages.getTabCount()){
				if(!removeTabComponent(i)){
					i++;
				}
			}
		}
	}
	
	/**
	 * The event source is a tab header, so its index is looked up and selected on any click. Only
	 * the right button also shows the tab popup.
	 */
	private void reportMouseClicked(MouseEvent evt) {
		int index = tpPages.indexOfTabComponent(evt.getComponent());
		tpPages.setSelectedIndex(index);
		if(evt.getButton() != MouseEvent.BUTTON3)return;
		Component component = tpPages.getComponentAt(evt.getPoint());
		if(component == null)return;
		popupMenuReportTab.show(evt.getComponent(), evt.getX(), evt.getY());
	}

	
	/**
	 * The close button's parent is the tab header, which is how its index is found. The palette is
	 * updated because closing the last tab leaves no page.
	 */
	private void bCloseTabActionPerformed(ActionEvent evt){
		removeTabComponent(tpPages.indexOfTabComponent(((JButton)evt.getSource()).getParent()));
		setEnabledElementsPalette();
	}

	/**
	 * Drawing-tool buttons arm the page with a blank element sized 0,0,0,0 to be drawn. Zone
	 * buttons toggle the visibility of a header or footer. setElementToDraw runs last in every
	 * case, so a zone toggle, or a tool press that creates nothing, clears any pending element.
	 */
	private void bElementsPaletteActionPerformed(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		BasicElementGraphic elementToDraw = null;
		// A new element is made when the page has nothing pending, or when the pressed button
		// reports itself unclicked. Otherwise elementToDraw stays null. The other tool branches
		// below follow the same rule.
		if(evt.getActionCommand().equals(LINE_AC)){
			if(page.getElementToDraw() == null || !((TowStateButton)evt.getSource()).isClicked())
				elementToDraw = new gui.utils.reporteditor.elements.Line(0,0,0,0);
		}
		else if(evt.getActionCommand().equals(RECTANGLE_AC)){
			if(page.getElementToDraw() == null|| !((TowStateButton)evt.getSource()).isClicked())
				elementToDraw = new gui.utils.reporteditor.elements.Rectangle(0,0,0,0);
		}
		else if(evt.getActionCommand().equals(ROUND_RECTANGLE_AC)){
			if(page.getElementToDraw() == null|| !((TowStateButton)evt.getSource()).isClicked())
				elementToDraw = new gui.utils.reporteditor.elements.RoundRectangle(0,0,0,0);
		}
		else if(evt.getActionCommand().equals(ECLIPSE_CIRCLE_AC)){
			if(page.getElementToDraw() == null|| !((TowStateButton)evt.getSource()).isClicked())
				elementToDraw = new gui.utils.reporteditor.elements.Eclipse(0,0,0,0);
		}
		else if(evt.getActionCommand().equals(STATIC_TEXT_AC)){
			if(page.getElementToDraw() == null|| !((TowStateButton)evt.getSource()).isClicked()){
				elementToDraw = new gui.utils.reporteditor.elements.StaticText(0,0,0,0);
				if(tsbArabic.isClicked()){
					((StaticText)elementToDraw).setTypeField(StaticText.ARABIC_FIELD);
					((StaticText)elementToDraw).setHorizontalAlignement(ElementGraphic.RIGHT);
				}
				((StaticText)elementToDraw).setFont(pFontsParameters.getFontProperties());
			}
		}
		else if(evt.getActionCommand().equals(DYNAMIC_COL_AC)){
			if(page.getElementToDraw() == null|| !((TowStateButton)evt.getSource()).isClicked()){
				elementToDraw = new DynamicColumnField("",0,0,0,0);
				((DynamicColumnField)elementToDraw).setFont(pFontsParameters.getFontProperties());
			}
		}
		else if(evt.getActionCommand().equals(IMAGE_AC)){
			if(page.getElementToDraw() == null|| !((TowStateButton)evt.getSource()).isClicked())
				elementToDraw = new gui.utils.reporteditor.elements.ImageField(0,0,0,0);
		}
		else if(evt.getActionCommand().equals(ZONE_REPPORT_SUBPAGE_AC)){
			if(page.getElementToDraw() == null|| !((TowStateButton)evt.getSource()).isClicked()){
				// Sub-page ids follow the page's count, so with two sub-pages the new one gets id
				// 3. It gets sub-page id 0 because it sits on the page itself.
				elementToDraw = new gui.utils.reporteditor.elements.SubPage(0,0,0,0);
				((SubPage)elementToDraw).setId(page.getCountSubPages()+1);
				elementToDraw.setIdSubPage(0);
				elementToDraw.setOwnerPage(page);
			}
		}
		else if(evt.getActionCommand().equals(ZONE_REPPORT_HEADER_PAGE_AC)){
			// After a zone's visibility flips, positions are recomputed so the zones do not
			// overlap, then the page repaints.
			page.getHeaderPage().inverseVisibity();
			page.updatePositionsForHeadersFooters();
			page.refresh();
		}
		else if(evt.getActionCommand().equals(ZONE_REPPORT_HEADER_DOC_AC)){
			page.getHeaderDoc().inverseVisibity();
			page.updatePositionsForHeadersFooters();
			page.refresh();
		}
		else if(evt.getActionCommand().equals(ZONE_REPPORT_FOOTER_PAGE_AC)){
			page.getFooterPage().inverseVisibity();
			page.updatePositionsForHeadersFooters();
			page.refresh();
		}
		else if(evt.getActionCommand().equals(ZONE_REPPORT_FOOTER_DOC_AC)){
			page.getFooterDoc().inverseVisibity();
			page.updatePositionsForHeadersFooters();
			page.refresh();
		}
		page.setElementToDraw(elementToDraw);
	}
	
	/**
	 * Applies the toolbar font to a pending StaticText and to the selected text elements, then
	 * repaints.
	 */
	private void fontComponentsActionPerformed(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		// A TowStateButton source is flipped here and flipped back after the loop.
		// getFontProperties therefore reads the flipped state while the button ends where it
		// started.
		if(evt.getSource() instanceof TowStateButton){
			((TowStateButton)evt.getSource()).setClicked(!((TowStateButton)evt.getSource()).isClicked(),null);
		}
		FontUtils.MyFont myFont = pFontsParameters.getFontProperties();
		if(page.getElementToDraw() instanceof StaticText){
			((StaticText)page.getElementToDraw()).setFont(myFont);
		}
		// For a DynamicColumnField whose parameter-value model is selected, the font goes to that
		// model and the loop stops, so later selected elements keep their fonts.
		for(BasicElementGraphic beg : page.getSelectedElements()){
			if(beg instanceof DynamicColumnField){
				DynamicColumnField dcf = (DynamicColumnField) beg;
				if(dcf.getParameterValueModel().isSelected()){
					dcf.getParameterValueModel().setFont(myFont);
					break;
				}
				else{
					dcf.setFont(myFont);
				}
			}
			else if(beg instanceof StaticText){
				((StaticText)beg).setFont(myFont);
			}
		}
		if(evt.getSource() instanceof TowStateButton){
			((TowStateButton)evt.getSource()).setClicked(!((TowStateButton)evt.getSource()).isClicked(),null);
		}
		page.refresh();
	}
	
	/**
	 * Applies one axis of text alignment from the popup menu to the selected StaticText elements.
	 * A menu item sets either the horizontal or the vertical value, never both.
	 */
	private void rmiAlignementActionPerformed(ActionEvent evt){
		Page currentPage = getCurrentPage();
		if(currentPage == null)return;
		// A value still 0 marks the axis this menu item does not set, and the loop below leaves
		// that axis unchanged.
		int hAlignement = 0, vAlignement = 0;
		if(evt.getSource().equals(rmiAHLeft)){
			hAlignement = ElementGraphic.LEFT;
		}
		else if(evt.getSource().equals(rmiAHCenter)){
			hAlignement = ElementGraphic.CENTER;
		}
		else if(evt.getSource().equals(rmiAHRight)){
			hAlignement = ElementGraphic.RIGHT;
		}
		if(evt.getSource().equals(rmiAVTop)){
			vAlignement = ElementGraphic.TOP;
		}
		else if(evt.getSource().equals(rmiAVMiddle)){
			vAlignement = ElementGraphic.MIDDLE;
		}
		else if(evt.getSource().equals(rmiAVBottom)){
			vAlignement = ElementGraphic.BOTTOM;
		}
		// Only StaticText elements change.
		for(BasicElementGraphic beg : currentPage.getSelectedElements()){
			if(beg instanceof StaticText){
				if(hAlignement != 0)
					((StaticText)beg).setHorizontalAlignement(hAlignement);
				if(vAlignement != 0)
					((StaticText)beg).setVerticalAlignement(vAlignement);
			}
		}
		currentPage.refresh();
	}

	private void miPagePropertiesActionPerformed(ActionEvent evt){
		
	}
	
	/**
	 * Loads the chosen image once and gives the same icon and file bytes to every selected
	 * ImageField. Nothing happens without a selection or when the dialog is cancelled.
	 */
	private void miOpenImageFileActionPerformed(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		List<BasicElementGraphic> listBEG = page.getSelectedElements();
		if(listBEG.size() == 0)return;
		
		int response = fcOpenImage.showOpenDialog(this);
		if(response == JFileChooser.CANCEL_OPTION)return;
		File selectedFile = fcOpenImage.getSelectedFile();
		ImageIcon imageIcon = new ImageIcon(selectedFile.getAbsolutePath());
		byte[] data = FilesAndLaunchUtils.getDataFromFile(selectedFile);
		// Elements of other types in the selection are skipped.
		for(BasicElementGraphic beg : listBEG){
			if(beg instanceof ImageField){
				ImageField imageField = (ImageField) beg;
				imageField.setImage(imageIcon);
				imageField.setData(data);
			}
		}
	}
	
	/**
	 * Reorders the selected elements in their list, where later entries are in front. Avancer
	 * swaps an element with the next one, Reculer with the previous one, "En avant" moves it to
	 * the end and "En arrière" to the start. For [A, B, C], Avancer on B gives [A, C, B].
	 */
	private void miZOrderActionPerformed(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		List<BasicElementGraphic> listBEG = page.getSelectedElements();
		if(listBEG.size() == 0)return;
		for(BasicElementGraphic beg : listBEG){
			// Top-level elements are moved in the page list. Any other element is looked for in
			// each SubPage's own list.
			if(page.getListElementsGraphic().contains(beg)){
				if(evt.getSource().equals(miZOrderAvancer)){
					// An element already at the end (or, for Reculer, at the start) is left where
					// it is.
					int index = page.getListElementsGraphic().indexOf(beg)+1;
					if(index == page.getListElementsGraphic().size())continue;
					page.getListElementsGraphic().remove(beg);
					page.getListElementsGraphic().add(index, beg);
				}
				else if(evt.getSource().equals(miZOrderReculer)){
					int index = page.getListElementsGraphic().indexOf(beg)-1;
					if(index == -1)continue;
					page.getListElementsGraphic().remove(beg);
					page.getListElementsGraphic().add(index, beg);
				}
				else if(evt.getSource().equals(miZOrderFirst)){
					// remove followed by add moves the element to the end, the front of the stack.
					page.getListElementsGraphic().remove(beg);
					page.getListElementsGraphic().add(beg);
				}
				else if(evt.getSource().equals(miZOrderLast)){
					page.getListElementsGraphic().remove(beg);
					page.getListElementsGraphic().add(0,beg);
				}
			}
			else{
				// The first SubPage that holds the element is the one reordered.
				for(BasicElementGraphic begSP : page.getListElementsGraphic()){
					if(begSP instanceof SubPage && ((SubPage)begSP).getListElementsGraphic().contains(beg)){
						SubPage sp = (SubPage)begSP;
						if(evt.getSource().equals(miZOrderAvancer)){
							int index = sp.getListElementsGraphic().indexOf(beg)+1;
							if(index == sp.getListElementsGraphic().size())continue;
							sp.getListElementsGraphic().remove(beg);
							sp.getListElementsGraphic().add(index, beg);
							break;
						}
						else if(evt.getSource().equals(miZOrderReculer)){
							int index = sp.getListElementsGraphic().indexOf(beg)-1;
							if(index == -1)continue;
							sp.getListElementsGraphic().remove(beg);
							sp.getListElementsGraphic().add(index, beg);
							break;
						}
						else if(evt.getSource().equals(miZOrderFirst)){
							sp.getListElementsGraphic().remove(beg);
							sp.getListElementsGraphic().add(beg);
							break;
						}
						else if(evt.getSource().equals(miZOrderLast)){
							sp.getListElementsGraphic().remove(beg);
							sp.getListElementsGraphic().add(0,beg);
						}
						break;
					}
				}
			}
		}
		page.refresh();
	}

	/**
	 * Applies the check state to the first selected element only, and only if it is a StaticText
	 * whose isStaticText() is true.
	 */
	private void miForDynamicColActionPerformed() {
		Page page = getCurrentPage();
		if(page == null)return;
		List<BasicElementGraphic> list = page.getSelectedElements();
		if(list.isEmpty()) return;
		BasicElementGraphic beg = list.get(0);
		if( ! (beg instanceof StaticText) ) return;
		StaticText st = (StaticText)beg;
		if(st.isStaticText()){
			st.setForDynamicColumns(miForDynamicCol.isSelected());
		}
	}
	
	private void miLineInSubPageActionPerformed(){
		Page page = getCurrentPage();
		if(page == null)return;
		List<BasicElementGraphic> list = page.getSelectedElements();
		if(list.isEmpty()) return;
		BasicElementGraphic beg = list.get(0);
		if( ! (beg instanceof StaticText) ) return;
		StaticText st = (StaticText)beg;
		if(st.isStaticText()){
			st.setLineInSubPage(miLineInSubPage.isSelected());
		}
	}
	
	private void miEditionActionPerformed(ActionEvent evt) {
		Page page = getCurrentPage();
		if(page == null)return;
		if(evt.getSource().equals(miEditionCopy)){
			copyElements();
		}
		else if(evt.getSource().equals(miEditionCut)){
			cutElements();
		}
		else if(evt.getSource().equals(miEditionPast)){
			pastElements();
		}
	}
	
	/**
	 * The paste list is static on Page, so elements copied in one tab can be pasted into another.
	 * Paste is enabled only when something was copied.
	 */
	private void copyElements(){
		Page page = getCurrentPage();
		if(page == null)return;
		// The list is handed to Page as given. pastElements clones each entry, so later pastes
		// create new copies.
		Page.setListToPast(page.getSelectedElements());
		miEditionPast.setEnabled(Page.getListToPast().size() > 0);
	}
	
	/**
	 * Puts the selection in the paste list, then removes those elements from the page's own list.
	 * Elements that are not in that top-level list are left in place.
	 */
	private void cutElements(){
		Page page = getCurrentPage();
		if(page == null)return;
		List<BasicElementGraphic> listToCut = page.getSelectedElements();
		Page.setListToPast(listToCut);
		miEditionPast.setEnabled(Page.getListToPast().size() > 0);
		// Removal checks contains first, so elements held inside a SubPage are not touched here.
		for(BasicElementGraphic beg : listToCut){
			if(page.getListElementsGraphic().contains(beg)){
				page.getListElementsGraphic().remove(beg);
			}
		}
	}
	
	/**
	 * Clears the selection, then adds a clone of each element in the paste list to the current
	 * page and selects it, so each paste leaves just the pasted copies selected.
	 */
	private void pastElements(){
		Page page = getCurrentPage();
		if(page == null)return;
		page.clearSelection();
		BasicElementGraphic newBEG;
		for(BasicElementGraphic beg : Page.getListToPast()){
			// Cloning keeps the paste list unchanged, so pasting twice gives two independent sets
			// of copies.
			newBEG = beg.clone();
			newBEG.setOwnerPage(page);
			newBEG.setOwnerSubPage(beg.getOwnerSubPage());
			// A copy keeps its source's owner sub-page and goes into that sub-page's list. The
			// others go into the page list.
			if(beg.getOwnerSubPage() != null){
				newBEG.getOwnerSubPage().addElementGraphics(newBEG);
			}
			else{
				page.getListElementsGraphic().add(newBEG);
			}
			newBEG.setSelected(true);
		}
		page.repaint();
	}

	/**
	 * Sets the sub-page id taken from the action command on every selected element. A command that
	 * does not parse gives 0, the id newly drawn sub-pages are given for the page itself.
	 */
	private void listSubPageItemsActionPerformed(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		int idSubPage = 0;
		try {idSubPage = Integer.parseInt(evt.getActionCommand());} catch (Exception e) {}
		for(BasicElementGraphic selectGE : page.getSelectedElements()){
			selectGE.setIdSubPage(idSubPage);
		}
	}
	
	/**
	 * Opens the properties dialog for the selected elements with the page's own connection.
	 * Nothing happens without a selection.
	 */
	private void miElementGraphicPropertiesActionPerformed(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		List<BasicElementGraphic> listBEG  = page.getSelectedElements();
		if(listBEG.size() < 1)return;
		ElementGraphicPropertiesDlg.showFrame(page.getSgbdConfig() , listBEG, page);
	}
	
	private void miGrilleMilimitreActionPerformed(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		page.setShowGrid(miGrilleMilimitre.isSelected());
	}
	
	private void miArticleDefiniActionPerfroemd(ActionEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		List<BasicElementGraphic> list = page.getSelectedElements();
		if(list == null ) return;
		for(BasicElementGraphic beg : list){
			if(!(beg instanceof DataBaseField)) continue;
			((DataBaseField)beg).setArticleDefini(miArticleDefini.isSelected());
		}
	}
	
	/**
	 * A left double click on a database field adds a DataBaseField for it to the page at the fixed
	 * points (0,20) and (300,0). It gets the toolbar font and the current language type.
	 */
	private void listDataBaseFieldsMouseClicked(MouseEvent evt) {
		Page page = getCurrentPage();
		if(page == null)return;
		if(evt.getButton() != MouseEvent.BUTTON1)return;
		if(evt.getClickCount() < 2)return;
		
		
		Object value = listDataBaseFields.getSelectedValue();
		if(value == null)return;
		
		// The list holds column labels, so the field name matches the keys
		// generateReportAsPDF(Page) fills from each row.
		DataBaseField field = new DataBaseField((String)value, new Point(0,20),new Point(300,0));
		if(tsbArabic.isClicked()){
			field.setTypeField(StaticText.ARABIC_FIELD);
			field.setHorizontalAlignement(ElementGraphic.RIGHT);
		}
		else if(tsbFrench.isClicked()){
			field.setTypeField(StaticText.FRENCH_FIELD);
			field.setHorizontalAlignement(ElementGraphic.LEFT);
		}
		field.setFont(pFontsParameters.getFontProperties());
		field.setOwnerPage(page);
		page.getListElementsGraphic().add(field);
		page.refresh();
		
	}
	
	/**
	 * A left double click on a parameter adds a ParameterField for it at the same fixed points as
	 * database fields, with the toolbar font. No language type is set.
	 */
	private void listParametersFieldsMouseClicked(MouseEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		if(evt.getButton() != MouseEvent.BUTTON1)return;
		if(evt.getClickCount() < 2)return;
		
		Object value = listParametersFields.getSelectedValue();
		if(value == null)return;
		
		ParameterField field = new ParameterField(((String)value), new Point(0,20),new Point(300,0));
		field.setFont(pFontsParameters.getFontProperties());
		field.setOwnerPage(page);
		page.getListElementsGraphic().add(field);
		page.refresh();
	}
	
	/**
	 * A left double click on a sub-page field adds a DataBaseField to the selected SubPage, placed
	 * from the sub-page's own corner. It does nothing unless the first selected element is a
	 * SubPage.
	 */
	private void listDataBaseFieldsSubPageMouseClicked(MouseEvent evt){
		Page page = getCurrentPage();
		if(page == null)return;
		if(evt.getButton() != MouseEvent.BUTTON1)return;
		if(evt.getClickCount() < 2)return;
		
		// The first selected element must be the SubPage whose fields were listed by
		// tpPagesStateChanged.
		if(page.getSelectedElements().isEmpty() || !(page.getSelectedElements().get(0) instanceof SubPage)) return;
		SubPage subPage = (SubPage)page.getSelectedElements().get(0);
		
		Object value = listDataBaseFieldsSubPage.getSelectedValue();
		if(value == null)return;
		
		// Coordinates are read at scale 1.0, so zoom does not affect them. A sub-page at (50,100)
		// gets points (50,120) and (350,100).
		Point point1 = new Point(subPage.getX(1.0), subPage.getY(1.0)+20);
		Point point2 = new Point(subPage.getX(1.0)+300, subPage.getY(1.0));
		DataBaseField field = new DataBaseField((String)value, point1,point2);
		if(tsbArabic.isClicked()){
			field.setTypeField(StaticText.ARABIC_FIELD);
			field.setHorizontalAlignement(ElementGraphic.RIGHT);
		}
		else if(tsbFrench.isClicked()){
			field.setTypeField(StaticText.FRENCH_FIELD);
			field.setHorizontalAlignement(ElementGraphic.LEFT);
		}
		
		field.setFont(pFontsParameters.getFontProperties());
		field.setOwnerPage(page);
		subPage.addElementGraphics(field);
		page.refresh();
	}
	
	/**
	 * Gives every selected element the combo's index as its repetition type. Nothing happens with
	 * no page, no selection, or no combo selection.
	 */
	private void cbRepetitionTypeActionPerformed(ActionEvent e){
		Page currentPage = getCurrentPage();
		if(currentPage == null)return;
		List<BasicElementGraphic> listBEG = currentPage.getSelectedElements();
		if(listBEG == null || listBEG.size() == 0)return;
		// The index matches the position of the label in TYPE_REPETIONS.
		int repetitionType = cbRepetitionType.getSelectedIndex();
		if(repetitionType == -1)return;
		for(BasicElementGraphic beg : listBEG){
			beg.setRepetitionType(repetitionType);
		}
	}
	
	/**
	 * On Enter, parses the edited field and sets one coordinate or size on each selected
	 * DynamicColumnField, Rectangle or Line. Other element types are skipped.
	 */
	private void poisitonsAndSizesKeyReleased(KeyEvent evt){
		Page currentPage = getCurrentPage();
		if(currentPage == null)return;
		List<BasicElementGraphic> listBEG = currentPage.getSelectedElements();
		if(listBEG == null || listBEG.size() == 0)return;
		if(! (evt.getSource() instanceof JTextField)) return;
		if(evt.getKeyCode() != KeyEvent.VK_ENTER) return;
		final String minimalSize = "5";
		
		JTextField tf = (JTextField) evt.getSource();
		// A blank or "0" width or height becomes "5". For example, entering 0 in the height field
		// gives the element a height of 5.
		if((tf.equals(tfSizeWidth) || tf.equals(tfSizeHeight)) &&
				(tf.getText().equals("") || tf.getText().equals("0"))){
			tf.setText(minimalSize);
		}
		if((tf.equals(tfPositionX)||tf.equals(tfPositionY)) && tf.getText().equals("")){
			tf.setText("0");
		}
		
		// Blank X or Y fields were set to "0" just above, so only text the natural field lets
		// through reaches parseInt.
		int mesure = Integer.parseInt(tf.getText());
		for (BasicElementGraphic beg : listBEG) {
			// As with alignment and fonts, a DynamicColumnField whose parameter-value model is
			// selected changes that model instead of itself.
			if(beg instanceof DynamicColumnField){
				DynamicColumnField dcf = (DynamicColumnField) beg;
				if(dcf.getParameterValueModel().isSelected()){
					if(tf.equals(tfPositionX)){
						dcf.getParameterValueModel().setX(mesure);
					}
					else if(tf.equals(tfPositionY)){
						dcf.getParameterValueModel().setY(mesure);
					}
					else if(tf.equals(tfSizeWidth)){
						dcf.getParameterValueModel().setWidth(mesure);
					}
					else if(tf.equals(tfSizeHeight)){
						dcf.getParameterValueModel().setHeight(mesure);
					}
				}
				else{
					if(tf.equals(tfPositionX)){
						dcf.setX(mesure);
					}
					else if(tf.equals(tfPositionY)){
						dcf.setY(mesure);
					}
					else if(tf.equals(tfSizeWidth)){
						dcf.setWidth(mesure);
					}
					else if(tf.equals(tfSizeHeight)){
						dcf.setHeight(mesure);
					}
				}
			}
			else if(beg instanceof Rectangle){
				Rectangle rectangle = (Rectangle) beg;
				if(tf.equals(tfPositionX)){
					rectangle.setX(mesure);
				}
				else if(tf.equals(tfPositionY)){
					rectangle.setY(mesure);
				}
				else if(tf.equals(tfSizeWidth)){
					rectangle.setWidth(mesure);
				}
				else if(tf.equals(tfSizeHeight)){
					rectangle.setHeight(mesure);
				}
			}
			else if(beg instanceof Line){
				// For a Line, X and Y move its first point directly, and width and height go
				// through its setters.
				Line line = (Line) beg;
				if(tf.equals(tfPositionX)){
					line.getPoint1().x = mesure;
				}
				else if(tf.equals(tfPositionY)){
					line.getPoint1().y = mesure;
				}
				else if(tf.equals(tfSizeWidth)){
					line.setWidth(mesure);
				}
				else if(tf.equals(tfSizeHeight)){
					line.setHeight(mesure);
				}
			}
		}
		currentPage.refresh();
	}
	
	/**
	 * On Enter, reads a zoom percentage, applies it as the page scale and resizes the view.
	 */
	private void zoomKeyReleased(KeyEvent evt){
		Page currentPage = getCurrentPage();
		if(currentPage == null)return;
		if(evt.getKeyCode() != KeyEvent.VK_ENTER) return;
		double zoom = 0;
		try {
			zoom = Double.parseDouble(tfZoom.getText());
		} catch (Exception e) {}
		
		// A non-number or zero falls back to the page's current scale. For example, "abc" at scale
		// 0.75 puts 75 back in the field and leaves the zoom as it was.
		if(zoom == 0)zoom = currentPage.getScale()*100;
		
		// The field is rewritten as a whole number. "150.6" shows as 150, yet the scale still
		// becomes 1.506.
		tfZoom.setText(String.valueOf((int) zoom));
		currentPage.setScale(zoom / 100);
		currentPage.updateSize();
	}
	
	
	
	public File getSelectedReport(){
		return fcOpenReport.getSelectedFile();
	}
	
	/**
	 * Builds a new, separate editor (not the shared instance) in a maximised frame, which exits
	 * the application when closed.
	 */
	public static JFrame createEditorInFrame(String title){
		return createEditorInFrame(title,null);
	}
	
	/**
	 * A null connection leaves the new editor without a default one, because setSgbdConfig ignores
	 * null.
	 */
	public static JFrame createEditorInFrame(String title, SGBDConfig sgbdConfig){
		GUIReportEditor reportEditor = new GUIReportEditor();
		reportEditor.setSgbdConfig(sgbdConfig);
		JFrame frame = new JFrame(title);
		frame.setSize(1100, 700);
		frame.setLocationRelativeTo(null);
		frame.setContentPane(reportEditor);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return frame;
	}
	
	public static JDialog createEditorInDialog(String title){
		return createEditorInDialog(title,true);
	}
	
	public static JDialog createEditorInDialog(String title, boolean modal){
		return createEditorInDialog(title,modal,null);
	}
	
	/**
	 * Builds a new, separate editor in a resizable, screen-sized dialog, modal or not as
	 * requested.
	 */
	public static JDialog createEditorInDialog(String title, boolean modal,SGBDConfig sgbdConfig){
		GUIReportEditor reportEditor = new GUIReportEditor();
		reportEditor.setSgbdConfig(sgbdConfig);
		// A null owner gives a dialog that is not tied to any window.
		JDialog dialog = new JDialog((Dialog)null,modal);
		dialog.setTitle(title);
		dialog.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		dialog.setLocationRelativeTo(null);
		dialog.setContentPane(reportEditor);
		dialog.setResizable(true);
		return dialog;
	}
	
	
	/**
	 * The icon is loaded from the classpath when this nested class is first used.
	 */
	public static abstract class Resources {
		public static ImageIcon LINE_ICON = new ImageIcon(
				Resources.class.getResource("/ressources/imgs/framework/line.png"));
	}
	
	/**
	 * The getters below return the live components, so changes made through them show up directly
	 * in the editor.
	 */
	public JTextField getTfWidthPage() {
		return tfWidthPage;
	}
	
	public JTextField getTfHeightPage() {
		return tfHeightPage;
	}
	
	public JPopupMenu getPopupMenuReport() {
		return popupMenuReport;
	}
	
	public JCheckBoxMenuItem getMiForDynamicCol() {
		return miForDynamicCol;
	}
	
	public JCheckBoxMenuItem getMiLineInSubPage() {
		return miLineInSubPage;
	}
	
	public JSeparator getSepMiForDynamicCol() {
		return sepMiForDynamicCol;
	}
	
	public JMenuItem getMiEditionCopy() {
		return miEditionCopy;
	}
	
	public JMenuItem getMiEditionCut() {
		return miEditionCut;
	}
	
	public JMenuItem getMiEditionPast() {
		return miEditionPast;
	}
	
	public JMenu getmEdition() {
		return mEdition;
	}
	
	public JMenu getmLinkSubPage() {
		return mLinkSubPage;
	}
	
	public ActionListener getAlLinkSubPageItems() {
		return alLinkSubPageItems;
	}
	
	public JMenu getmZOrder() {
		return mZOrder;
	}
	
	public JMenuItem getMiOpenImageFile() {
		return miOpenImageFile;
	}
	
	public JMenuItem getMiZOrderAvancer() {
		return miZOrderAvancer;
	}
	
	public JCheckBoxMenuItem getMiArticleDefini() {
		return miArticleDefini;
	}
	
	public JMenu getmAlignement() {
		return mAlignement;
	}
	
	public JMenu getmAlignementHorizontal() {
		return mAlignementHorizontal;
	}
	
	public JMenu getmAlignementVertical() {
		return mAlignementVertical;
	}
	
	public JRadioButtonMenuItem getRmiAHCenter() {
		return rmiAHCenter;
	}
	
	public JRadioButtonMenuItem getRmiAHLeft() {
		return rmiAHLeft;
	}
	
	public JRadioButtonMenuItem getRmiAHRight() {
		return rmiAHRight;
	}
	
	public JRadioButtonMenuItem getRmiAVBottom() {
		return rmiAVBottom;
	}
	
	public JRadioButtonMenuItem getRmiAVMiddle() {
		return rmiAVMiddle;
	}
	
	public JRadioButtonMenuItem getRmiAVTop() {
		return rmiAVTop;
	}
	
	public JSeparator getSepElementGraphicProperties() {
		return sepElementGraphicProperties;
	}
	
	public JMenuItem getMiElementGraphicProperties() {
		return miElementGraphicProperties;
	}
	
	public JCheckBoxMenuItem getMiGrilleMilimitre() {
		return miGrilleMilimitre;
	}
	
	public JSeparator getSepPageProperties() {
		return sepPageProperties;
	}
	
	public JMenuItem getMiPageProperties() {
		return miPageProperties;
	}
	
	public JLabel getlPosMouseX() {
		return lPosMouseX;
	}
	
	public JLabel getlPosMouseY() {
		return lPosMouseY;
	}
	
	public JComboBox getCbFormatPage() {
		return cbFormatPage;
	}
	
	public TowStateButton getTsbAlignCenterBottom() {
		return tsbAlignCenterBottom;
	}
	
	public TowStateButton getTsbAlignCenterMiddle() {
		return tsbAlignCenterMiddle;
	}
	
	public TowStateButton getTsbAlignCenterTop() {
		return tsbAlignCenterTop;
	}
	
	public TowStateButton getTsbAlignLeftBottom() {
		return tsbAlignLeftBottom;
	}
	
	public TowStateButton getTsbAlignLeftMiddle() {
		return tsbAlignLeftMiddle;
	}
	
	public TowStateButton getTsbAlignLeftTop() {
		return tsbAlignLeftTop;
	}
	
	public TowStateButton getTsbAlignRightBottom() {
		return tsbAlignRightBottom;
	}
	
	public TowStateButton getTsbAlignRightMiddle() {
		return tsbAlignRightMiddle;
	}
	
	public TowStateButton getTsbAlignRightTop() {
		return tsbAlignRightTop;
	}
	
	public TowStateButton getTsbArabic() {
		return tsbArabic;
	}
	
	public TowStateButton getTsbFrench() {
		return tsbFrench;
	}
	
	public JTextField getTfPositionX() {
		return tfPositionX;
	}
	
	public JTextField getTfSizeWidth() {
		return tfSizeWidth;
	}
	
	public JTextField getTfSizeHeight() {
		return tfSizeHeight;
	}
	
	public JLabel getlPositionX() {
		return lPositionX;
	}
	
	public JLabel getlPositionY() {
		return lPositionY;
	}
	
	public JTextField getTfPositionY() {
		return tfPositionY;
	}
	
	public JLabel getlSizeWidth() {
		return lSizeWidth;
	}
	
	public JLabel getlSizeHeight() {
		return lSizeHeight;
	}
	
	public JComboBox getCbRepetitionType() {
		return cbRepetitionType;
	}
	
	public JLabel getlRepetionType() {
		return lRepetionType;
	}
	
	public JLabel getlBounds() {
		return lBounds;
	}
	
	public JPanel getpDataBaseSubPage() {
		return pDataBaseSubPage;
	}
	
	public JTextField getTfZoom() {
		return tfZoom;
	}
	
	public DefaultListModel getDlmListDataBaseFieldsSubPage() {
		return dlmListDataBaseFieldsSubPage;
	}
	
	public List<Component> getbElementsPalette() {
		return bElementsPalette;
	}
	
	public GUIFontProperties getpFontsParameters() {
		return pFontsParameters;
	}
	
	/**
	 * Finds the font file of a font by comparing lowercase names with "gras" and "italique" turned
	 * into "bold" and "italic". The first available font that matches gives its path, and "" comes
	 * back when none matches.
	 */
	public static String getPathOfFileFont(Font font){
		String pathFile = "";
		FontUtils.MyFont[] myFonts = GUIFontProperties.getAvailableFonts();
		String fontNameEnglish = font.getName().toLowerCase();
		// Both sides are converted the same way, so "Arial Gras" and "arial bold" compare as
		// equal.
		fontNameEnglish = fontNameEnglish.replaceAll("gras", "bold");
		fontNameEnglish = fontNameEnglish.replaceAll("italique", "italic");
		for (int i = 0; i < myFonts.length; i++) {
			String fnEnglish = myFonts[i].getFont().getName().toLowerCase().replaceAll("gras", "bold").replaceAll("italique", "italic");
			// The loop stops at the first match, so the order of the available fonts decides which
			// path wins when two names match.
			if(fnEnglish.equals(fontNameEnglish)){
				pathFile = myFonts[i].getFontFilePath();
				break;
			}
		}
		
		return pathFile;
	}
}
