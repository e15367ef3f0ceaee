package gui.utils.reporteditor.elements;

import gui.utils.reporteditor.Page;

import java.awt.Graphics2D;
import java.awt.Point;
import java.io.Serializable;
import java.util.Comparator;

import utils.PDFCreator;

/**
 * The common contract of report elements: scaled drawing, PDF output, geometry, resizing, page
 * ownership and XML form. Its int constants are written to XML as plain numbers (typeRepetion,
 * lineType, horizontalAlignement, verticalAlignement) and parsed back, so their values must not
 * change. The edge codes are the values of resize's first argument.
 */
public interface ElementGraphic extends Serializable, Comparator<ElementGraphic>, Comparable<ElementGraphic> {
	//************************************************************************
	public static final int REPETITION_ONCE_FIRST_APARITION = 0;
	/**
	 * When typeRepetion is missing, readers fall back to REPETITION_ONCE_FIRST_APARITION (0); when
	 * lineType is missing, they fall back to LINE_TYPE_PLAIN (0).
	 */
	public static final int REPETITION_ONCE_FIRST_PAGE = 1;
	public static final int REPETITION_ONCE_LAST_PAGE = 2;
	public static final int REPETITION_EATCH_PAGE = 3;
	public static final int REPETITION_EVEN_PAGE = 4;
	public static final int REPETITION_ODD_PAGE = 5;
	//************************************************************************
	//************************************************************************
	/**
	 * Indique que ce point ne se trouve pas sur un edge de l'élément à prendre
	 * en compte
	 */
	public static final int NO_IN_EDGE = 0;
	/** Indique que l'object va etre retailler dans le sens de nord */
	public static final int EDGE_NORTH = 1;
	/**
	 * Indique que l'object va etre retailler dans le sens de nord-est
	 * (nord-est)
	 */
	public static final int EDGE_NORTH_EAST = 2;
	/**
	 * Indique que l'object va etre retailler dans le sens de est (Est)
	 */
	public static final int EDGE_EAST = 3;
	/**
	 * Indique que l'object va etre retailler dans le sens de Sud-est (Sud-est)
	 */
	public static final int EDGE_SOUTH_EAST = 4;
	/**
	 * Indique que l'object va etre retailler dans le sens de Sud (Sud)
	 */
	public static final int EDGE_SOUTH = 5;
	/**
	 * Indique que l'object va etre retailler dans le sens de Sud-Ouest
	 * (Sud-Ouest)
	 */
	public static final int EDGE_SOUTH_WEST = 6;
	/**
	 * Indique que l'object va etre retailler dans le sens de Ouest (Ouest)
	 */
	public static final int EDGE_WEST = 7;
	/**
	 * Indique que l'object va etre retailler dans le sens de Nord-Ouest
	 * (nord-ouest)
	 */
	public static final int EDGE_NORTH_WEST = 8;
	/**
	 * Indique que le point est en edge mais concernent les codes si dessous*
	 */
	public static final int EDGE_LINE_FIRST = 9;
	/**
	 * Indique que le point est en edge mais concernent les codes si dessous*
	 */
	public static final int EDGE_LINE_SECOND = 10;
	//************************************************************************
	//************************************************************************
	/**
	 * Corresond à un positionement: left
	 */
	public static final int LEFT = 1;
	/**
	 * Corresond à un positionement: center
	 */
	public static final int CENTER = 2;
	/**
	 * Corresond à un positionement: right
	 */
	public static final int RIGHT = 3;
	/**
	 * Corresond à un positionement: top
	 */
	public static final int TOP = 4;
	/**
	 * Corresond à un positionement: middle
	 */
	public static final int MIDDLE = 5;
	/**
	 * Corresond à un positionement: bottom
	 */
	public static final int BOTTOM = 6;
	//************************************************************************
	//************************************************************************
	/**
	 * ---------------------- ----------------------
	 */
	public static final int LINE_TYPE_PLAIN = 0;
	/**
	 * ...... ...... ...... ...... ...... ...... ...... ..
	 */
	public static final int LINE_TYPE_DOTTED = 1;
	/**
	 * ---- ---- ---- ---- ---- ---- ---- ---- ----
	 */
	public static final int LINE_TYPE_DASHED = 2;
	/**
	 * ------ - ------ - ------ - ------ - ------ - ------ -
	 */
	public static final int LINE_TYPE_DASHED2 = 3;
	/**
	 * ------ ------ ------ ------ ------ ------ ------ ------
	 */
	public static final int LINE_TYPE_DASHED3 = 4;
	/**
	 * ---------------------------- ---------------------------
	 */
	public static final int LINE_TYPE_DASHED4 = 5;
	//************************************************************************
	/**
	 * Chaine de caractere representant un parametre prédefini
	 */
	public static final String TXT_PARAMETER_NUM_PAGE = "#numPage";
	/**
	 * These two preset parameter texts both start with '#', unlike the column names
	 * DynamicColumnField looks up in the page parameters.
	 */
	public static final String TXT_PARAMETER_NUMBER_PAGE = "#nbrePage";
	//************************************************************************
	public static final String NEW_PAGE = "\t<newPage/>\n";
	//************************************************************************

	/**
	 * Dessine son element graphique sur buffer
	 * 
	 * @param buffer
	 *            : gc de l'image buffer de la planche. Dans cette image les
	 *            points sont aux bon endroit.il suffit de decoper cette image
	 *            et dessiner seuleument un element. l'element sera forcement
	 *            arriver que lorsque c est le tour de ce dernier d'etre
	 *            dessiner.
	 * @param scale
	 *            est l'echelle à la quelle l'element sera dessinée
	 */
	public void draw(Graphics2D buffer, double scale);

	/**
	 * Ajoute le contenu de cet element dans le document pdf fournit
	 * 
	 * @param pdf
	 */
	public void generatePDFElement(PDFCreator pdf);

	/**
	 * get Point1 X
	 * 
	 * @return
	 */
	public int getX();
	/**
	 * Retourne le point X de cet élément à la bonne échelle
	 * @param scale
	 * @return
	 */
	public int getX(double scale);
	/**
	 * Fixe le point X de cet élément
	 * 
	 * @param x
	 */
	public void setX(double x);

	/**
	 * get Point1 y
	 * 
	 * @return
	 */
	public int getY();
	/**
	 * Retourne le point Y de cette objet à la bonne échelle
	 * @param scale
	 * @return
	 */
	public int getY(double scale);
	/**
	 * Fixe le point Y de cet élément
	 * 
	 * @param y
	 */
	public void setY(double y);

	/**
	 * get Width
	 * 
	 * @return
	 */
	public int getWidth();
	/**
	 * Retourne la largeur à la bonne échelle
	 * 
	 * @return
	 */
	public int getWidth(double scale);

	/**
	 * get Height
	 * 
	 * @return
	 */
	public int getHeight();
	/**
	 * Retourne la hauteur à la bonne échelle
	 * 
	 * @return
	 */
	public int getHeight(double scale);

	public boolean isPoint();

	/**
	 * Dessine la sélection de l'élément
	 * 
	 * @param buffer
	 * @param scale
	 */
	public  void select(Graphics2D buffer, double scale);

	/**
	 * Retourne true si le point est dans l'element graphic
	 * 
	 * @param point
	 * @param scale
	 *            : echelle
	 * @return
	 */
	public abstract boolean isPointIn(Point point, double scale);

	/**
	 * @param point
	 * @param scale
	 * @return : un indicateur ou ce trouve le point par rapport a l'element
	 *         graphic
	 */
	public abstract int isInTheEdge(Point point, double scale);

	/**
	 * retourne true si le point1 et le point2 (les deux points qui forment le
	 * rectangle) de la shape sont dans le rectangle.
	 * 
	 * @param shape
	 * @param scale
	 * @return
	 */
	public abstract boolean isInRectangel(java.awt.Rectangle shape, double scale);

	/**
	 * Applique une translation a l'element graphic
	 * 
	 * @param point
	 */
	public  void translate(Point point);

	/**
	 * Conforme les points point1 et point2. Le point 1 est celui de la gauche
	 * tandis que le point2 est celui à droite
	 */
	public  void conformationPoints();

	/**
	 * Redimensionne l'element dans le sens donne
	 */
	public  void resize(int what, int dx, int dy);

	/**
	 * Redimensionne l'element en modifiant le point1 ou le point2
	 * 
	 * @param what
	 * @param point
	 */
	public  void resize(int what, Point point);

	/**
	 * @return the lineInSubPage
	 */
	public boolean isLineInSubPage();
	/**
	 * @param lineInSubPage
	 *            the lineInSubPage to set
	 */
	public void setLineInSubPage(boolean lineInSubPage);

	/**
	 * @return the xOtherPages
	 */
	public int getxOtherPages();
	/**
	 * @param xOtherPages
	 *            the xOtherPages to set
	 */
	public void setxOtherPages(int xOtherPages);

	/**
	 * @return the yOtherPages
	 */
	public int getyOtherPages();
	/**
	 * @param yOtherPages
	 *            the yOtherPages to set
	 */
	public void setyOtherPages(int yOtherPages);

	/**
	 * @return the ownerPage
	 */
	public Page getOwnerPage();
	/**
	 * @param ownerPage
	 *            the ownerPage to set
	 */
	public void setOwnerPage(Page ownerPage);

	/**
	 * @return the ownerSubPage
	 */
	public SubPage getOwnerSubPage();
	/**
	 * @param ownerSubPage
	 *            the ownerSubPage to set
	 */
	public void setOwnerSubPage(SubPage ownerSubPage);

	/**
	 * boolean si cette objet appartient a une sous page
	 */
	public boolean hasOwnerSubPage();

	/**
	 * Retourne true si cette objet est lier à une sous page
	 * 
	 * @return
	 */
	public boolean isLinkedToSubPage();

	/**
	 * Retourne la sous page à laquelle est lié cette objet
	 * 
	 * @return
	 */
	public SubPage getLinkedToSubPage();

	/**
	 * Retourne la definition de la forme en code XML
	 * 
	 * @return
	 */
	public String toXML();

	/**
	 * Retourne la definition de la forme en code XML
	 * 
	 * @param nbreTab
	 * @return
	 */
	public String toXML(int nbreTab);

	/**
	 * Retourne le code XML qui va contenir l'element graphique
	 *
	 * @param tabulation
	 *            chaine contenant les tabulation du code XML
	 * @return
	 */
	public String toXML(String tabulation);
	
}
