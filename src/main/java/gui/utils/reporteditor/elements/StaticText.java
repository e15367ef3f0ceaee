package gui.utils.reporteditor.elements;

import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;

import gui.utils.reporteditor.Column;
import gui.utils.reporteditor.GUIReportEditor;
import gui.utils.reporteditor.Page;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.List;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import utils.FontUtils;
import utils.FormatPage;
import utils.PDFCreator;
import utils.StringUtils;

public class StaticText  extends Rectangle
{
	private static final long serialVersionUID = 1L;

	/** balise XML */
	public static final String  XML_NAME = "staticText";

	/**
	 * The values are compared with ==, never as bit flags.
	 */
	public static final int FRENCH_FIELD = 1; // 0001;
	public static final int ARABIC_FIELD = 2; // 0010;

	/**
	 * Shared canvas used only to obtain FontMetrics without a displayed component.
	 */
	public static final Canvas CANVAS_FM = new Canvas();

	/** Données qui contient le text complet. */
	private String text = null;
	/** Police de caractères à appliquer. */
	private FontUtils.MyFont font = null;
	/** Angle de rotation. */
	private float rotation = 0;
	/** Afficher un champ vide si la valeur est 0. */
	private boolean zeroChampsVide = false;
	/** Regrouper les chiffres par des champs vide (3 en 3). */
	private boolean regrouperChiffre = false;
	/** Retracter le contenu sur la même ligne si elle dépasse les limitation de sa zone visible. */
	private boolean retracterLeContenu = false;
	
	
	
	/** Couleur du texte. */
	private Color textColor = Color.BLACK;

	/** Alignement horizontal par défaut */
	private int  horizontalAlignement = LEFT;
	/** Alignement vertical par défaut */
	private int  verticalAlignement = TOP;
	/** Marge intérieur à gauche */
	private int marginLeft;
	/** Marge intérieur à droite */
	private int marginRight;
	/** Marge intérieur en haut */
	private int marginTop;
	/** Marge intérieur en bas */
	private int marginBottom;
	/** Position d'insertion (base sur le point en bas à gauche */
	protected Point forPdfPoint = null;
	/** Taille de la font utilisé
	 * CETTE CARACTERISTIQUE DOIT ETRE SYNCHRONISE OBLIGATOIREMENT AVEC LE TAGS FONT CI-DESSUS. */
	protected FontMetrics fontMetrics = null;
	/** Etiquette pour le type des champs arabe ou français */
	private int typeField = FRENCH_FIELD;
	/** si true, le text est calculé par une requete SQl. */
	private boolean calculationSQL = false;
	/** Calcul SQL. */
	private String sqlCalculation = "";
	/** Permet de spécifier que ce champs doit être utilisé dans le cas de requete SQL avec colonnes multiples. */
	private boolean forDynamicColumns = false;
	/** Combien de fois il a été dupliqué sur la page.*/
	private int nbDynamicColumns = 0;
	
	/** Ancienne police créée avec le parser. */
	private FontUtils.MyFont oldFont = null;
	
	/** permet de saisir les object complexe ainsi que les paragraph en utilisant 
	 * le parser de code HTML. */
	private boolean complexeObject = false;
	
	/** Permet de gere les paragraph, dans le cas d'un length du texte (code HTML) 
	 * plus long que sa limite et que c'est un paragraph, on doit le couper en 
	 * plusieurs ligne en l'ajoutant un interligne aux coordonnées. */
	private boolean paragraph = false;
	/** Liste de l'ensemble des StaticText crée pour representer le texte */
	private List<BasicElementGraphic> listOfCreatedElementGraphique = null;
	
	/** réelle hauteur du texte créé */
	private int heightComplexeObject = 0;
	
	/**
	 * Contructeur.
	 * @param point1
	 * @param point2
	 */
	public StaticText(Point point1, Point point2)
	{
		super(point1, point2);

		// Couleur par défaut.
		setColor(Color.GRAY);
		// Pas de bordure par défaut.
		setDrawBorder(false);
		// la police par défaut.
		font = FontUtils.MyFont.getDefaultFont();
	}
	
	/**
	 * Contructeur.
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public StaticText(int x, int y, int w, int h)
	{
		super(x, y, w, h);
		
		// Couleur par défaut.
		setColor(Color.GRAY);
		// Pas de bordure par défaut.
		setDrawBorder(false);
		font = FontUtils.MyFont.getDefaultFont();
	}

	/**
	 * @return the zeroChampsVide
	 */
	public boolean isZeroChampsVide()
	{
		return zeroChampsVide;
	}

	/**
	 * @param zeroChampsVide the zeroChampsVide to set
	 */
	public void setZeroChampsVide(boolean zeroChampsVide)
	{
		this.zeroChampsVide = zeroChampsVide;
	}

	/**
	 * @return the regrouperChiffre
	 */
	public boolean isRegrouperChiffre()
	{
		return regrouperChiffre;
	}

	/**
	 * @param regrouperChiffre the regrouperChiffre to set
	 */
	public void setRegrouperChiffre(boolean regrouperChiffre)
	{
		this.regrouperChiffre = regrouperChiffre;
	}

	/**
	 * @return the retracterLeContenu
	 */
	public boolean isRetracterLeContenu()
	{
		return retracterLeContenu;
	}

	/**
	 * @param retracterLeContenu the retracterLeContenu to set
	 */
	public void setRetracterLeContenu(boolean retracterLeContenu)
	{
		this.retracterLeContenu = retracterLeContenu;
	}
	
	/** Retourne la police de caractères.
	 * @return
	 */
	public FontUtils.MyFont getFont()
	{
		return font;
	}

	/** Modifie la police de caractères.
	 * @param font
	 */
	public void setFont(FontUtils.MyFont font)
	{
		// Stores a new MyFont built from the given one, and keeps fontMetrics in step with it as
		// the field comment requires.
		this.font = new FontUtils.MyFont(font.getFont(), font.getFontFilePath());
		FontMetrics fm = CANVAS_FM.getFontMetrics(getFont().getFont());
		setFontMetrics(fm);
	}
	
	/** modifie la taille de la font.
	 * @param fontSize
	 */
	public void setFontSize(float fontSize)
	{
    	// deriveFont(float) changes only the size and keeps the name and style.
    	Font awtFont = font.getFont().deriveFont(fontSize);
    	font = new FontUtils.MyFont(awtFont, font.getFontFilePath());
    	
		setFontMetrics(CANVAS_FM.getFontMetrics(getFont().getFont()));
	}
	
	
	/**
	 *  Modifier l'ancienne police créée avec le parser HTML.
	 * @param oldFont the oldFont to set
	 */
	public void setOldFont(FontUtils.MyFont oldFont)
	{
		this.oldFont = oldFont;
	}

	/**
	 *  Retourner l'ancienne police créée avec le parser HTML.
	 * @return the oldFont
	 */
	public FontUtils.MyFont getOldFont()
	{
		return oldFont;
	}
	
	/**
	 * Restaurera l'ancienne font si elle existe.
	 */
	public void restoreOldFont()
	{
		if (oldFont != null)
		{
			setFont(oldFont);
			// Cleared so a second restore does nothing.
			oldFont = null;
		}
	}
	
	/**
	 * Modifie les informations de la font utilisé pour le dessin.
	 * @param fontMetrics La nouvelle valeur.
	 */
	private void  setFontMetrics(FontMetrics fontMetrics)
	{
		this.fontMetrics = fontMetrics;
	}
	
	/**
	 * Retourne les informations sur la font utilisé.
	 * @return Les informations sur la font utilisé.
	 */
	public FontMetrics getFontMetrics()
	{
		return fontMetrics;
	}
	
	/**
	 * Donne la longueur du texte.
	 * @return La longueur du texte.
	 */
	public int getStringWidth()
	{
		return fontMetrics.stringWidth(getText());
	}
	
	/**
	 * Hauteur du textr.
	 * @return
	 */
	public int getStringHeihgt()
	{
		return fontMetrics.getHeight();
	}
	
	/**
	 * @param scale
	 * @return
	 */
	public Font getFont(double scale)
	{
		Font font = new Font("SansSerif", Font.PLAIN, 12);
		if (getFont() != null)
		{
			// Display font is the stored size + 3, then scaled. Size 10 at scale 1.5 gives 19.
			// When no font is set, SansSerif 12 is returned unchanged.
			font = new Font(getFont().getFont().getName(),
							getFont().getFont().getStyle(),
							(int)((getFont().getFont().getSize() + 3)* scale));
		}
		return font;
	}

	
	/**
	 * Retourner l'angle de rotaion.
	 * @return l'angle de rotaion.
	 */
	public float getRotation()
	{
		return rotation;
	}

	
	/**
	 * Modifier l'angle de rotaion.
	 * @param rotation l'angle de rotaion.
	 */
	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}
	
	/**
	 * @return the text
	 */
	public String getText()
	{
		// A null text is replaced once by a default chosen from typeField and stored, so later
		// calls return the same string. Any other typeField gives "".
		if (text == null) 
		{
			if ( typeField == FRENCH_FIELD)
			{
				text = "Nouveau Text";
			}
			else if (typeField == ARABIC_FIELD)
			{
				text = "\u0646\u0640\u0640\u0640\u0635 \u062c\u062f\u064a\u0640\u0640\u0640\u0640\u062f";
			}
			else
				text = "";
		}
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * @return the horizontalAlignement
	 */
	public int getHorizontalAlignement()
	{
		return horizontalAlignement;
	}

	/**
	 * @param horizontalAlignement the horizontalAlignement to set
	 */
	public void setHorizontalAlignement(int horizontalAlignement)
	{
		this.horizontalAlignement = horizontalAlignement;
	}

	/**
	 * @return the verticalAlignement
	 */
	public int getVerticalAlignement()
	{
		return verticalAlignement;
	}

	/**
	 * @param verticalAlignement the verticalAlignement to set
	 */
	public void setVerticalAlignement(int verticalAlignement)
	{
		this.verticalAlignement = verticalAlignement;
	}

	/**
	 * Retourner la marge interne à gauche.
	 * @return the marginLeft
	 */
	public int getMarginLeft()
	{
		return marginLeft;
	}

	/**
	 * Modifier la marge interne à gauche.
	 * @param marginLeft the marginLeft to set
	 */
	public void setMarginLeft(int marginLeft)
	{
		this.marginLeft = marginLeft;
	}

	/**
	 * Retourner la marge interne à droite.
	 * @return the marginRight
	 */
	public int getMarginRight()
	{
		return marginRight;
	}

	/**
	 * Modifier la marge interne à droite.
	 * @param marginRight the marginRight to set
	 */
	public void setMarginRight(int marginRight)
	{
		this.marginRight = marginRight;
	}

	/**
	 * Retourner la marge interne en haut.
	 * @return the marginTop
	 */
	public int getMarginTop()
	{
		return marginTop;
	}

	/**
	 * Modifier la marge interne en haut.
	 * @param marginTop the marginTop to set
	 */
	public void setMarginTop(int marginTop)
	{
		this.marginTop = marginTop;
	}

	/**
	 * @return the marginBottom
	 */
	public int getMarginBottom()
	{
		return marginBottom;
	}

	/**
	 * @param marginBottom the marginBottom to set
	 */
	public void setMarginBottom(int marginBottom)
	{
		this.marginBottom = marginBottom;
	}

	/**
	 * @return the textColor
	 */
	public Color getTextColor()
	{
		return textColor;
	}

	/**
	 * @param textColor the textColor to set
	 */
	public void setTextColor(Color textColor)
	{
		this.textColor = textColor;
	}

	/**
	 * @param typeField the typeField to set
	 */
	public void setTypeField(int typeField)
	{
		this.typeField = typeField;
	}

	/**
	 * @return the typeField
	 */
	public int getTypeField()
	{
		return typeField;
	}
	
	/**
	 * Spécifie si le champs est en Arabe.
	 */
	public boolean isArabic()
	{
		if (typeField == ARABIC_FIELD)
			return true;
		else
			return false;
	}
	
	/** 
	 * Retourner les coordonnées pour le PDF (base sur la position en bas à gauche.
	 * 
	 * @return les coordonnées pour le PDF (base sur la position en bas à gauche).
	 */
	public Point getForPdfPoint()
	{
		return forPdfPoint;
	}

	/** 
	 * Modifier les coordonnées pour le PDF (base sur la position en bas à gauche.
	 * 
	 * @param les coordonnées pour le PDF (base sur la position en bas à gauche.
	 */
	public void setForPdfPoint(Point forPdfPoint)
	{
		this.forPdfPoint = forPdfPoint;
	}

	/**
	 * @param sqlCalculation the sqlCalculation to set
	 */
	public void setSqlCalculation(String sqlCalculation)
	{
		this.sqlCalculation = sqlCalculation;
	}

	/**
	 * @return the sqlCalculation
	 */
	public String getSqlCalculation()
	{
		return sqlCalculation;
	}
	
	/**
	 * @param calculationSQL the calculationSQL to set
	 */
	public void setCalculationSQL(boolean calculationSQL)
	{
		this.calculationSQL = calculationSQL;
	}

	/**
	 * @return the calculationSQL
	 */
	public boolean isCalculationSQL()
	{
		return calculationSQL;
	}
	
	/**
	 * @return the nbDynamicColumns
	 */
	public int getNbDynamicColumns()
	{
		return nbDynamicColumns;
	}

	/**
	 * @param nbDynamicColumns the nbDynamicColumns to set
	 */
	public void setNbDynamicColumns(int nbDynamicColumns)
	{
		this.nbDynamicColumns = nbDynamicColumns;
	}

	
	/**
	 * Modifier si oui ou non c'est un champs pouvant avec plusieurs colonnes
	 * 
	 * @param forDynamicColumns le statut.
	 */
	public void setForDynamicColumns(boolean forDynamicColumns)
	{
		this.forDynamicColumns = forDynamicColumns;
	}
	
	/**
	 * @return the forDynamicColumns
	 */
	public boolean isForDynamicColumns()
	{
		return forDynamicColumns;
	}

	/**
	 * @return the complexeObject
	 */
	public boolean isComplexeObject()
	{
		return complexeObject;
	}

	/**
	 * @param complexeObject the complexeObject to set
	 */
	public void setComplexeObject(boolean complexeObject)
	{
		this.complexeObject = complexeObject;
	}

	
	
	/**
	 * @return the paragraph
	 */
	public boolean isParagraph()
	{
		return paragraph;
	}

	/**
	 * @param paragraph the paragraph to set
	 */
	public void setParagraph(boolean paragraph)
	{
		this.paragraph = paragraph;
	}

	
	/**
	 * @param listOfCreatedElementGraphique the listOfCreatedElementGraphique to set
	 */
	public void setListOfCreatedElementGraphique(List<BasicElementGraphic> listOfCreatedElementGraphique)
	{
		this.listOfCreatedElementGraphique = listOfCreatedElementGraphique;
	}

	/**
	 * Retourn si c'est un simple champs test ou pas.
	 */
	public boolean isStaticText()
	{
		String className = getClass().getName();
		// True for any class whose name ends in "StaticText", so subclasses with other names
		// answer false.
		return className.endsWith("StaticText");
	}

	
	/**
	 * Donne les coordonnées du coin gauche du cadre.
	 * @param scale
	 * @return Les coordonnées du coin gauche du cadre.
	 */
	public Point getXY(double scale, int widthText, int heightText, boolean forPDF) 
	{
		int x = getX(scale);
		// Y starts at the top of the box plus the half text height computed by the caller.
		int y = getY(scale) + heightText;
		// En cas d'un répétition sur une autre page (la première) et en cas de PDF ou d'affichage normal.
		if (getOwnerPage().getNbrePage()>1 && getRepetitionType() == REPETITION_EATCH_PAGE)
		{
			if ( getxOtherPages() > 0) 	x = getxOtherPages();
			if ( getyOtherPages() > 0) 	y = getyOtherPages();
		}

		// A 2-unit gap, scaled: 3 at scale 1.5.
		int espace = (int)(2*scale);
		if (forPDF == true && isArabic() == true)
		{
			// Alignemenet horizontal
			if (horizontalAlignement == LEFT)
			{
				// Arabic PDF offsets: LEFT adds the text width plus the gap, and RIGHT stops one
				// gap short of the right edge without subtracting the text width.
				x += widthText + espace;
			}
			else if (horizontalAlignement == CENTER)
			{
				x += (getWidth(scale)-widthText)/2;
			}
			else if (horizontalAlignement == RIGHT)
			{
				x += getWidth(scale) - espace;
			}
	
	
			// Alignemenet vertical
			y -= heightText + 6*espace;
			if (verticalAlignement == TOP) y += espace;
			else if (verticalAlignement == MIDDLE) y += getHeight(scale)/2 - heightText/2;
			else if (verticalAlignement == BOTTOM) y += getHeight(scale) - 2* heightText;
		}
		else
		{
			// Alignemenet horizontal
			if (horizontalAlignement == LEFT)
			{
				x += espace;
			}
			else if (horizontalAlignement == CENTER)
			{
				x += (getWidth(scale)-widthText)/2;
			}
			else if (horizontalAlignement == RIGHT)
			{
				x += getWidth(scale) - widthText -espace;
			}
	
	
			// Alignemenet vertical
			if (verticalAlignement == TOP) y += espace;
			else if (verticalAlignement == MIDDLE) y += getHeight(scale)/2 - heightText/2;
			else if (verticalAlignement == BOTTOM) y += getHeight(scale) - espace - heightText;
		}

		Point point = new Point(x, y);
		return point;
	}
	
	/**
	 * Coordonnées du texte compte tenu de l'alignement.
	 * @param scale
	 * @param fontMetrics information sur la font.
	 * @return Coordonnées du texte compte tenu de l'alignement.
	 */
	public Point getXY(double scale, FontMetrics fontMetrics, boolean forPDF) 
	{
		String text = getText();

		String textNameParameter = getTextNameParameter();
		// On screen the parameter name is shown. For PDF, a non-null field or parameter value
		// replaces the text.
		if ( textNameParameter != null && !textNameParameter.trim().equals("") && !forPDF)
		{
			text = textNameParameter;
		}
		if (this instanceof DataBaseField)
		{
			if ( ((DataBaseField) this).getFieldValue() != null && forPDF == true)
			{
				text = ((DataBaseField) this).getFieldValue();
			}
		}
		else if (this instanceof ParameterField)
		{
			if ( ((ParameterField) this).getParameterValue() != null && forPDF == true)
			{
				text = ((ParameterField) this).getParameterValue();
			}
		}

		// Pour la hauteur du texte.
		int heightText = (int) ((fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent())/2 * scale);

		// Longueur du texte.
		int widthText = (int)( fontMetrics.stringWidth(text)*scale);

		return getXY(scale, widthText, heightText, forPDF);
	}
	
	/**
	 * Translater le composant.
	 */
	public void translate(Point point)
	{
		super.translate(point);

		// traslatation pour le position PDF.
		if (forPdfPoint != null)
			forPdfPoint.translate(point.x, point.y);
	}
	
	
	/**
	 * Retourn si c'est un simple champs test ou pas.
	 */
	public boolean isSimplteText()
	{
		String textNameParameter = getTextNameParameter();
		if (textNameParameter == null || textNameParameter.equals(""))
			return true;
		else
			return false;
	}
	
	
	/**
	 * Affichage du texte, ou du nom du paramètre s'il est spécifié.
	 * @param scale
	 */
	public void draw(Graphics2D buffer, double scale)
	{
		Color  oldColor = buffer.getColor();
		Font oldFont = buffer.getFont();
		Stroke oldStroke = buffer.getStroke();

		String textNameParameter = getTextNameParameter();
		String text = getText();
		// En cas où le nom du paramètre, dans le rapport d'édition est spécifié, on affiche le nom du paramètre.
		if ( textNameParameter != null && !textNameParameter.trim().equals("") )
		{
			text = textNameParameter;
		}
		
		
		
		// Le tracage du fond si défini.
		if (getBackground() != null)
		{
			buffer.setColor(getBackground());
			buffer.fillRect(getX(scale), getY(scale), getWidth(scale), getHeight(scale));
		}
		
		//  Le tracage des lignes du tableau.
		buffer.setStroke(getStroke());
		buffer.setColor(getColor());
		buffer.drawRect(getX(scale), getY(scale), getWidth(scale), getHeight(scale));

		
		// Appliquer la font.
		buffer.setFont(this.getFont(scale));

		// Choisir la couleur du text.
		buffer.setColor(textColor);
		
 		// Replaces the metrics set by setFont with those of the display font, which is the size +
 		// 3. The PDF layout reads this field afterwards, so PDF positions follow the last draw.
 		fontMetrics = buffer.getFontMetrics(this.getFont(1.0));

		// Coordonnées du texte compte tenu de l'alignement.
 		forPdfPoint = getXY(1.0, fontMetrics, true); // Pour la position du PDF.
		// Uses the metrics of the scaled font set just above, so setFont must come first.
		Point xy = getXY(scale, buffer.getFontMetrics(), false);
		// Calculer le nouveau point en prenant en compte les marges intérieures.
		xy = calcualatePointWithMargin(xy);
		
		// le tracage du texte
		
		AffineTransform originalTranform = null;
		buffer.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (getRotation() != 0)
		{
			originalTranform = buffer.getTransform();
			// The angle is negated because screen y points down, and the text turns around its
			// middle: half its width right of the start and half its height above the baseline.
			double angle = Math.toRadians(-getRotation());
			int w = (int) (fontMetrics.stringWidth(text) * scale);
			int h = (int) ((fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent())/2 * scale);
			int x0 = xy.x + w/2;
			int y0 = xy.y - h/2;
			buffer.rotate(angle, x0, y0);
		}
		buffer.drawString(text, xy.x, xy.y);

		if (originalTranform != null)
		{
			// The transform is restored so later elements are not rotated.
			buffer.setTransform(originalTranform );
		}		
		
		if (isSelected())
		{
			buffer.setColor(Color.BLACK);
			select(buffer, scale);
		}
		
		// Revenir à la coukeur précédente.
		buffer.setColor(oldColor);
		buffer.setFont(oldFont);
		buffer.setStroke(oldStroke);
	}
	
	
	/**
	 * Calculer le nouveau point en prenant en compte les marges intérieures.
	 */
	public Point calcualatePointWithMargin(Point point)
	{
		Point newPoint = new Point(point);
		
		// Calculer les marges, selon l'alignement.
		// Horizontalement.
		int marge = getMarginLeft();
		// RIGHT uses the right margin as a leftward shift, and every other alignment, CENTER
		// included, uses the left margin. BOTTOM and the other vertical values work the same way.
		// The given point is not modified.
		if (getHorizontalAlignement() == RIGHT)
			marge = -getMarginRight();
		newPoint.x += marge;
		
		// Verticalement.
		marge = getMarginTop();
		if (getVerticalAlignement() == BOTTOM)
			marge = -getMarginBottom();
		newPoint.y += marge;
		
		return newPoint;
	}
	
	
	/**
	 * @return the heightComplexeObject
	 */
	public int getHeightComplexeObject()
	{
		// Runs the full layout with no PDF, only to fill heightComplexeObject. Text, X and Y end
		// as they were before the call.
		generatePDFComplexeObject(null);
		
		
		return heightComplexeObject;
	}


	/**
	 * Générer le PDF pour un object complexe.
	 * @param pdf
	 */
	@SuppressWarnings("unchecked")
	public void generatePDFComplexeObject(PDFCreator pdf)
	{
		// text.
		String text = getText();
		Document document = Jsoup.parseBodyFragment(text);
		Element body = document.body();
		
		// Reset first, because the branches below add to it.
		heightComplexeObject = 0;
		
		/* 
		 * Gérer les paragraph.
		 */
		if (isParagraph())
		{
			List<Node> nodes = body.childNodes();
			
			int width = getWidth();
			int x0 = getX();
			int y0 = getY();
			
			int x = x0, y = y0;
			List<StaticText> listST = new Vector<StaticText>();
		
			
			for (Node node : nodes)
			{
				String txt = null;
				if (node instanceof TextNode)
					txt = ((TextNode)node).text();
				else if (node instanceof Element)
					txt = ((Element)node).text();
				
				if (txt == null) continue;
				
				float txtWidth = 0.0f;
				do
				{
					// Measures with this element's fontMetrics, which must already be set by
					// setFont, setFontSize or draw. The constructors leave it null.
					txtWidth = fontMetrics.stringWidth(txt);
					
					String txt1 = txt;
					// Wrap rule: while the piece does not fit in what is left of the line, the
					// last word is dropped and the rest is measured again. A piece with no space
					// left to cut either stays whole, if the line is still empty, or moves to a
					// new line and is measured again against the full width.
					while ( (x-x0) + txtWidth > width)
					{
						if (txt1.lastIndexOf(" ") == -1)
						{
							// mot plus large que la zone, déjà en début de ligne : on l'affiche tel quel.
							if (x == x0) break;
							x = x0;
							y += getHeight();
							continue;
						}
						// couper ici.
						txt1 = txt1.substring(0, txt1.lastIndexOf(" "));
						txtWidth = fontMetrics.stringWidth(txt1);
					}
					// le "substring"
					StaticText st = (StaticText)clone();
					st.setText(txt1);
					st.setX(x);
					st.setY(y);
				
					x = (int) (x + txtWidth);
					// au lieu d'afficher en bas le mot tronqué.
					if ((x-x0) >= width - 10) // 10 pour compenser l'espace.
					{
						x = x0;
						y += getHeight();
					}
					
					// Removes the part just placed and at most one leading space, so the loop ends
					// once the whole node text has been placed.
					txt = txt.substring(txt1.length());
					if (txt.startsWith(" ")) txt = txt.substring(1);
					
					// Liste des componsants.
					listST.add(st);
				} while(txt.length() > 0);			
			}

			// Height is one line plus one line per wrap. For example, with getHeight() = 20 and
			// two wraps, y - y0 is 40, so the height is 60.
			heightComplexeObject = y - y0 + getHeight();
			if (pdf != null)
			{
				for (StaticText st : listST)
					st.generatePDFSimpleText(pdf);
			}
			setY(y0);
			
			return;
		}
		
		
		// Si le document contient des exposants (<sup>), chaque noeud est généré séparément, puis on sort.
		Elements elements = body.children();
		List<Node> nodes = body.childNodes();
		
		// Looks for the tag in the serialized body, so a sup anywhere in the fragment selects this
		// path before the div and ul handling.
		if (body.html().contains("<sup>"))
		{
			int x0 = getX();
			int y0 = getY();
			int ha = getHorizontalAlignement();
			int fontSize = getFont().getFontSize();
			
			setHorizontalAlignement(LEFT);
			int x = x0;
			for (Node node : nodes)
			{
				String strNode = node.toString();
				boolean sup = false;
				
				setX(x);
				// The size is reset to the base size before each node, and 8 is used for a
				// superscript. This must happen before the advance is measured, because
				// setFontSize also replaces fontMetrics.
				setFontSize(fontSize);				
				if (strNode.contains("<sup>"))
				{
					sup = true;
					// Keeps only the text between the sup tags.
					strNode = strNode.substring("<sup>".length(), strNode.indexOf("</sup>"));
					// The superscript is raised 8 units above the baseline row.
					setY(y0-8);
					setFontSize(8.0f);
				}
				setText(strNode);
				
				// Moves to the next node's start: the node's width at its own size plus a gap of 3
				// units.
				x += fontMetrics.stringWidth(strNode) + 3;

				if (pdf != null)
					generatePDFSimpleText(pdf);
				
				// Puts Y and the size back so the next node starts on the base row at the base
				// size.
				if (sup)
				{
					setY(y0);
					setFontSize(fontSize);
				}
			} // for
			// The loop overwrote the alignment, X and text. They are restored here, so the element
			// keeps its HTML text.
			setHorizontalAlignement(ha);
			setX(x0);
			setText(text);
			
			return;
		}
		
		
		if (elements.size() != 0) 
		{
			// Each div or li line moves Y down by one element height. The starting Y is restored
			// after the loop.
			int oldY = getY();
			for(Element element : elements)
			{
				// rien que div
				if (element.is("div"))
				{
					String txt = element.text();
					setText(txt);
					if (pdf != null)
						generatePDFSimpleText(pdf);
					
					setY(getY() + getHeight());
					heightComplexeObject +=  getHeight();
				}
				// ul
				else if (element.is("ul"))
				{
					Elements lis = element.select("li");
					BasicElementGraphic rond = new Eclipse(0, 0, 3, 3);
					rond.setBackground(Color.BLACK);
					rond.setX(getX() + 10);
					rond.setOwnerPage(this.getOwnerPage());
					for (Element li : lis)
					{
						// The leading spaces leave room for the 3x3 black dot at x + 10, which
						// sits halfway down each line.
						setText("      " + li.text());
						if (pdf != null)
						{
							generatePDFSimpleText(pdf);
							
							rond.setY(getY() + getHeight()/2);
							rond.generatePDFElement(pdf);
						}
						setY(getY() + getHeight());
						heightComplexeObject +=  getHeight();
					}
				}
				else if (element.is("sup"))
				{
					
				}
			}
			setY(oldY);
		}
		else
		{
			// Text with no child elements: with a PDF it is wrapped by calling this method again
			// with paragraph set just for that call. Without a PDF the height counts a single
			// line.
			setText(body.text());
			if (pdf != null)
			{
				this.setParagraph(true);
				generatePDFComplexeObject(pdf);
				this.setParagraph(false);
			}
			heightComplexeObject += getHeight();
		}
		// The div and li branches left the last line's text in place. The HTML text is put back
		// here.
		setText(text); // l'objet garde son texte HTML
	}
	
	/**
	 * Export en PDF l'element.
	 * 
	 * @param pdf
	 */
	public void generatePDFElement(PDFCreator pdf)
	{
		if (isComplexeObject())
		{
			generatePDFComplexeObject(pdf);
		}
		else
			generatePDFSimpleText(pdf);
	}
	
	/**
	 * Générer le PDF pour un text simple.
	 * @param pdf
	 */
	private void generatePDFSimpleText(PDFCreator pdf)
	{
		FormatPage formatPage = getOwnerPage().getFormatPage();
		int orientation = getOwnerPage().getOrientation();

		super.generatePDFElement(pdf);

		// Coordonnée du texte compte tenu de l'alignement et la taille réelle du text.
		forPdfPoint = getXY(1.0, fontMetrics, true);
		
		String textNameParameter = getTextNameParameter();
		String text = getText();
		String videAjoutee = "";
		
		// textNameParameter must not be null here. "#numPage" prints the owner page's
		// getNbrePage() value, and "#nbrePage" prints nothing from this element.
		if (textNameParameter.equals("#numPage")) 
		{
			text = String.valueOf(getOwnerPage().getNbrePage());
		}
		else if (textNameParameter.equals("#nbrePage"))
		{
			text = null;
		}
		else
		{
			// Traitement de zero champs vide.
			try
			{
				// Text that is not a number throws here and is printed unchanged. A zero value
				// such as "0" or "0.00" becomes empty when zeroChampsVide is set.
				float nb = Float.parseFloat(text);
				
				if (nb == 0 && isZeroChampsVide() )
				{
					text = "";
				}
				else
				{
					// Regrouper les nombres 3 en 3, en rajoutant des espaces vide.
					if (nb != 0 && isRegrouperChiffre())
					{
						int indexPoint = text.indexOf(".");
						String partEntiere = text;
						String partieDecimal ="";
						if (indexPoint != -1)
						{
							partEntiere = text.substring(0, indexPoint);
							partieDecimal = text.substring(indexPoint + 1);
						}
						
						String formater = "";
						int nbChiffres = 0;
						for(int i = partEntiere.length()-1 ; i > -1; i--)
						{
							// Groups the integer part by three, from the right. "-1234567.89"
							// gives "-1 234 567.89" and two added spaces. The '-' test keeps
							// "-123456" as "-123 456" instead of "- 123 456".
							if ( nbChiffres%3 == 0 && !formater.equals("") && partEntiere.charAt(i) != '-' )
							{
								formater = " " + formater;
								videAjoutee += " ";
							}
							formater = partEntiere.charAt(i) + formater;
							nbChiffres++;
						}
						text = formater;
						if (indexPoint != -1)
						{
							text += "." + partieDecimal;
						}
					}
				}
			}
			catch (Exception e) 
			{
			}
		}
		
		if (text != null)
		{
			// Longueur du text.
			float textWidth = PDFCreator.Util.getPDFMetric(fontMetrics.stringWidth(text != null ? text : ""));
			// When the text is as wide as the box minus 5 units, or wider, the width passed for
			// drawing is capped to that value and X restarts at the box's left edge.
			if (isRetracterLeContenu() && textWidth >= PDFCreator.Util.getPDFMetric(getWidth(1.0)-5))
			{
				textWidth = PDFCreator.Util.getPDFMetric(getWidth(1.0)-5);
				forPdfPoint.x = getX(1.0);
			}
			Point pointPDF  = new Point();
			// The anchor was computed from the ungrouped text. Moving left by the width of the
			// added spaces lets the grouped number end where the ungrouped one would.
			pointPDF.setLocation(forPdfPoint.getX() - fontMetrics.stringWidth(videAjoutee), forPdfPoint.getY());
			Point point = PDFCreator.Util.getPDFPoint(pointPDF, formatPage.toPDFSize(orientation));
			point.setLocation(point.getX(), point.getY());
			
			// Prois en compte les marges du text.
			point = calcualatePointWithMargin(point);
			pdf.showTextAt(isArabic(), text, textWidth , 
							getTextColor(),
							point.x, 
							point.y, 
							this.getFont(),
							getRotation());
		}
	}
	

	/**
	 * Générer le PDF associé au text.
	 * @param canvas
	 * @param text
	 */
	public void showTextAt(PdfContentByte canvas, String text)
	{
		String videAjoutee = "";
		// Longueur du text.
		float textWidth = PDFCreator.Util.getPDFMetric( fontMetrics.stringWidth(text != null ? text : ""));
		if (isRetracterLeContenu() && textWidth >= PDFCreator.Util.getPDFMetric(getWidth(1.0)-5))
		{
			textWidth = PDFCreator.Util.getPDFMetric(getWidth(1.0)-5);
			forPdfPoint.x = getX(1.0);
		}
		Point pointPDF  = new Point();
		pointPDF.setLocation(forPdfPoint.getX() - fontMetrics.stringWidth(videAjoutee), forPdfPoint.getY());
		Point point = PDFCreator.Util.getPDFPoint(pointPDF, getOwnerPage().getFormatPage().toPDFSize(getOwnerPage().getOrientation()));
		point.setLocation(point.getX(), point.getY());

		// Prois en compte les marges du text.
		point = calcualatePointWithMargin(point);

		// Same placement as the simple PDF path, but without the zero or grouping formatting.
		// forPdfPoint must already be set.
		BaseFont pdfFont = FontUtils.awtToPdf(getFont());
		PDFCreator.showTextAt(canvas, isArabic(), text, textWidth , 
						getTextColor(),
						point.x, 
						point.y,
						pdfFont,
						getFont(),
						getRotation());
	}
	
	/**
	 * Retourne au format XML.
	 * @return
	 */
	public String toXML(String indentations)
	{
		String xml = indentations +  "<" + StaticText.XML_NAME +
					" textNameParameter = '" + StringUtils.xmlEscapeText(getTextNameParameter()) + "' " +
		 			" text=\"" + StringUtils.xmlEscapeText(getText()) + "\"" + 
					" x1='" +  StringUtils.intToString(this.getPoint1().x, 5) + "' " +		
					" y1='" +  StringUtils.intToString(this.getPoint1().y, 5) + "' " +		
					" x2='" +  StringUtils.intToString(this.getPoint2().x, 5) + "' " +		
					" y2='" +  StringUtils.intToString(this.getPoint2().y, 5) + "' " +
					" fontName='" + getFont().getFont().getFontName() + "' " +
					" fontSize='" + getFont().getFont().getSize() + "' " +
					" fontStyle='" + getFont().getFont().getStyle() + "' " +
					" horizontalAlignement='" + getHorizontalAlignement() + "' " +
					" verticalAlignement='" + getVerticalAlignement() + "' " +
					" typeField='" + typeField + "' " +
					" drawBorder='" + isDrawBorder() + "' " +
					" forPdfPoint='" + forPdfPoint.x + "," + forPdfPoint.y + "' " +
					" margin='" + marginLeft + "," + marginRight + "," + marginTop + "," + marginBottom + "' ";
		xml +=  " background = '" + getColorAsString(this.getBackground()) + "' ";
		xml +=  " color = '" + getColorAsString(this.getColor()) + "' ";
		xml +=  " textColor = '" + getColorAsString(this.getTextColor()) + "' ";
		xml +=  " lineWidth = '" + this.getLineWidth() + "' ";
		xml +=  " sqlCalculation = '" + StringUtils.xmlEscapeText(sqlCalculation) + "'" ;
		xml += " idSubPage = '" + getIdSubPage() + "' ";
		xml += " zeroChampsVide = '" + isZeroChampsVide() + "' ";
		xml += " regrouperChiffre = '" + isRegrouperChiffre() + "' ";
		xml += " retracterLeContenu = '" + isRetracterLeContenu() + "' ";
		xml += " typeRepetion='" + getRepetitionType() + "' ";
		xml += " lineType='" + getLineType() + "' "; 
		xml += " rotation='" + getRotation() + "' "; 
		xml += " paragraph='" + isParagraph() + "' "; 
		xml += " forDynamicColumns='" + isForDynamicColumns() + "' "; 
		xml += " lineInSubPage='" + isLineInSubPage() + "' ";
		xml += " xOtherPages='" + getxOtherPages() + "' ";
		xml += " yOtherPages='" + getyOtherPages() + "' ";
		xml += " dxIfEmpty='" + getDxIfEmpty() + "' ";
		xml += " dyIfEmpty='" + getDyIfEmpty() + "' ";
		xml += " calculationSQL='" + isCalculationSQL() + "' ";
		xml += " complexeObject='" + isComplexeObject() + "'";
		xml += "/>";
		return xml;
	}
	
	/**
	 * Retourne une copie de l'élément.
	 */
	public BasicElementGraphic clone()
	{
		Point point1 = new Point(getPoint1());
		Point point2 = new Point(getPoint2());
		// The copy is always a plain StaticText, even for subclasses. oldFont,
		// heightComplexeObject and listOfCreatedElementGraphique are not copied.
		StaticText clone = new StaticText(point1, point2);
		clone.setOwnerPage(getOwnerPage());
		clone.setText(getText());
		clone.setFont(getFont());
		clone.setHorizontalAlignement(getHorizontalAlignement());
		clone.setVerticalAlignement(getVerticalAlignement());
		clone.setMarginLeft(getMarginLeft());
		clone.setMarginRight(getMarginRight());
		clone.setMarginTop(getMarginTop());
		clone.setMarginBottom(getMarginBottom());
		// getForPdfPoint() must be non-null.
		clone.setForPdfPoint(new Point(getForPdfPoint()));
		clone.setTypeField(getTypeField());
		clone.setDrawBorder(isDrawBorder());
		clone.setBackground(getBackground());
		clone.setColor(getColor());
		clone.setTextColor(getTextColor());
		clone.setLineWidth(getLineWidth());
		clone.setLineType(getLineType());
		// Runs after setFont, so the copy keeps this element's current metrics, such as the
		// display metrics set by draw, rather than those of the plain font.
		clone.setFontMetrics(getFontMetrics());
		clone.setSqlCalculation(getSqlCalculation());
		clone.setCalculationSQL(isCalculationSQL());
		clone.setIdSubPage(getIdSubPage());
		clone.setRepetitionType(getRepetitionType());
		clone.setZeroChampsVide(isZeroChampsVide());
		clone.setRetracterLeContenu(isRetracterLeContenu());
		clone.setRegrouperChiffre(isRegrouperChiffre());

		clone.setOwnerSubPage(getOwnerSubPage());
		
		
		clone.setTextNameParameter(getTextNameParameter());
		clone.setRotation(getRotation());
		clone.setParagraph(isParagraph());
		
		clone.setNbDynamicColumns(getNbDynamicColumns());
		clone.setForDynamicColumns(isForDynamicColumns());
		clone.setLineInSubPage(isLineInSubPage());
		clone.setxOtherPages(getxOtherPages());
		clone.setyOtherPages(getyOtherPages());

		clone.setDxIfEmpty(getDxIfEmpty());
		clone.setDyIfEmpty(getDyIfEmpty());
		clone.setComplexeObject(isComplexeObject());

		return clone;
	}
	
	
	/**
	 * Générer et retourner un objet StaticText corréspondant à docmunt xml.
	 * @param xmlElement
	 * @param ownerPage
	 */
	public static StaticText getElementGraphic(org.jdom.Element xmlElement, Page ownerPage)
	{
		// Required attributes: coordinates, alignments, text, fontName, fontSize, fontStyle,
		// typeField, color and background. Attributes loaded with a null check fall back to
		// defaults.
		int x1 = Integer.parseInt( xmlElement.getAttributeValue("x1"));
		int y1 = Integer.parseInt( xmlElement.getAttributeValue("y1"));
		int x2 = Integer.parseInt( xmlElement.getAttributeValue("x2"));
		int y2 = Integer.parseInt( xmlElement.getAttributeValue("y2"));
		// En cas où les paramètre ne sont pas définis, on laisse l'instantiation par défauts.
		int xOtherPages = 0;
		int yOtherPages = 0;
		if (xmlElement.getAttribute("xOtherPages") != null)	
			xOtherPages = Integer.parseInt( xmlElement.getAttributeValue("xOtherPages"));
		if (xmlElement.getAttribute("yOtherPages") != null)	
			yOtherPages = Integer.parseInt( xmlElement.getAttributeValue("yOtherPages"));

		int dxIfEmpty = 0;
		int dyIfEmpty = 0;
		if (xmlElement.getAttribute("dxIfEmpty") != null)	
			dxIfEmpty = Integer.parseInt( xmlElement.getAttributeValue("dxIfEmpty"));
		if (xmlElement.getAttribute("dyIfEmpty") != null)	
			dyIfEmpty = Integer.parseInt( xmlElement.getAttributeValue("dyIfEmpty"));
		
		int typeRepetion = 0;
		if (xmlElement.getAttribute("typeRepetion") != null)
			typeRepetion = Integer.parseInt( xmlElement.getAttributeValue("typeRepetion"));

		int idSubPage = 0;
		if (xmlElement.getAttribute("idSubPage") != null)
			idSubPage = Integer.parseInt( xmlElement.getAttributeValue("idSubPage"));
		
		String forPdfPointStr = xmlElement.getAttributeValue("forPdfPoint"); 
		Point forPdfPoint = new Point(0,0);
		if (forPdfPointStr != null)
		{
			// Format "x,y".
			int x = Integer.parseInt( forPdfPointStr.split(",")[0]);
			int y = Integer.parseInt( forPdfPointStr.split(",")[1]);
			forPdfPoint = new Point(x,y);
		}
		
		boolean lineInSubPage = false;
		if (xmlElement.getAttribute("lineInSubPage") != null)
			lineInSubPage = Boolean.parseBoolean( xmlElement.getAttributeValue("lineInSubPage"));
		String text = xmlElement.getAttributeValue("text");
		int horizontalAlignement = Integer.parseInt( xmlElement.getAttributeValue("horizontalAlignement"));
		int verticalAlignement = Integer.parseInt( xmlElement.getAttributeValue("verticalAlignement"));
		// permettre la rétro-compatibilité.
		int marginLeft = 0;
		int marginRight = 0;
		int marginTop = 0;
		int marginBottom = 0;
		if (xmlElement.getAttribute("margin") != null)
		{
			String margin = xmlElement.getAttributeValue("margin");
			// Format "left,right,top,bottom". Fewer than four parts throws.
			String [] marginParts = margin.split(",");
			marginLeft = Integer.parseInt(marginParts[0].trim());
			marginRight = Integer.parseInt(marginParts[1].trim());
			marginTop = Integer.parseInt(marginParts[2].trim());
			marginBottom = Integer.parseInt(marginParts[3].trim());
		}
		
		String fontName = xmlElement.getAttributeValue("fontName");
		int fontSize = Integer.parseInt( xmlElement.getAttributeValue("fontSize"));
		int fontStyle = Integer.parseInt( xmlElement.getAttributeValue("fontStyle"));
		int typeField = Integer.parseInt( xmlElement.getAttributeValue("typeField"));
		float lineWidth = 1;
		if (xmlElement.getAttribute("lineWidth") != null)
			lineWidth = Float.parseFloat( xmlElement.getAttributeValue("lineWidth"));
		int lineType = LINE_TYPE_PLAIN;
		if (xmlElement.getAttribute("lineType") != null)
			lineType = Integer.parseInt( xmlElement.getAttributeValue("lineType"));
		boolean drawBorder = false;
		if (xmlElement.getAttribute("drawBorder") != null)
			drawBorder = Boolean.parseBoolean( xmlElement.getAttributeValue("drawBorder"));
		// les couleurs
		Color color = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("color"));
		Color background = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("background"));
		Color textColor = Color.BLACK;
		if (xmlElement.getAttribute("textColor") != null)
			textColor = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("textColor"));  
		
		String sqlCalculation = ""; 
		if (xmlElement.getAttribute("sqlCalculation") != null)
			sqlCalculation = xmlElement.getAttributeValue("sqlCalculation");
		
		boolean  zeroChampsVide = false; 
		if (xmlElement.getAttribute("zeroChampsVide") != null)	
			zeroChampsVide = Boolean.parseBoolean( xmlElement.getAttributeValue("zeroChampsVide"));
		
		boolean  regrouperChiffre = false;
		if (xmlElement.getAttribute("regrouperChiffre") != null)	
			regrouperChiffre = Boolean.parseBoolean( xmlElement.getAttributeValue("regrouperChiffre"));
		boolean  retracterLeContenu = false; 
		if (xmlElement.getAttribute("retracterLeContenu") != null)	
			retracterLeContenu = Boolean.parseBoolean( xmlElement.getAttributeValue("retracterLeContenu"));
		boolean  paragraph = false;
		if (xmlElement.getAttribute("paragraph") != null)	
			paragraph = Boolean.parseBoolean( xmlElement.getAttributeValue("paragraph"));
		
		String textNameParameter = ""; 
		if (xmlElement.getAttribute("textNameParameter") != null)	
			textNameParameter = xmlElement.getAttributeValue("textNameParameter");
		
		float rotation = 0; 
		if (xmlElement.getAttribute("rotation") != null)	
			rotation = Float.parseFloat( xmlElement.getAttributeValue("rotation"));
		
		boolean forDynamicColumns = false;
		if (xmlElement.getAttribute("forDynamicColumns") != null)	
			forDynamicColumns = Boolean.parseBoolean( xmlElement.getAttributeValue("forDynamicColumns"));
		
		boolean complexeObject = false; 
		if (xmlElement.getAttribute("complexeObject") != null)	
			complexeObject = Boolean.parseBoolean( xmlElement.getAttributeValue("complexeObject"));

		StaticText staticText = new StaticText(new Point(x1, y1), new Point(x2, y2));
		staticText.setText(text);
		staticText.setHorizontalAlignement(horizontalAlignement);
		staticText.setVerticalAlignement(verticalAlignement);
		staticText.setMarginLeft(marginLeft);
		staticText.setMarginRight(marginRight);
		staticText.setMarginTop(marginTop);
		staticText.setMarginBottom(marginBottom);
		staticText.setZeroChampsVide(zeroChampsVide);
		staticText.setRegrouperChiffre(regrouperChiffre);
		staticText.setRetracterLeContenu(retracterLeContenu);
		staticText.setRepetitionType(typeRepetion);
		staticText.setTextColor(textColor);
		staticText.setRotation(rotation);
		staticText.setForDynamicColumns(forDynamicColumns);
		// A dynamic-column field starts with one copy.
		staticText.setNbDynamicColumns(forDynamicColumns ? 1 : 0);
		staticText.setOwnerPage(ownerPage);
		staticText.setLineInSubPage(lineInSubPage);
		staticText.setxOtherPages(xOtherPages);
		staticText.setyOtherPages(yOtherPages);
		staticText.setDxIfEmpty(dxIfEmpty);
		staticText.setDyIfEmpty(dyIfEmpty);
		staticText.setComplexeObject(complexeObject);
		staticText.setParagraph(paragraph);
		Font font = new Font(fontName, fontStyle, fontSize);
		// setFont also computes fontMetrics for the loaded font.
		staticText.setFont(new FontUtils.MyFont(font, GUIReportEditor.getPathOfFileFont(font)));
		
		staticText.setTypeField(typeField);
		staticText.setDrawBorder(drawBorder);
		staticText.setForPdfPoint(forPdfPoint);
		staticText.setColor(color);
		staticText.setBackground(background);
		staticText.setLineWidth(lineWidth);
		staticText.setLineType(lineType);
		// A missing attribute gives false, because Boolean.parseBoolean(null) returns false.
		staticText.setCalculationSQL(Boolean.parseBoolean(xmlElement.getAttributeValue("calculationSQL")));
		staticText.setSqlCalculation(sqlCalculation);
		staticText.setTextNameParameter(textNameParameter);
		staticText.setIdSubPage(idSubPage);
		
		return staticText;
	}
	
	/** 
	 * Appliquer au texte les propriétés de police et de largeur définies sur la colonne.
	 * @param column
	 * @param st
	 */
	public static void handleColumnProperties(Column column, StaticText st)
	{
		FontUtils.MyFont newFont = null;
		
		if (column.hasProperties())
		{
    		if ( column.getPropertie(Column.PROPRIETE_VALUE_BOLD) != null)
    		{ 
    			newFont = st.getFont().clone();
    			Font font = newFont.getFont();
    			// Bold also forces size 13. A later font size property overrides it, so bold with
    			// size 9 gives bold 9.
    			font = font.deriveFont(font.getStyle() | Font.BOLD);
    			font = font.deriveFont(13f);
    			newFont.setFont(font);
    		}
    		
    		if ( column.getPropertie(Column.PROPRIETE_VALUE_FONT_NAME) != null)
    		{
    			if (newFont == null) newFont = st.getFont().clone();
    			String name = (String)column.getPropertie(Column.PROPRIETE_VALUE_FONT_NAME);
    			int style = newFont.getFont().getStyle();
    			int size = newFont.getFont().getSize();
    			
    			// Keeps the current style and size, and looks up the font file for the new name.
    			Font font= new Font(name, style, size);
    			newFont = new FontUtils.MyFont(font, GUIReportEditor.getPathOfFileFont(font));
    		}
    		if ( column.getPropertie(Column.PROPRIETE_VALUE_FONT_SIZE) != null)
    		{
    			if (newFont == null) newFont = st.getFont().clone();
    			float size = (Float) column.getPropertie(Column.PROPRIETE_VALUE_FONT_SIZE);
    			newFont.setFont(newFont.getFont().deriveFont(size));
    		}
    		if ( column.getPropertie(Column.PROPRIETE_COLUMN_WIDTH) != null)
    		{
    			double width = (Double)column.getPropertie(Column.PROPRIETE_COLUMN_WIDTH);
    			// The column width is applied whether or not the font changes.
    			st.setWidth(width);
    		}
    	}
		
		if (newFont != null) st.setFont(newFont);
	}

}
