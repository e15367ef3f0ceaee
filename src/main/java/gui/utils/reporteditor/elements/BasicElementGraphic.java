/*
 * Abstract base for a drawable report element, holding its drawing colour, fill colour, stroke,
 * selection flag, owning page and subpage, repetition rule, parameter name and page offsets. The
 * stroke is derived from line width and line type: setLineWidth and setLineType both rebuild it
 * through createStroke, while setStroke replaces it directly until one of them is called again.
 * Elements are ordered by y and then x through compare, which compareTo delegates to. Static
 * helpers build and draw small selection squares centred on a point and test whether a point lies
 * in a rectangle.
 */
package gui.utils.reporteditor.elements;

import gui.utils.reporteditor.Page;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import utils.StringUtils;

public abstract class BasicElementGraphic implements ElementGraphic {

	private static final long serialVersionUID = 1L;

	//couleur de dessins
	private Color color = Color.BLACK;

	//couleur de fond d'une zone
	private Color background = null;

	//page de l'element
	private Page ownerPage = null;

	//page annexe de l'elemented
	private SubPage ownerSubPage = null;

	//parametre pour de dessin
	private Stroke stroke = new BasicStroke(1);

	//element selectionne ?
	private boolean selected = false;

	//largeur du trait d'une ligne
	private float lineWidth = 1;

	//type de trait d'une ligne
	private int lineType = LINE_TYPE_PLAIN;

	//souspage de l'element
	private int idSubPage = 0;

	//indique le type de répétition de l'element
	private int repetitionType = REPETITION_ONCE_FIRST_APARITION;

	//indique si la ligne reste dans l'element
	private boolean lineInSubPage = false;

	//nom du parametre de contenu
	private String textNameParameter = "";

	//décalage en x et y pour les autre pages
	private int xOtherPages = 0;
	private int yOtherPages = 0;

	//décalage possible si la zone est vide
	private int dyIfEmpty = 0;
	private int dxIfEmpty = 0;

	/**
	 * Each subclass must supply its own copy, returned with this base type.
	 */
	@Override
	public abstract BasicElementGraphic clone();

	//get/set color
	public Color getColor(){
		return this.color;
	}
	public void setColor(Color color){
		this.color = color;
	}

	public Color getBackground() {
		return background;
	}
	public void setBackground(Color background) {
		this.background = background;
	}

	public Stroke getStroke(){
		return this.stroke;
	}
	public void setStroke(Stroke stroke){
		this.stroke = stroke;
	}

	public boolean isSelected(){
		return selected;
	}
	public void setSelected(boolean selected){
		this.selected = selected;
	}

	public int getxOtherPages() {
		return xOtherPages;
	}
	public void setxOtherPages(int xOtherPages) {
		this.xOtherPages = xOtherPages;
	}
	public int getyOtherPages() {
		return yOtherPages;
	}
	public void setyOtherPages(int yOtherPages) {
		this.yOtherPages = yOtherPages;
	}

	public int getDxIfEmpty() {
		return dxIfEmpty;
	}
	public void setDxIfEmpty(int dxIfEmpty) {
		this.dxIfEmpty = dxIfEmpty;
	}
	public int getDyIfEmpty() {
		return dyIfEmpty;
	}
	public void setDyIfEmpty(int dyIfEmpty) {
		this.dyIfEmpty = dyIfEmpty;
	}

	//retourne true si point appartient au rectangle
	public static boolean isPointInRect(Point point, java.awt.Rectangle rectange){
		// Both edges count as inside: with x 10 and width 4, points at x 10 through 14 match,
		// unlike Rectangle.contains, which leaves out the right and bottom edges.
		boolean in = (point.x >= rectange.x && point.x <= (rectange.x + rectange.width));
		in = in && (point.y >= rectange.y && point.y <= (rectange.y + rectange.height));

		return in;
	}

	//retourne zone de selection
	public static java.awt.Rectangle getRectSelection(int x, int y, int w, int h){
		// The square is centred on (x, y) using integer halves: x 100 and w 4 give 98 to 102,
		// while w 5 gives 98 to 103.
		return new java.awt.Rectangle(x - w / 2, y - h / 2, w, h);
	}

	//retourne zone de selection
	public static java.awt.Rectangle getRectSelection(int x, int y){
		return getRectSelection(x, y, 4, 4);
	}

	//dessine un rectangle de selection
	public static void drawRectSelection(Graphics2D buffer, int x, int y, int w, int h){
		// Uses the same geometry as getRectSelection, so a drawn handle covers the area that the
		// hit test accepts.
		buffer.fillRect(x - w / 2, y - h / 2, w, h);
	}

	//dessine un rectangle de selection
	public static void drawRectSelection(Graphics2D buffer, int x, int y){
		drawRectSelection(buffer, x, y, 4, 4);
	}

	public Page getOwnerPage() {
		return ownerPage;
	}
	public void setOwnerPage(Page ownerPage) {
		this.ownerPage = ownerPage;
	}

	public SubPage getOwnerSubPage(){
		return ownerSubPage;
	}
	public void setOwnerSubPage(SubPage ownerSubPage){
		this.ownerSubPage = ownerSubPage;
	}
	public boolean hasOwnerSubPage(){
		if (ownerSubPage != null) return true;
		return false;
	}

	public boolean isLinkedToSubPage(){
		// An idSubPage of 0, the default, means no linked subpage.
		if (idSubPage > 0) return true;
		return false;
	}
	public SubPage getLinkedToSubPage(){
		SubPage sp = null;
		// A positive idSubPage needs ownerPage to be set. Zero or a negative id gives null without
		// touching the page.
		if (idSubPage > 0) sp = ownerPage.getSubPage(idSubPage);
		return sp;
	}
	public boolean isLineInSubPage() {
		return lineInSubPage;
	}
	public void setLineInSubPage(boolean lineInSubPage) {
		this.lineInSubPage = lineInSubPage;
	}
	public float getLineWidth() {
		return lineWidth;
	}
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
		// Rebuilding here discards any stroke set earlier through setStroke.
		updateStroke();
	}
	public int getLineType() {
		return lineType;
	}
	public void setLineType(int lineType) {
		this.lineType = lineType;
		updateStroke();
	}

	public void updateStroke (){
		this.stroke = createStroke(lineWidth, lineType);
	}

	public static Stroke createStroke(float lineWidth, int lineType){
		Stroke stroke = null;

		switch (lineType){
		case LINE_TYPE_DOTTED:
			// Each dash is only 0.1 long, so with square caps it shows as a dot roughly one line
			// width long, repeated every 5.1 units.
			stroke = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, new float[] {0.1f, 5}, 1);
			break;
		case LINE_TYPE_DASHED:
			stroke = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, new float[] {3,3}, 1);
			break;
		case LINE_TYPE_DASHED2:
			stroke = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, new float[] {6,6}, 1);
			break;
		case LINE_TYPE_DASHED3:
			stroke = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, new float[] {10,10}, 1);
			break;
		case LINE_TYPE_DASHED4:
			// An odd-length dash array repeats with on and off swapped on each pass, and the phase
			// of 2 starts the pattern two units in.
			stroke = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, new float[] {4,4,1}, 2);
			break;
		// Any value not matched above gives a solid stroke of the given width.
		default:
			stroke = new BasicStroke(lineWidth);
		}

		return stroke;
	}

	public int getIdSubPage() {
		return idSubPage;
	}
	public void setIdSubPage(int idSubPage) {
		this.idSubPage = idSubPage;
	}
	public void setTextNameParameter(String textNameParameter){
		this.textNameParameter = textNameParameter;
	}
	public String getTextNameParameter(){
		return textNameParameter;
	}
	public boolean isNameParameter(){
		String textNameParameter = getTextNameParameter();
		// Only null and the empty string count as no parameter; a name made of spaces counts as
		// set.
		if (textNameParameter != null && !textNameParameter.equals("")) return true;
		return false;
	}

	public static String color2HexString (Color color){
		return StringUtils.color2HexString(color);
	}
	
	public static String getColorAsString (Color color){
		return StringUtils.getColorAsString(color);
	}
	
	public static Color getColorFromString (String colorAsString){
		return StringUtils.getColorFromString(colorAsString);
	}

	/**
	 * Retourne le type d'ajout : pour la page une fois, pour chaque page, etc.
	 */
	public int getRepetitionType() {
		return repetitionType;
	}
	
	/**
	 * Met le type de répétition.
	 * @param repetitionType
	 */
	public void setRepetitionType(int repetitionType) {
		this.repetitionType = repetitionType;
	}
	/**
	 * Each predicate compares repetitionType with one constant, so a value outside those constants
	 * makes them all false.
	 */
	public boolean isForFirstAparition(){
		if (repetitionType == REPETITION_ONCE_FIRST_APARITION) return true;
		return false;
	}
	public boolean isForFirstPage(){
		if (repetitionType == REPETITION_ONCE_FIRST_PAGE) return true;
		return false;
	}
	public boolean isForLastPage(){
		if (repetitionType == REPETITION_ONCE_LAST_PAGE) return true;
		return false;
	}
	public boolean isForEatchPage(){
		if (repetitionType == REPETITION_EATCH_PAGE) return true;
		return false;
	}
	public boolean isForEvenPage(){
		if (repetitionType == REPETITION_EVEN_PAGE) return true;
		return false;
	}
	public boolean isForOddPage(){
		if (repetitionType == REPETITION_ODD_PAGE) return true;
		return false;
	}
	
	/**
	 * Orders by y, then by x: (50, 10) comes before (5, 20), and on the same row (5, 20) comes
	 * before (50, 20). Equal positions give 0. The method ignores this instance.
	 */
	public int compare(ElementGraphic eg1, ElementGraphic eg2){
		int result = 0;

		if (eg1.getY() < eg2.getY()){
			result = -1;
		} else if (eg1.getY() == eg2.getY()){
			if (eg1.getX() < eg2.getX()){
				result = -1;
			} else if (eg1.getX() == eg2.getX()){
				result = 0;
			} else {
				result = 1;
			}
		} else {
			result = 1;
		}

		return result;
	}

	@Override
	public int compareTo(ElementGraphic o){
		// Sorting elements therefore gives top-to-bottom, left-to-right reading order.
		return compare(this, o);
	}
}
