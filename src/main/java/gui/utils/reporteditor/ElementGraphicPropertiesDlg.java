/*
 * A modal Swing dialog edits the properties of one or more selected graphic elements on a report
 * page. One shared instance is built once. Each opening through showFrame or getInstance rebinds
 * the selection, the page and the database configuration, then calls initFields, which loads
 * values from the first selected element and shows only the sections that fit its type. User
 * actions go through allButtonsActionPerformed, and OK and Apply call
 * setParametersToElementGraphic, which writes the fields back to every selected element and
 * refreshes the page. The SQL check buttons send the typed query, with its placeholders blanked,
 * to the database configuration and report whether it returned results.
 */
package gui.utils.reporteditor;

import gui.utils.GUIButtonFactory;
import gui.utils.GUIFieldFactory;
import gui.utils.GUIMessageByOptionPane;
import gui.utils.JListModified;
import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;
import gui.utils.reporteditor.elements.BasicElementGraphic;
import gui.utils.reporteditor.elements.ImageField;
import gui.utils.reporteditor.elements.Line;
import gui.utils.reporteditor.elements.Rectangle;
import gui.utils.reporteditor.elements.RoundRectangle;
import gui.utils.reporteditor.elements.StaticText;
import gui.utils.reporteditor.elements.SubPage;
import gui.utils.reporteditor.elements.utils.LineType;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

import utils.SGBDConfig;
import utils.StringUtils;

/**
 * The dialog is modal and reused, so the widgets below keep their state between openings and every
 * loader must reset whatever a previously edited element left in them.
 */
public class ElementGraphicPropertiesDlg extends JDialog{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created lazily by the first getInstance call and kept for later openings; its sgbdConfig,
	 * selection and page are overwritten on each call.
	 */
	private static ElementGraphicPropertiesDlg instance=null;
	
	// Page of the graphic element 
	private Page page;
	
	// List of the selected elements
	private List<BasicElementGraphic> listSelectedElementGraphique=null;
	
	// Configuration of the data base
	private SGBDConfig sgbdConfig=null;
	
	/* **************************************** Visual *********************************************/	
	
	private JPanel pPositionAndSize;
	private JScrollPane spPositionAndSize;
	private JLabel lX,lY,lW,lH,lMarginLeft,lMarginRight,lMarginTop,lMarginBottom;
	/**
	 * For a Line, tfX and tfY show its first point and tfW and tfH its width and height; for
	 * rectangle-like elements they show its bounds.
	 */
	private JTextField tfX,tfY,tfW,tfH,tfMarginLeft,tfMarginRight,tfMarginTop,tfMarginBottom;
	private JLabel lXOtherPages,lYOtherPages;
	private JTextField tfXOtherPages,tfYOtherPages;
	private JLabel lDxIfEmpty,lDyIfEmpty;
	private JTextField tfDxIfEmpty,tfDyIfEmpty;
	private JCheckBox chbLineInSubReport;
	private JLabel lTextRotation;
	private JTextField tfTextRotation;
	
	private JPanel pBorderAndColors;
	private JScrollPane spBorderAndColors;
	private JCheckBox chbNotDrawBorder,chbBackgroundTransparent;
	private JLabel lColorBorder,lTypeBorder,lBackgroundColor,lTextColor;
	/**
	 * The selected index is the line type number written to elements, so it maps one-to-one onto
	 * the order of LineType.values() used to fill the combo.
	 */
	private JComboBox cbTypeBorder;
	/**
	 * The chosen colours live only as each button's foreground colour, and
	 * setParametersToElementGraphic reads them back with getForeground.
	 */
	private JButton bColorBorder,bBackgroundColor,bTextColor;
	private JLabel lAlpha;
	/**
	 * Alpha of the background colour, 0 to 255, which is combined with the RGB of
	 * bBackgroundColor's foreground when values are applied.
	 */
	private JSpinner spinnerAlpha;
	private JLabel lBorderWidth;
	private JTextField tfBorderWidth;
	private JLabel lRenduArc;
	private JTextField tfRenduArc;
	
	private JPanel pImageProperties;
	private JScrollPane spImageProperties;
	private JRadioButton rbFromFile,rbFromDataBase;
	private JRadioButton rbForeignKey,rbDataField;
	private JTextField tfFieldName;
	private JLabel lFieldName;
	private JLabel lFilePath;
	private JCheckBox chbZeroChampsVide;
	private JCheckBox chbRetracterContenu;
	private JCheckBox chbRegrouperChiffre;
	private JLabel lTextNameParameter;
	private JTextField tfTextNameParameter;
	private JLabel lRepetitonType;
	/**
	 * The selected index is stored on the elements as their repetition type.
	 */
	private JComboBox cbRepetionType;
	private JButton bParcourirFile;
	
	private JPanel pSubPageProperties;
	private JScrollPane spSubPageProperties;
	private JTextArea taSqlQeuery;
	private JScrollPane spSqlQuery;
	private JButton bVerifierSqlQuery;
	private JLabel lMaxItems,lMaxItemOtherPages,lYOtherPagesSubPages,lMaxItemsLastPage;
	/**
	 * tfMaxItemsLastPage1 and tfMaxItemsLastPage both sit beside the single label
	 * lMaxItemsLastPage. The first feeds setMaxItemsLastPage1 and the second feeds
	 * setMaxItemsLastPage.
	 */
	private JTextField tfMaxItems,tfMaxItemOtherPages,tfYOtherPagesSubPages,tfMaxItemsLastPage1,tfMaxItemsLastPage;
	
	private JPanel pAlternativesColors;
	/**
	 * Holds ColorItem wrappers that mirror the SubPage's alternative colours. The add and remove
	 * handlers change it and the element together, so both keep the same content.
	 */
	private DefaultListModel dlmListAlternativesColors;
	private JListModified listAlternativesColors;
	private JScrollPane spListAlternativesColors;
	private JButton bAddColor,bRemoveColor;
	
	/**
	 * Toggling it writes the calculation flag on the StaticText at once, not when OK is pressed.
	 */
	private JCheckBox chbSqlCalculationField;
	
	private JPanel pSQLCalculationProperties;
	private JScrollPane spSQLCalculationProperties;
	private JTextArea taSqlCalculation;
	private JScrollPane spSqlCalculation;
	private JButton bVerifierSqlCalculation;

	private JPanel pContent;
	private JScrollPane spContent;
	
	private JSeparator sepBas;
	private JButton bOK,bAppliquer,bAnnuler;

	/* **************************************** Logic *********************************************/
	
	public static ElementGraphicPropertiesDlg getInstance(SGBDConfig sgbdConfig,List<BasicElementGraphic> listSelectedElementsGraphics,Page page){
		// Returns the shared dialog after binding it to the given configuration, selection and
		// page and loading its fields; it does not show it. The dialog is built only once, so
		// widget state from the previous element persists wherever initFields does not overwrite
		// it.
		if (instance==null){
			instance=new ElementGraphicPropertiesDlg();
			instance.setModal(true);
		}
		instance.sgbdConfig=sgbdConfig;
		instance.listSelectedElementGraphique=listSelectedElementsGraphics;
		instance.page=page;
		// Must run after the three assignments above, because initFields reads
		// listSelectedElementGraphique. With a null or empty list it returns without touching the
		// widgets.
		instance.initFields();
		return instance;
	}
	
	/**
	 * Private, so instances come only from getInstance. The null owner together with modal true
	 * makes setVisible(true) block the caller until the dialog is hidden.
	 */
	private ElementGraphicPropertiesDlg(){
		super((Dialog)null, true);
		initComponents();
	}
	
	/**
	 * Loads widget values only from the element at index 0, even when several are selected, and
	 * sets which sections are visible from its type. Hidden components take no space because
	 * GroupLayout ignores invisible components by default, so for a Line only the position and
	 * border sections remain. It ends with updateFields so that enabled states match the
	 * checkboxes.
	 */
	private void initFields(){
		
		// On a null or empty selection it stops here and leaves every widget as it was.
		if (listSelectedElementGraphique==null || listSelectedElementGraphique.size()==0){ return; }

		BasicElementGraphic selectedElementGraphique =listSelectedElementGraphique.get(0);
		
		spImageProperties.setVisible(selectedElementGraphique instanceof ImageField);
		
		// Every type except SubPage gets the borders and colours section; a SubPage gets its own
		// section instead.
		spBorderAndColors.setVisible(!(selectedElementGraphique instanceof SubPage) );

		spSubPageProperties.setVisible(selectedElementGraphique instanceof SubPage);
		
		chbSqlCalculationField.setVisible(selectedElementGraphique instanceof StaticText);
		
		// The box is ticked only for a StaticText flagged as an SQL calculation, and the next step
		// shows the SQL area only in that case.
		chbSqlCalculationField.setSelected(selectedElementGraphique instanceof StaticText && ((StaticText)selectedElementGraphique).isCalculationSQL() );
		
		spSQLCalculationProperties.setVisible(chbSqlCalculationField.isSelected());
		
		chbZeroChampsVide.setVisible(selectedElementGraphique instanceof StaticText);
		
		chbRetracterContenu.setVisible(selectedElementGraphique instanceof StaticText);
		
		chbRegrouperChiffre.setVisible(selectedElementGraphique instanceof StaticText);
		
		tfTextNameParameter.setVisible(selectedElementGraphique instanceof StaticText);
		
		lTextNameParameter.setVisible(selectedElementGraphique instanceof StaticText);
		
		// The element's repetition type is used directly as a combo index, so it must lie within
		// the range of GUIReportEditor.TYPE_REPETIONS.
		cbRepetionType.setSelectedIndex(selectedElementGraphique.getRepetitionType());
		
		lMarginLeft.setVisible(selectedElementGraphique instanceof StaticText);
		lMarginRight.setVisible(selectedElementGraphique instanceof StaticText);
		lMarginTop.setVisible(selectedElementGraphique instanceof StaticText);
		lMarginBottom.setVisible(selectedElementGraphique instanceof StaticText);

		tfMarginLeft.setVisible(selectedElementGraphique instanceof StaticText);
		tfMarginRight.setVisible(selectedElementGraphique instanceof StaticText);
		tfMarginTop.setVisible(selectedElementGraphique instanceof StaticText);
		tfMarginBottom.setVisible(selectedElementGraphique instanceof StaticText);

		lTextRotation.setVisible(selectedElementGraphique instanceof StaticText);
		tfTextRotation.setVisible(selectedElementGraphique instanceof StaticText);
		
		lXOtherPages.setVisible(selectedElementGraphique instanceof StaticText);
		lYOtherPages.setVisible(selectedElementGraphique instanceof StaticText);
		tfXOtherPages.setVisible(selectedElementGraphique instanceof StaticText);
		tfYOtherPages.setVisible(selectedElementGraphique instanceof StaticText);
		// Other-pages coordinates are loaded for every type, although their fields are visible
		// only for StaticText.
		tfXOtherPages.setText(""+selectedElementGraphique.getxOtherPages());
		tfYOtherPages.setText(""+selectedElementGraphique.getyOtherPages());
		
		lDxIfEmpty.setVisible(selectedElementGraphique instanceof StaticText);
		lDyIfEmpty.setVisible(selectedElementGraphique instanceof StaticText);
		tfDxIfEmpty.setVisible(selectedElementGraphique instanceof StaticText);
		tfDyIfEmpty.setVisible(selectedElementGraphique instanceof StaticText);
		
		chbLineInSubReport.setVisible(
				selectedElementGraphique instanceof StaticText ||
				selectedElementGraphique instanceof ImageField );
		
		bTextColor.setVisible(selectedElementGraphique instanceof StaticText);
		
		lTextColor.setVisible(selectedElementGraphique instanceof StaticText);
		
		lRenduArc.setVisible(selectedElementGraphique instanceof RoundRectangle);
		
		tfRenduArc.setVisible(selectedElementGraphique instanceof RoundRectangle);
		
		// Handles rectangle-like elements; the nested instanceof checks below add the values
		// specific to SubPage, StaticText, RoundRectangle and ImageField.
		if (selectedElementGraphique instanceof Rectangle){
			
			Rectangle rectangle=(Rectangle)selectedElementGraphique;
			
			tfX.setText(""+rectangle.getX(1.0));
			tfY.setText(""+rectangle.getY(1.0));
			tfW.setText(""+rectangle.getWidth(1.0));
			tfH.setText(""+rectangle.getHeight(1.0));
			
			chbNotDrawBorder.setSelected(!rectangle.isDrawBorder());
			chbNotDrawBorder.setEnabled(true);
			
			bColorBorder.setForeground(rectangle.getColor());
			
			tfBorderWidth.setText(StringUtils.floatToString(rectangle.getLineWidth()));
			
			// Resets to the first entry before trying the element's type.
			// JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside the
			// list, and the empty catch then leaves index 0 selected rather than the previous
			// element's choice.
			cbTypeBorder.setSelectedIndex(0);
			try {
				cbTypeBorder.setSelectedIndex(rectangle.getLineType());
			} catch(Exception e){
			}
				
			// A null background means transparent. Otherwise the spinner takes the colour's own
			// alpha, so a stored colour with alpha 128 reopens with 128 in the spinner.
			boolean transparent=rectangle.getBackground()==null;
			
			chbBackgroundTransparent.setEnabled(true);
			chbBackgroundTransparent.setSelected(transparent);
			if (!transparent){
				bBackgroundColor.setForeground(rectangle.getBackground());
				spinnerAlpha.setValue(rectangle.getBackground().getAlpha());
			} else {
				// These disables are repeated by updateFields at the end, which derives them from
				// the checkbox set just above.
				lAlpha.setEnabled(false);
				spinnerAlpha.setEnabled(false);
				bBackgroundColor.setEnabled(false);
				lBackgroundColor.setEnabled(false);
			}
			
			if (rectangle instanceof SubPage){
				
				SubPage sp=(SubPage)rectangle;
				taSqlQeuery.setText(sp.getSqlQuery());
				tfMaxItems.setText(""+sp.getMaxItems());
				tfMaxItemsLastPage1.setText(""+sp.getMaxItemsLastPage1());
				tfMaxItemsLastPage.setText(""+sp.getMaxItemsLastPage());
				tfMaxItemOtherPages.setText(""+sp.getMaxItemsOtherPages());
				tfYOtherPagesSubPages.setText(""+sp.getyOtherPages());
				
				// Cleared first because the list model survives between openings; without this,
				// the colours of a previously edited sub-page would remain.
				dlmListAlternativesColors.clear();
				for(Color color:sp.getAlternativesColors())
					dlmListAlternativesColors.addElement(new ColorItem(color));
			}

			lTextColor.setEnabled(rectangle instanceof StaticText);
			
			bTextColor.setEnabled(rectangle instanceof StaticText);
			
			lRenduArc.setEnabled(rectangle instanceof RoundRectangle);
			
			tfRenduArc.setEnabled(selectedElementGraphique instanceof RoundRectangle);
			
			// Cleared when there is no SQL calculation, so a query from an earlier element is
			// neither shown nor saved later.
			if (rectangle instanceof StaticText && ((StaticText)rectangle).isCalculationSQL()){
				taSqlCalculation.setText(((StaticText)rectangle).getSqlCalculation());
			} else {
				taSqlCalculation.setText("");
			}
			
			if (rectangle instanceof StaticText){
				chbZeroChampsVide.setSelected(((StaticText)rectangle).isZeroChampsVide());
				chbRegrouperChiffre.setSelected(((StaticText)rectangle).isRegrouperChiffre());
				chbRetracterContenu.setSelected(((StaticText)rectangle).isRetracterLeContenu());
				tfTextNameParameter.setText(((StaticText)rectangle).getTextNameParameter());

				StaticText st=(StaticText)rectangle;

				tfMarginLeft.setText(""+st.getMarginLeft());
				tfMarginRight.setText(""+st.getMarginRight());
				tfMarginTop.setText(""+st.getMarginTop());
				tfMarginBottom.setText(""+st.getMarginBottom());
				tfTextRotation.setText(""+st.getRotation());

				tfDxIfEmpty.setText(""+st.getDxIfEmpty());
				tfDyIfEmpty.setText(""+st.getDyIfEmpty());
				
				chbLineInSubReport.setSelected(st.isLineInSubPage());
				
				// The text colour is held in bTextColor's foreground until it is applied.
				bTextColor.setForeground(st.getTextColor());
				
			} else if (rectangle instanceof RoundRectangle){
				
				RoundRectangle rr=(RoundRectangle)rectangle;
				
				tfRenduArc.setText(String.valueOf(rr.getArcWidth(1.0)));
				
				// ImageField is checked inside the RoundRectangle branch, so its sub-report flag
				// is loaded here only when it is also a RoundRectangle; a StaticText gets the flag
				// in the branch above.
				if (rectangle instanceof ImageField){
					chbLineInSubReport.setSelected(rectangle.isLineInSubPage());
				}
			}
			
		} else if (selectedElementGraphique instanceof Line){
			
			// A line uses its first point as x and y. Its border controls are enabled here
			// directly because updateFields acts only on Rectangle elements.
			Line line=(Line)selectedElementGraphique;
			
			tfX.setText(""+line.getPoint1().x);
			tfY.setText(""+line.getPoint1().y);
			tfW.setText(""+line.getWidth());
			tfH.setText(""+line.getHeight());
			
			// "No border" is unticked and locked for a line, and the background and text colour
			// controls are disabled, since setParametersToElementGraphic writes only colour and
			// width to a line.
			chbNotDrawBorder.setSelected(false);
			chbNotDrawBorder.setEnabled(false);
			lColorBorder.setEnabled(true);
			bColorBorder.setEnabled(true);
			lTypeBorder.setEnabled(true);
			cbTypeBorder.setEnabled(true);
			
			bColorBorder.setForeground(line.getColor());
			
			lBorderWidth.setEnabled(true);
			tfBorderWidth.setEnabled(true);
			tfBorderWidth.setText(StringUtils.floatToString(line.getLineWidth()));
			
			cbTypeBorder.setSelectedIndex(0);
			try {
				cbTypeBorder.setSelectedIndex(line.getLineType());
			} catch(Exception e){
			}
			
			chbBackgroundTransparent.setEnabled(false);
			chbBackgroundTransparent.setSelected(false);
			
			lBackgroundColor.setEnabled(false);
			bBackgroundColor.setEnabled(false);
			spinnerAlpha.setEnabled(false);
			lAlpha.setEnabled(false);
			
			lTextColor.setEnabled(false);
			bTextColor.setEnabled(false);
		}
		
		// Syncs the enabled states of the border and background controls with the checkboxes just
		// loaded.
		updateFields();
	}
	
	/**
	 * Enables or disables the border and background controls from the two checkboxes when the
	 * element at index 0 is a Rectangle; for any other type it does nothing. It runs after
	 * loading, after either checkbox is clicked and after a colour is picked. It reads get(0), so
	 * the selection must not be empty.
	 */
	private void updateFields(){
		
		BasicElementGraphic selectedElementGraphique =listSelectedElementGraphique.get(0);
		
		if (selectedElementGraphique instanceof Rectangle){

			// transparent follows chbBackgroundTransparent. When it is ticked, the colour button,
			// its label and the alpha spinner are disabled.
			boolean transparent=true;
			
			if (!chbBackgroundTransparent.isSelected())
				transparent=false;
			
			lBackgroundColor.setEnabled(!transparent);
			bBackgroundColor.setEnabled(!transparent);
			spinnerAlpha.setEnabled(!transparent);
			lAlpha.setEnabled(!transparent);
			
			// With "no border" ticked, the border width, line style and border colour controls are
			// all disabled.
			boolean hasBorder=!chbNotDrawBorder.isSelected();

			lBorderWidth.setEnabled(hasBorder);
			tfBorderWidth.setEnabled(hasBorder);
			
			lTypeBorder.setEnabled(hasBorder);
			cbTypeBorder.setEnabled(hasBorder);
			
			lBorderWidth.setEnabled(hasBorder);
			tfBorderWidth.setEnabled(hasBorder);
			
			lColorBorder.setEnabled(hasBorder);
			bColorBorder.setEnabled(hasBorder);
		}
	}
	
	/**
	 * Creates every widget, then builds the layouts, wires the listeners and binds Escape. It runs
	 * only from the private constructor, so it runs once for the shared instance.
	 */
	private void initComponents(){

		setTitle("Propriétés du Dessin : ");

		pContent=new JPanel();
		spContent=new JScrollPane(pContent);
		
		pPositionAndSize=new JPanel();
		spPositionAndSize=new JScrollPane(pPositionAndSize);
		spPositionAndSize.setBorder(BorderFactory.createTitledBorder("Position / Taille / Marges : "));
		
		lX=new JLabel("x : ");
		lY=new JLabel("y : ");
		lW=new JLabel("Largeur : ");
		lH=new JLabel("Hauteur : ");
		
		lMarginLeft=new JLabel("Marge Gauche : ");
		lMarginRight=new JLabel("Marge Droit : ");
		lMarginTop=new JLabel("Marge Sup. : ");
		lMarginBottom=new JLabel("Marge Inf. : ");
		
		// Position, size and margin fields are later read with Integer.parseInt, and rotation and
		// border width with Float.parseFloat.
		tfX=GUIFieldFactory.createNaturalField(4);
		tfY=GUIFieldFactory.createNaturalField(4);
		tfW=GUIFieldFactory.createNaturalField(4);
		tfH=GUIFieldFactory.createNaturalField(4);
		
		tfMarginLeft=GUIFieldFactory.createNaturalField(3);
		tfMarginRight=GUIFieldFactory.createNaturalField(3);
		tfMarginTop=GUIFieldFactory.createNaturalField(3);
		tfMarginBottom=GUIFieldFactory.createNaturalField(3);
		
		lTextRotation=new JLabel("Rotation du Text : ");
		tfTextRotation=GUIFieldFactory.createNumericField(3, 2);

		lXOtherPages=new JLabel("X Autres Pages : ");
		tfXOtherPages=GUIFieldFactory.createNaturalField(3);
		
		lDxIfEmpty=new JLabel("dx si vide");
		tfDxIfEmpty=GUIFieldFactory.createNaturalField(3);

		lDyIfEmpty=new JLabel("dy si vide");
		tfDyIfEmpty=GUIFieldFactory.createNaturalField(3);

		lYOtherPages=new JLabel("Y Autres Pages : ");
		tfYOtherPages=GUIFieldFactory.createNaturalField(3);
		
		chbLineInSubReport=new JCheckBox("Ligne dans un sous-raport");

		pBorderAndColors=new JPanel();
		spBorderAndColors=new JScrollPane(pBorderAndColors);
		spBorderAndColors.setBorder(BorderFactory.createTitledBorder("Bordures et Couleurs : "));
		
		chbNotDrawBorder=new JCheckBox("Aucune Bordure");
		chbBackgroundTransparent=new JCheckBox("Dessin avec Fond transparent");

		lTypeBorder=new JLabel("Style de ligne : ");
		lColorBorder=new JLabel("Couleur du bordure : ");
		lBackgroundColor=new JLabel("Couleur du fond : ");
		lTextColor=new JLabel("Couleur du texte : ");

		// Filled from LineType.values() and drawn by LineRenderer, so the index order is the line
		// type number stored on elements.
		cbTypeBorder=new MyJCombobox(LineType.values());
		cbTypeBorder.setRenderer(new LineRenderer());

		bColorBorder=new JButton("Couleur du Bordure");
		bBackgroundColor=new JButton("Couleur du Fond");
		bTextColor=new JButton("Couleur du Texte");

		lRenduArc=new JLabel("Rendu de l'Arc : ");
		tfRenduArc=GUIFieldFactory.createNaturalField(3);
		
		lBorderWidth=new JLabel("Largeur : ");
		tfBorderWidth=GUIFieldFactory.createNumericField(2, 2);

		lAlpha=new JLabel("Transparence : ");
		spinnerAlpha=GUIFieldFactory.createSpinnerField(255, 0, 255);
		
		pImageProperties=new JPanel();
		spImageProperties=new JScrollPane(pImageProperties);
		spImageProperties.setBorder(BorderFactory.createTitledBorder("Propriétés de l'image : "));
		
		rbFromFile=new JRadioButton("À partir d'un fichier");
		rbFromDataBase=new JRadioButton("À partir de la Base de Données");
		
		// Each ButtonGroup makes its pair of radio buttons mutually exclusive. The local variable
		// is reused for the second pair, and the first group stays registered on its buttons.
		ButtonGroup bg=new ButtonGroup();
		bg.add(rbFromFile);
		bg.add(rbFromDataBase);
		
		lFieldName=new JLabel("Nom du champs : ");
		tfFieldName=GUIFieldFactory.createSimpleTextField();
		
		chbZeroChampsVide=new JCheckBox("Remplacer '0' par un vide");
		chbRetracterContenu=new JCheckBox("Retracter le contenu du champs");
		chbRegrouperChiffre=new JCheckBox("Regrouper le chiffre par un blanc");
		tfTextNameParameter=GUIFieldFactory.createSimpleTextField();
		lTextNameParameter=new JLabel("Nom du Paramètre : ");
		
		lRepetitonType=new JLabel("Type de Répétition : ");
		// Options come from GUIReportEditor.TYPE_REPETIONS, and the selected index is what
		// setRepetitionType receives.
		cbRepetionType=new MyJCombobox(GUIReportEditor.TYPE_REPETIONS);

		rbForeignKey =new JRadioButton("Clé entrangère");
		rbDataField=new JRadioButton("Champs DATA (Blob)");

		bg=new ButtonGroup();
		bg.add(rbForeignKey);
		bg.add(rbDataField);
		
		lFilePath=new JLabel("Chemin du fichier : ");

		bParcourirFile=new JButton("Choisir une photo");
		
		pSubPageProperties=new JPanel();
		spSubPageProperties=new JScrollPane(pSubPageProperties);
		spSubPageProperties.setBorder(BorderFactory.createTitledBorder("Sous - Page :"));
		
		// Line wrapping keeps long queries within the width of the scroll pane.
		taSqlQeuery=new JTextArea();
			taSqlQeuery.setLineWrap(true);
		spSqlQuery=new JScrollPane(taSqlQeuery);
		spSqlQuery.setBorder(BorderFactory.createTitledBorder("Requête SQL : "));
		bVerifierSqlQuery=GUIButtonFactory.createValidateButton("Verifier la requête SQL");
		lMaxItems=new JLabel("Max Lignes (Première Pages) : ");
		lMaxItemsLastPage=new JLabel("Max Lignes (Première / Dernière Page) : ");
		lMaxItemOtherPages=new JLabel("Max Lignes (Autres Page) : ");
		lYOtherPagesSubPages=new JLabel("Y (Distance Hautre) des autres pages : ");
		tfMaxItems=GUIFieldFactory.createNaturalField(3);
		tfMaxItemsLastPage1=GUIFieldFactory.createNaturalField(3);
		tfMaxItemsLastPage=GUIFieldFactory.createNaturalField(3);
		tfMaxItemOtherPages=GUIFieldFactory.createNaturalField(3);
		tfYOtherPagesSubPages=GUIFieldFactory.createNaturalField(3);
		
		pAlternativesColors=new JPanel();
		pAlternativesColors.setBorder(BorderFactory.createTitledBorder("Couleurs Alternatives : "));
		
		// A raw DefaultListModel holding ColorItem objects, displayed through JListModified.
		dlmListAlternativesColors=new DefaultListModel();
		listAlternativesColors=new JListModified(dlmListAlternativesColors);
		spListAlternativesColors=new JScrollPane(listAlternativesColors);
		bAddColor=GUIButtonFactory.createValidateButton("Ajouter");
		bRemoveColor=GUIButtonFactory.createCancelButton("Supprimer");
		
		chbSqlCalculationField=new JCheckBox("Champs Calculable avec une requête SQL");
		
		pSQLCalculationProperties=new JPanel();
		spSQLCalculationProperties=new JScrollPane(pSQLCalculationProperties);
		spSQLCalculationProperties.setBorder(BorderFactory.createTitledBorder("Calcul SQL : "));
		taSqlCalculation=new JTextArea();
		spSqlCalculation=new JScrollPane(taSqlCalculation);
			taSqlCalculation.setLineWrap(true);
		bVerifierSqlCalculation=GUIButtonFactory.createValidateButton("Verifier le calcul SQL");
		
		sepBas=new JSeparator();
		
		bOK=GUIButtonFactory.createValidateButton("OK",'O');
		bAppliquer=GUIButtonFactory.createValidateButton("Appliquer",'A');
		bAnnuler=GUIButtonFactory.createCancelButton("Annuler",'n');
		
		// Layout must come after every widget exists, since allLayout references all the fields
		// built above.
		allLayout();
		allEvents();
		
		// Bound on the root pane so that Escape works anywhere in the window.
		configureKeysForPane(getRootPane());
	}
	
	/**
	 * Maps Escape, while any component in the window has focus, to an action that calls annuler.
	 * Escape therefore hides the dialog like the Annuler button, without writing any values.
	 */
	private void configureKeysForPane(JComponent rootPane){
		
		InputMap inputMap=rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"annuler");
		
		rootPane.getActionMap().put("annuler", new AbstractAction("annuler") {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent actionEvent) {
				annuler();
		    }
		});
	}

	private void allLayout(){
		
		// Clears the content pane first, so the layout built below is its only content.
		getContentPane().removeAll();
		
		// Horizontally, the position panel is a row of label and field column pairs with 30-pixel
		// fields, followed by the sub-report checkbox pushed right by a stretchable gap.
		GroupLayout layoutPPositionAndSize=new GroupLayout(pPositionAndSize);
		pPositionAndSize.setLayout(layoutPPositionAndSize);
		layoutPPositionAndSize.setHorizontalGroup(
				layoutPPositionAndSize.createParallelGroup()
				.addGroup(
						layoutPPositionAndSize.createSequentialGroup()
						.addGap(10,10,10)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lX).addComponent(lY).addComponent(lXOtherPages).addComponent(lYOtherPages))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(tfX,30,30,30).addComponent(tfY,30,30,30).addComponent(tfXOtherPages,30,30,30).addComponent(tfYOtherPages,30,30,30))
						.addGap(25,25,25)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lW).addComponent(lH).addComponent(lDxIfEmpty).addComponent(lDyIfEmpty))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(tfW,30,30,30).addComponent(tfH,30,30,30).addComponent(tfDxIfEmpty,30,30,30).addComponent(tfDyIfEmpty,30,30,30))
						.addGap(50)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lMarginLeft).addComponent(lMarginRight))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(tfMarginLeft,30,30,30).addComponent(tfMarginRight,30,30,30))
						.addGap(25,25,25)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lMarginTop).addComponent(lMarginBottom))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(tfMarginTop,30,30,30).addComponent(tfMarginBottom,30,30,30))
						.addGap(25,25,25)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lTextRotation))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(tfTextRotation,30,30,30))
						.addGap(10,10,10)
						)
				.addGroup(
						layoutPPositionAndSize.createSequentialGroup()
						.addGap(10,10,Short.MAX_VALUE)
						.addComponent(chbLineInSubReport)
						.addGap(10,10,10)
						)
				);
		// Vertically there are four 20-pixel rows. The first holds x, width, left margin, top
		// margin and rotation; the second holds y, height, right margin and bottom margin; the
		// third and fourth hold the other-pages and if-empty offsets. The checkbox comes last.
		layoutPPositionAndSize.setVerticalGroup(
				layoutPPositionAndSize.createSequentialGroup()
				.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lX,20,20,20).addComponent(tfX,20,20,20).addComponent(lW,20,20,20).addComponent(tfW,20,20,20).addComponent(lMarginLeft,20,20,20).addComponent(tfMarginLeft,20,20,20).addComponent(lMarginTop,20,20,20).addComponent(tfMarginTop,20,20,20).addComponent(lTextRotation,20,20,20).addComponent(tfTextRotation,20,20,20))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lY,20,20,20).addComponent(tfY,20,20,20).addComponent(lH,20,20,20).addComponent(tfH,20,20,20).addComponent(lMarginRight,20,20,20).addComponent(tfMarginRight,20,20,20).addComponent(lMarginBottom,20,20,20).addComponent(tfMarginBottom,20,20,20))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lXOtherPages,20,20,20).addComponent(tfXOtherPages,20,20,20).addComponent(lDxIfEmpty,20,20,20).addComponent(tfDxIfEmpty,20,20,20))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layoutPPositionAndSize.createParallelGroup().addComponent(lYOtherPages,20,20,20).addComponent(tfYOtherPages,20,20,20).addComponent(lDyIfEmpty,20,20,20).addComponent(tfDyIfEmpty,20,20,20))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(chbLineInSubReport,20,20,20)
				);
		
		// The border panel has two side-by-side columns. Border options are indented 30 pixels
		// under the no-border checkbox, and background, alpha, text colour and arc options sit
		// under the transparency checkbox.
		GroupLayout layoutPBorderAndColors=new GroupLayout(pBorderAndColors);
		pBorderAndColors.setLayout(layoutPBorderAndColors);
		layoutPBorderAndColors.setHorizontalGroup(
				layoutPBorderAndColors.createSequentialGroup()
				.addGroup(
					layoutPBorderAndColors.createParallelGroup()
					.addComponent(chbNotDrawBorder)
					.addGroup(
							layoutPBorderAndColors.createSequentialGroup()
							.addGap(30,30,30)
							.addGroup(
									layoutPBorderAndColors.createParallelGroup()
									.addComponent(lTypeBorder)
									.addComponent(lColorBorder)
									.addComponent(lBorderWidth)
									)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(
									layoutPBorderAndColors.createParallelGroup()
									.addComponent(cbTypeBorder,100,100,100)
									.addComponent(bColorBorder)
									.addComponent(tfBorderWidth,65,65,65)
									)
							)
					)
				.addGap(50)
				.addGroup(
						layoutPBorderAndColors.createParallelGroup()
						.addComponent(chbBackgroundTransparent)
						.addGroup(
								layoutPBorderAndColors.createSequentialGroup()
								.addGap(20,20,20)
								.addGroup(
										layoutPBorderAndColors.createParallelGroup()
										.addComponent(lBackgroundColor)
										)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(bBackgroundColor)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(lAlpha)
								.addComponent(spinnerAlpha,45,45,45)
								)
						.addGroup(
								layoutPBorderAndColors.createSequentialGroup()
								.addGroup(
										layoutPBorderAndColors.createParallelGroup()
										.addComponent(lTextColor)
										)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layoutPBorderAndColors.createParallelGroup()
										.addComponent(bTextColor)
										)
								)
						.addGroup(
								layoutPBorderAndColors.createSequentialGroup()
								.addGroup(
										layoutPBorderAndColors.createParallelGroup()
										.addComponent(lRenduArc)
										)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										layoutPBorderAndColors.createParallelGroup()
										.addComponent(tfRenduArc,45,45,45)
										)
								)
						)
				);
		layoutPBorderAndColors.setVerticalGroup(
				layoutPBorderAndColors.createParallelGroup()
				.addGroup(
						layoutPBorderAndColors.createSequentialGroup()
						.addGap(5,5,5)
						.addComponent(chbNotDrawBorder)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(
								layoutPBorderAndColors.createParallelGroup()
								.addComponent(lTypeBorder)
								.addComponent(cbTypeBorder,20,20,20)
								)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(
								layoutPBorderAndColors.createParallelGroup()
								.addComponent(lColorBorder)
								.addComponent(bColorBorder,20,20,20)
								)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(
								layoutPBorderAndColors.createParallelGroup()
								.addComponent(lBorderWidth)
								.addComponent(tfBorderWidth,20,20,20)
								)
						)
				.addGroup(
						layoutPBorderAndColors.createSequentialGroup()
						.addGap(5,5,5)
						.addComponent(chbBackgroundTransparent)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(
								layoutPBorderAndColors.createParallelGroup()
								.addComponent(lBackgroundColor)
								.addComponent(bBackgroundColor,20,20,20)
								.addComponent(lAlpha)
								.addComponent(spinnerAlpha,20,20,20)
								)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(
								layoutPBorderAndColors.createParallelGroup()
								.addComponent(lTextColor)
								.addComponent(bTextColor,20,20,20)
								)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(
								layoutPBorderAndColors.createParallelGroup()
								.addComponent(lRenduArc)
								.addComponent(tfRenduArc,20,20,20)
								)
						.addGap(5,5,5)
						)
				);
		
		// The image panel has three rows: the image source choice, the database field choice with
		// its field name, and the file path with its browse button.
		GroupLayout layoutPImagePropertes=new GroupLayout(pImageProperties);
		pImageProperties.setLayout(layoutPImagePropertes);
		layoutPImagePropertes.setHorizontalGroup(
				layoutPImagePropertes.createParallelGroup()
				.addGroup(layoutPImagePropertes.createSequentialGroup().addComponent(rbFromFile).addPreferredGap(ComponentPlacement.RELATED).addComponent(rbFromDataBase))
				.addGroup(layoutPImagePropertes.createSequentialGroup().addComponent(rbDataField).addPreferredGap(ComponentPlacement.RELATED).addComponent(rbForeignKey).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(lFieldName).addPreferredGap(ComponentPlacement.RELATED).addComponent(tfFieldName, 130, 130, 130))
				.addGroup(layoutPImagePropertes.createSequentialGroup().addComponent(lFilePath).addPreferredGap(ComponentPlacement.RELATED).addComponent(bParcourirFile))
				);
		layoutPImagePropertes.setVerticalGroup(
				layoutPImagePropertes.createSequentialGroup()
				.addGap(5,5,5)
				.addGroup(layoutPImagePropertes.createParallelGroup().addComponent(rbFromFile).addComponent(rbFromDataBase))
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addGroup(layoutPImagePropertes.createParallelGroup().addComponent(rbDataField).addComponent(rbForeignKey).addComponent(lFieldName).addComponent(tfFieldName,20,20,20))
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addGroup(layoutPImagePropertes.createParallelGroup().addComponent(lFilePath).addComponent(bParcourirFile,20,20,20))
				.addGap(5,5,5)
				);
	
		// The colour list stretches to fill the panel, with Add and Remove at the bottom right.
		GroupLayout layoutPAlternativesColors=new GroupLayout(pAlternativesColors);
		pAlternativesColors.setLayout(layoutPAlternativesColors);
		layoutPAlternativesColors.setHorizontalGroup(
				layoutPAlternativesColors.createParallelGroup()
				.addComponent(spListAlternativesColors,100,100,Short.MAX_VALUE)
				.addGroup(
						layoutPAlternativesColors.createSequentialGroup()
						.addGap(10,10,Short.MAX_VALUE)
						.addComponent(bAddColor)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(bRemoveColor)
						)
				);
		layoutPAlternativesColors.setVerticalGroup(
				layoutPAlternativesColors.createSequentialGroup()
				.addComponent(spListAlternativesColors,1,1,Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(
						layoutPAlternativesColors.createParallelGroup()
						.addComponent(bAddColor,20,20,20)
						.addComponent(bRemoveColor,20,20,20)
						)
				);		
		
		// The sub-page panel stacks the SQL area, at least 100 pixels high, then the row limits
		// with the check button, then the other-page settings, then the 120-pixel alternative
		// colours panel.
		GroupLayout layoutPSubPageProperties=new GroupLayout(pSubPageProperties);
		pSubPageProperties.setLayout(layoutPSubPageProperties);
		layoutPSubPageProperties.setHorizontalGroup(
				layoutPSubPageProperties.createParallelGroup()
				.addComponent(spSqlQuery,1,1,Short.MAX_VALUE)
				.addGroup(
						layoutPSubPageProperties.createSequentialGroup()
						.addGap(3,3,3)
						.addComponent(lMaxItems)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(tfMaxItems,30,30,30)
						.addGap(10,10,10)
						.addComponent(lMaxItemsLastPage)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(tfMaxItemsLastPage1,30,30,30)
						.addComponent(tfMaxItemsLastPage,30,30,30)
						.addGap(1,1,Short.MAX_VALUE)
						.addComponent(bVerifierSqlQuery)
						.addGap(3,3,3)
						)
				.addGroup(
						layoutPSubPageProperties.createSequentialGroup()
						.addGap(3,3,3)
						.addComponent(lMaxItemOtherPages)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(tfMaxItemOtherPages,30,30,30)
						.addGap(15,15,15)
						.addComponent(lYOtherPagesSubPages)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(tfYOtherPagesSubPages,40,40,40)
						.addGap(3,3,3)
						)
				.addGroup(
						layoutPSubPageProperties.createSequentialGroup()
						.addGap(3,3,3)
						.addComponent(pAlternativesColors,15,15,Short.MAX_VALUE)
						.addGap(3,3,3)						
						)
				);
		layoutPSubPageProperties.setVerticalGroup(
				layoutPSubPageProperties.createSequentialGroup()
				.addComponent(spSqlQuery,100,100,Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(
						layoutPSubPageProperties.createParallelGroup()
						.addComponent(lMaxItems)
						.addComponent(tfMaxItems,20,20,20)
						.addComponent(lMaxItemsLastPage)
						.addComponent(tfMaxItemsLastPage1,20,20,20)
						.addComponent(tfMaxItemsLastPage,20,20,20)
						.addComponent(bVerifierSqlQuery,20,20,20)
						)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(
						layoutPSubPageProperties.createParallelGroup()
						.addComponent(lMaxItemOtherPages)
						.addComponent(tfMaxItemOtherPages,20,20,20)
						.addComponent(lYOtherPagesSubPages)
						.addComponent(tfYOtherPagesSubPages,20,20,20)
						)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(pAlternativesColors,120,120,120)
				);
		
		// The calculation panel holds a stretchable SQL area at least 80 pixels high, with the
		// check button aligned right below it.
		GroupLayout layoutPSQLCalculationProperties=new GroupLayout(pSQLCalculationProperties);
		pSQLCalculationProperties.setLayout(layoutPSQLCalculationProperties);
		layoutPSQLCalculationProperties.setHorizontalGroup(
				layoutPSQLCalculationProperties.createParallelGroup()
				.addComponent(spSqlCalculation,1,1,Short.MAX_VALUE)
				.addGroup(
						layoutPSQLCalculationProperties.createSequentialGroup()
						.addGap(1,1,Short.MAX_VALUE)
						.addComponent(bVerifierSqlCalculation)
						)
				);
		layoutPSQLCalculationProperties.setVerticalGroup(
				layoutPSQLCalculationProperties.createSequentialGroup()
				.addComponent(spSqlCalculation,80,80,Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(bVerifierSqlCalculation,20,20,20)
				);
		
		// Sections are stacked at fixed heights, for example 150 for position and 350 for the
		// sub-page. Because GroupLayout skips invisible components by default, sections hidden by
		// initFields leave no gap.
		GroupLayout layoutPContent=new GroupLayout(pContent);
		pContent.setLayout(layoutPContent);
		layoutPContent.setHorizontalGroup(
				layoutPContent.createParallelGroup()
				.addComponent(spPositionAndSize,1,1,Short.MAX_VALUE)
				.addComponent(spBorderAndColors,1,1,Short.MAX_VALUE)
				.addComponent(spImageProperties,1,1,Short.MAX_VALUE)
				.addComponent(spSubPageProperties,1,1,Short.MAX_VALUE)
				.addGroup(
						layoutPContent.createSequentialGroup()
						.addGap(5)
						.addComponent(lTextNameParameter)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(tfTextNameParameter,120,120,120)
						.addGap(5,5,Short.MAX_VALUE)
						.addComponent(lRepetitonType)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(cbRepetionType)
						.addGap(5)
						)
				.addComponent(chbZeroChampsVide)
				.addComponent(chbRegrouperChiffre)
				.addComponent(chbRetracterContenu)
				.addComponent(chbSqlCalculationField)
				.addComponent(spSQLCalculationProperties ,1,1,Short.MAX_VALUE)
				);
		layoutPContent.setVerticalGroup(
				layoutPContent.createSequentialGroup()
				.addComponent(spPositionAndSize,150,150,150)
				.addComponent(spBorderAndColors,150,150,150)
				.addComponent(spImageProperties,200,200,200)
				.addComponent(spSubPageProperties,350,350,350)
				.addGroup(
						layoutPContent.createParallelGroup()
						.addComponent(lTextNameParameter)
						.addComponent(tfTextNameParameter,20,20,20)
						.addComponent(lRepetitonType)
						.addComponent(cbRepetionType,20,20,20)
						)
				.addComponent(chbZeroChampsVide,20,20,20)
				.addComponent(chbRegrouperChiffre,20,20,20)
				.addComponent(chbRetracterContenu,20,20,20)
				.addComponent(chbSqlCalculationField,20,20,20)
				.addComponent(spSQLCalculationProperties,140,140,140)
				);
		
		// The outer layout gives the scrolling content a minimum of 920 pixels wide and 550 high,
		// with a separator and right-aligned OK, Apply and Cancel buttons below it.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createSequentialGroup()
				.addGap(5,5,5)
				.addGroup(
						layout.createParallelGroup()
						.addComponent(spContent,920,920,Short.MAX_VALUE)
						.addComponent(sepBas,1,1,Short.MAX_VALUE)
						.addGroup(
								layout.createSequentialGroup()
								.addGap(1,1,Short.MAX_VALUE)
								.addComponent(bOK)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(bAppliquer)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(bAnnuler)
								.addGap(5,5,5)
								)
						)
				.addGap(5,5,5)
				);
		
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGap(5,5,5)
				.addComponent(spContent,550,550,Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(sepBas,2,2,2)
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addGroup(
						layout.createParallelGroup()
						.addComponent(bOK,20,20,20)
						.addComponent(bAppliquer,20,20,20)
						.addComponent(bAnnuler,20,20,20)
						)
				.addGap(5,5,5)
				);

		// pack sizes the dialog to these minima, and the packed size then becomes the minimum so
		// the dialog cannot be shrunk below it. A null reference centres it on the screen.
		pack();
		setMinimumSize(getSize());
		setLocationRelativeTo(null);
	}

	/**
	 * Wires the listeners once. Most controls share one listener that dispatches on the event
	 * source in allButtonsActionPerformed; the SQL calculation checkbox and the two colour list
	 * buttons have their own handlers.
	 */
	private void allEvents(){

		ActionListener allButtonsActionListener=new ActionListener(){ public void actionPerformed(ActionEvent evt){ allButtonsActionPerformed(evt); } };
		
		chbSqlCalculationField.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent evt){ chbSqlCalculationFieldActionPerformed(evt); } });

		bOK.addActionListener(allButtonsActionListener);
		bAppliquer.addActionListener(allButtonsActionListener);
		bAnnuler.addActionListener(allButtonsActionListener);

		// These two checkboxes use the shared listener only to rerun updateFields.
		chbNotDrawBorder.addActionListener(allButtonsActionListener);
		chbBackgroundTransparent.addActionListener(allButtonsActionListener);

		bBackgroundColor.addActionListener(allButtonsActionListener);
		bColorBorder.addActionListener(allButtonsActionListener);
		bTextColor.addActionListener(allButtonsActionListener);

		bVerifierSqlQuery.addActionListener(allButtonsActionListener);
		bVerifierSqlCalculation.addActionListener(allButtonsActionListener);
		
		bAddColor.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) { bAddColorActionPerformed(); } });
		bRemoveColor.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) { bRemoveColorActionPerformed(); } });
	}

	/**
	 * Adds a colour, picked with JColorChooser and no starting colour, to the selected SubPage. It
	 * returns without change if the first selected element is not a SubPage, the chooser is
	 * cancelled (null) or the colour is already in the list. The element changes at once, so
	 * Annuler does not undo it.
	 */
	private void bAddColorActionPerformed(){
		
		BasicElementGraphic selectedElementGraphique =listSelectedElementGraphique.get(0);
		
		if (! (selectedElementGraphique instanceof SubPage))
			return;
		
		SubPage subPage=(SubPage)selectedElementGraphique;
		
		Color color=JColorChooser.showDialog(this,"Choisir une couleur ",null);
		
		if (color==null)
			return;
		
		// contains relies on Color.equals, which compares the full RGBA value, so the same RGB
		// with a different alpha counts as a new colour.
		if (subPage.getAlternativesColors().contains(color)){
			return;
		}
		
		// The element and the list model are updated together so they stay matched.
		subPage.addAlternativeColor(color);
		
		dlmListAlternativesColors.addElement(new ColorItem(color));
	}

	/**
	 * Removes every selected entry from both the SubPage and the list model; with nothing
	 * selected, the loop does nothing. Like adding, it takes effect immediately, before OK.
	 */
	private void bRemoveColorActionPerformed(){
	
		BasicElementGraphic selectedElementGraphique =listSelectedElementGraphique.get(0);
		
		if (! (selectedElementGraphique instanceof SubPage))
			return;
		
		SubPage subPage=(SubPage)selectedElementGraphique;
		
		Object[] values=listAlternativesColors.getSelectedValues();
		
		for(Object valueColor:values){
			
			// The cast holds because only ColorItem objects are ever added to the model.
			Color color=((ColorItem)valueColor).getColor();
			
			subPage.removeAlternativeColor(color);
			
			dlmListAlternativesColors.removeElement(valueColor);
		}
	}

	/**
	 * When the first element is a StaticText, writes the flag to it at once and shows or hides the
	 * calculation area to match; other types are left unchanged.
	 */
	private void chbSqlCalculationFieldActionPerformed(ActionEvent evt){
		
		BasicElementGraphic selectedElementGraphique =listSelectedElementGraphique.get(0);
		
		if (selectedElementGraphique instanceof StaticText){
			
			StaticText st=(StaticText)selectedElementGraphique;
			
			st.setCalculationSQL(chbSqlCalculationField.isSelected());
			spSQLCalculationProperties.setVisible(chbSqlCalculationField.isSelected());
		}
	}
	
	/**
	 * Dispatches shared-listener events by comparing the source with each control. Colour buttons
	 * open JColorChooser and store a non-null choice as the button's foreground; cancelling leaves
	 * it unchanged. OK hides the dialog only when values were written, Apply writes without
	 * closing, and Annuler hides it.
	 */
	private void allButtonsActionPerformed(ActionEvent evt){
		
		if (evt.getSource().equals(bTextColor)){
			
			// Here the chooser starts from the background button's colour, and its result becomes
			// the text colour.
			Color color=JColorChooser.showDialog(this, "Choisir une couleur de fond", bBackgroundColor.getForeground());
			
			if (color!=null){
				bTextColor.setForeground(color);
				updateFields();
			}
			
		} else if (evt.getSource().equals(bBackgroundColor)){
			
			Color color=JColorChooser.showDialog(this, "Choisir une couleur de fond", bBackgroundColor.getForeground());
			
			if (color!=null){
				bBackgroundColor.setForeground(color);
				updateFields();
			}
		
		} else if (evt.getSource().equals(bColorBorder)){
			
			Color color=JColorChooser.showDialog(this, "Choisir une couleur de bordure", bColorBorder.getForeground());
			
			if (color!=null){
				bColorBorder.setForeground(color);
				updateFields();
			}
			
		} else if (evt.getSource().equals(chbNotDrawBorder) || evt.getSource().equals(chbBackgroundTransparent)){
			
			updateFields();
			
		} else if (evt.getSource().equals(bAnnuler)){
			
			annuler();
			
		} else if (evt.getSource().equals(bOK)){
			
			// A false result means a position or size field was empty, so the dialog stays open
			// with the error shown.
			if (setParametersToElementGraphic()) {
				setVisible(false);
			}
			
		} else if (evt.getSource().equals(bAppliquer)){
			
			// Apply ignores the result; when a field is empty, the error message is its only
			// effect.
			setParametersToElementGraphic();
			
		} else if (evt.getSource().equals(bVerifierSqlQuery)){
			
			bVerifierSqlQueryActionPerformed();
			
		} else if (evt.getSource().equals(bVerifierSqlCalculation)){
			
			bVerifierSqlCalculationActionPerformed();
		}
	}

	/**
	 * Hides the modal dialog and returns control to showFrame's caller. Values already applied
	 * with Appliquer are kept.
	 */
	private void annuler(){
		setVisible(false);
	}

	/**
	 * Checks the calculation query by running it through sgbdConfig after blanking the Param{...}
	 * and Field{...} placeholders. A non-null ResultSet counts as valid and null as invalid.
	 * Without a configuration it reports that no data server connection is available.
	 */
	private void bVerifierSqlCalculationActionPerformed(){

		String sqlCalculation=taSqlCalculation.getText().trim();
		
		if (sgbdConfig == null) {
			
			GUIMessageByOptionPane.showErrorMessage("Erreur de Vérification de la requête SQL","Impossible de vérifier la requête SQL. Pas de connexion au Serveur de Données");
			
			return;
		}

		// Replace each Param{...} placeholder by an empty literal before checking the query
		while(sqlCalculation.contains("Param{")){
			
			// Example: for "SELECT SUM(a) FROM t WHERE id=Param{id}", index1 points at the P, rest
			// is "id}" and index2 is 3, so the result is "SELECT SUM(a) FROM t WHERE id=''". If no
			// "}" follows, index2 is 0 and only "Param{" is replaced, so the loop still ends.
			int index1=sqlCalculation.indexOf("Param{");
			String rest=sqlCalculation.substring(index1+"Param{".length());
			int index2=rest.indexOf("}")+1;
			
			sqlCalculation = sqlCalculation.substring(0, index1) + "''" + rest.substring(index2);
		}
		
		// Same for each Field{...} placeholder
		while(sqlCalculation.contains("Field{")){
			
			// The same rule applies to fields, so "x=Field{name} AND y=1" becomes "x='' AND y=1".
			int index1=sqlCalculation.indexOf("Field{");
			String rest=sqlCalculation.substring(index1+"Field{".length());
			int index2=rest.indexOf("}")+1;
			
			sqlCalculation = sqlCalculation.substring(0, index1) + "''" + rest.substring(index2);
		}

		// Only whether the result is null is inspected; no rows are read.
		ResultSet data=sgbdConfig.sendQueryForResults(sqlCalculation);
		
		if (data != null) {
			GUIMessageByOptionPane.showConfirmMessage("Requête SQL Valide","Requête SQL Valide");
		} else{
			GUIMessageByOptionPane.showErrorMessage("Requête SQL Invalide","Requête SQL Invalide");
		}
	}

	/**
	 * Applies the same check to the sub-page query but blanks only Param{...} placeholders, so any
	 * Field{...} text is sent as typed.
	 */
	private void bVerifierSqlQueryActionPerformed(){
		
		String sqlQuery=taSqlQeuery.getText().trim();
		
		if (sgbdConfig == null) {
			
			GUIMessageByOptionPane.showErrorMessage("Erreur de Vérification de la requête SQL","Impossible de vérifier la requête SQL. Pas de connexion au Serveur de Données");
			
			return;
		}

		// Replace each Param{...} placeholder by an empty literal before checking the query
		while(sqlQuery.contains("Param{")){
			
			int index1=sqlQuery.indexOf("Param{");
			String rest=sqlQuery.substring(index1+"Param{".length());
			int index2=rest.indexOf("}")+1;
			
			// Each pass replaces the first placeholder, so "a=Param{p} AND b=Param{q}" takes two
			// passes to become "a='' AND b=''".
			sqlQuery = sqlQuery.substring(0, index1) + "''"+ rest.substring(index2);
		}

		ResultSet data=sgbdConfig.sendQueryForResults(sqlQuery);
		
		if (data != null) {
			GUIMessageByOptionPane.showConfirmMessage("Requête SQL Valide","Requête SQL Valide");
		} else{
			GUIMessageByOptionPane.showErrorMessage("Requête SQL Invalide","Requête SQL Invalide");
		}
	}

	/** @return false when a position or a size is missing: nothing is changed */
	private boolean setParametersToElementGraphic(){
		
		// Writes the dialog values to every selected element and then refreshes the page. Shared
		// values are parsed before the loop so that all elements get the same style. Optional
		// fields that cannot be parsed fall back to defaults through empty catches: line width 1,
		// offsets 0, arc 15.
		int x=0;
		int y=0;
		int w=0;
		int h=0;

		// Only emptiness after trim is checked here; parseInt on the untrimmed text follows.
		if (tfX.getText().trim().equals("") || tfY.getText().trim().equals("") || tfW.getText().trim().equals("") || tfH.getText().trim().equals("")){
			
			GUIMessageByOptionPane.showErrorMessage("Erreur","Veuillez introduire une valeure positive");
			return false;
		}
		
		x=Integer.parseInt(tfX.getText());
		y=Integer.parseInt(tfY.getText());
		w=Integer.parseInt(tfW.getText());
		h=Integer.parseInt(tfH.getText());

		Color background=null;
		int alpha=0;
		
		// Transparent leaves a null background, which initFields reads back as transparent.
		// Otherwise the button colour's RGB is combined with the spinner's alpha, so RGB 255,0,0
		// with alpha 128 gives half-transparent red.
		if (!chbBackgroundTransparent.isSelected()){
			
			background=bBackgroundColor.getForeground();
			alpha=(Integer)spinnerAlpha.getValue();
			background=new Color(background.getRed(),background.getGreen(),background.getBlue(),alpha);
		}

		float lineWidth=1;
		try {
			lineWidth=Float.parseFloat(tfBorderWidth.getText());
		} catch(Exception e){
		}

		// The combo index is stored as the line type for every element type.
		int lineType=cbTypeBorder.getSelectedIndex();
		
		Color borderColor=bColorBorder.getForeground();
		
		boolean drawBorder=!chbNotDrawBorder.isSelected();
		
		int xOtherPage=0;
		try {
			xOtherPage=Integer.parseInt(tfXOtherPages.getText().trim());
		} catch(Exception e){
		}
		
		int yOtherPage=0;
		try {
			yOtherPage=Integer.parseInt(tfYOtherPages.getText().trim());
		} catch(Exception e){
		}
		
		// Repetition type, line type and the other-pages offsets go to every element; the branches
		// below add the type-specific values.
		for(BasicElementGraphic selectedElementGraphique:listSelectedElementGraphique){

			selectedElementGraphique.setRepetitionType(cbRepetionType.getSelectedIndex());
			
			selectedElementGraphique.setLineType(lineType);
			selectedElementGraphique.setxOtherPages(xOtherPage);
			selectedElementGraphique.setyOtherPages(yOtherPage);
			
			if (selectedElementGraphique instanceof Rectangle){
				
				if (selectedElementGraphique instanceof SubPage){

					SubPage sb=(SubPage)selectedElementGraphique;
					// Single quotes in the stored query become double quotes, so "name='x'" is
					// saved as "name=\"x\"". The check button sends the text as typed.
					String sqlQuery=taSqlQeuery.getText().trim().replaceAll("'", "\"");
					int nbLignes=0;
					int nbLignesLastPage1=0;
					int nbLignesLastPage=0;
					int nbLignesOtherPages=0;
					int yOtherPagesSubPage=0;
					
					// Each count falls back to 0 when its field is empty or not an integer.
					try {
						nbLignes=Integer.parseInt(tfMaxItems.getText().trim());
					} catch(Exception e){
					}
					try {
						nbLignesLastPage1=Integer.parseInt(tfMaxItemsLastPage1.getText().trim());
					} catch(Exception e){
					}
					try {
						nbLignesLastPage=Integer.parseInt(tfMaxItemsLastPage.getText().trim());
					} catch(Exception e){
					}
					try {
						nbLignesOtherPages=Integer.parseInt(tfMaxItemOtherPages.getText().trim());
					} catch(Exception e){
					}
					try {
						yOtherPagesSubPage=Integer.parseInt(tfYOtherPagesSubPages.getText().trim());
					} catch(Exception e){
					}

					sb.setSqlQuery(sqlQuery);
					sb.setMaxItems(nbLignes);
					sb.setMaxItemsLastPage1(nbLignesLastPage1);
					sb.setMaxItemsLastPage(nbLignesLastPage);
					sb.setMaxItemsOtherPages(nbLignesOtherPages);
					sb.setyOtherPages(yOtherPagesSubPage);
				}
				
				Rectangle rectangle=(Rectangle)selectedElementGraphique;
				
				// Geometry goes only to the first element, whose values the fields show. The
				// others keep their position and size but still receive the background, border
				// colour, width and border flag.
				if (listSelectedElementGraphique.indexOf(selectedElementGraphique) == 0) {
					
					rectangle.setX(x);
					rectangle.setY(y);
					rectangle.setWidth(w);
					rectangle.setHeight(h);
				}
	
				rectangle.setBackground(background);
	
				rectangle.setColor(borderColor);
				rectangle.setLineWidth(lineWidth);
				rectangle.setDrawBorder(drawBorder);
	
				// A StaticText receives its text colour, empty offsets, sub-report flag, margins,
				// rotation, flags and name parameter. It receives the calculation SQL only when
				// its flag is on, with quotes converted as for sub-page queries.
				if (selectedElementGraphique instanceof StaticText) {
	
					StaticText st=(StaticText)selectedElementGraphique;
	
					st.setTextColor(bTextColor.getForeground());
					
					int dxIfEmpty=0;
					try {
						dxIfEmpty=Integer.parseInt(tfDxIfEmpty.getText().trim());
					} catch(Exception e){
					}
	
					int dyIfEmpty=0;
					try {
						dyIfEmpty=Integer.parseInt(tfDyIfEmpty.getText().trim());
					} catch(Exception e){
					}
					
					st.setDxIfEmpty(dxIfEmpty);
					st.setDyIfEmpty(dyIfEmpty);
					st.setLineInSubPage(chbLineInSubReport.isSelected());
					
					if (st.isCalculationSQL()){
						st.setSqlCalculation(taSqlCalculation.getText().trim().replaceAll("'","\""));
					}
					
					int marginLeft=0;
					int marginRight=0;
					int marginTop=0;
					int marginBottom=0;
					try {
						marginLeft=Integer.parseInt(tfMarginLeft.getText().trim());
					} catch(Exception e){
					}
					try {
						marginRight=Integer.parseInt(tfMarginRight.getText().trim());
					} catch(Exception e){
					}
					try {
						marginTop=Integer.parseInt(tfMarginTop.getText().trim());
					} catch(Exception e){
					}
					try {
						marginBottom=Integer.parseInt(tfMarginBottom.getText().trim());
					} catch(Exception e){
					}
					
					float textRotation=0;
					try {
						textRotation=Float.parseFloat(tfTextRotation.getText().trim());
					} catch(Exception e){
					}
	
					// These repeat the other-pages parse from before the loop and set the same
					// values again on the StaticText.
					int xOtherPages=0;
					try {
						xOtherPages=Integer.parseInt(tfXOtherPages.getText().trim());
					} catch(Exception e){
					}
					int yOtherPages=0;
					try {
						yOtherPages=Integer.parseInt(tfYOtherPages.getText().trim());
					} catch(Exception e){
					}
					
					st.setZeroChampsVide(chbZeroChampsVide.isSelected());
					st.setRegrouperChiffre(chbRegrouperChiffre.isSelected());
					st.setTextNameParameter(tfTextNameParameter.getText().trim());
					st.setRetracterLeContenu(chbRetracterContenu.isSelected());
					
					st.setMarginLeft(marginLeft);
					st.setMarginRight(marginRight);
					st.setMarginTop(marginTop);
					st.setMarginBottom(marginBottom);
					
					st.setRotation(textRotation);
					
					st.setxOtherPages(xOtherPages);
					st.setyOtherPages(yOtherPages);
					
				} else if (selectedElementGraphique instanceof RoundRectangle) {
					
					RoundRectangle rr=(RoundRectangle)selectedElementGraphique;
					
					// 15 is the arc width written when the field is empty or not an integer.
					int widthArc=15;
					try {
						widthArc=Integer.parseInt(tfRenduArc.getText().trim());
					} catch(Exception e){
					}
					
					rr.setArcWidth(widthArc);
					
					// An ImageField gets the sub-report flag here, matching where initFields loads
					// it.
					if (rr instanceof ImageField){
						rr.setLineInSubPage(chbLineInSubReport.isSelected());
					}
				}
				
			} else if (selectedElementGraphique instanceof Line){
				
				Line line=(Line)selectedElementGraphique;
				
				// Only the first selected line gets point1 from x and y plus the width and height;
				// every line gets the border colour and width.
				if (listSelectedElementGraphique.indexOf(selectedElementGraphique) == 0) {
					
					line.setPoint1(new Point(x,y));
					line.setWidth(w);
					line.setHeight(h);
				}
				
				line.setColor(borderColor);
				line.setLineWidth(lineWidth);
			}
		}
		
		// Redraws the page so the changes show even while the dialog stays open after Apply.
		page.refresh();
		return true;
	}

	/* *********************************** Visualisation ***********************************/
	
	public static void showFrame(SGBDConfig sgbdConfig,List<BasicElementGraphic> listElementGraphic,Page page){

		// Entry point: it ignores a null or empty selection, otherwise prepares the shared dialog
		// and shows it. Because the dialog is modal, setVisible(true) blocks until OK, Annuler or
		// Escape hides it.
		if (listElementGraphic == null || listElementGraphic.size() == 0)
			return;
		
		getInstance(sgbdConfig, listElementGraphic,page);
		instance.setVisible(true);
	}

}
