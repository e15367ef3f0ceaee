package gui.utils.reporteditor.elements;

import gui.utils.reporteditor.Page;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

import utils.PDFCreator;

/**
 * <p> Title: HeaderFooter </p>
 * 
 * <p> Description: cette class represente une zone (un rectangle) d'un Header ou d'un Footer 
 * elle represente donc un element graphique (heritage de Rectangle). 
 * Elle contient (et donc controle) d'autres elements de tous 
 * types (BasicElementGraphic) (Eclipse, RoundRectangle, ...).
 * on peut trouver un header ou un footer sur un document ou sur une page.
 */
public class HeaderFooter extends Rectangle {

	private static final long serialVersionUID = 1L;

	/**
	 * nom de la balise xml represantant cet element
	 */
	public static final String XML_NAME = "headerFooter";

	/**
	 * ensemble de types d'element
	 */
	public static final int TYPE_HEADER_DOC = 0;
	public static final int TYPE_FOOTER_DOC = 1;
	public static final int TYPE_HEADER_PAGE = 2;
	public static final int TYPE_FOOTER_PAGE = 3;

	// list des elements a afficher dans le header ou footer
	private List<BasicElementGraphic> listElementsGraphic;

	// type de l'element
	private int typeOfElement;

	// visibilite de l'element (le rectangle entour)
	private boolean visible;

	/**
	 * constructeur
	 * @param point1
	 * @param point2
	 */
	public HeaderFooter(Point point1, Point point2) {
		// The constructors leave the element hidden and typed as a document header. They do not
		// call setTypeOfElement, so no repetition type is set from that default.
		super(point1, point2);
		setBackground(null);

		listElementsGraphic = new ArrayList<BasicElementGraphic>();
		typeOfElement = TYPE_HEADER_DOC;
		visible = false;
	}

	/**
	 * constructeur
	 * @param x, la position en x (origine en haut a gauche)
	 * @param y, la position en y (origine en haut a gauche)
	 * @param width, la largeur
	 * @param height, la hauteur
	 */
	public HeaderFooter(int x, int y, int width, int height) {
		super(x, y, width, height);
		setBackground(null);

		listElementsGraphic = new ArrayList<BasicElementGraphic>();
		typeOfElement = TYPE_HEADER_DOC;
		visible = false;
	}

	/**
	 * @return listElementsGraphic
	 */
	public List<BasicElementGraphic> getListElementsGraphic() {
		return listElementsGraphic;
	}

	/**
	 * ajoute un eleentGraphic a la liste courant
	 * @param elementGraphic
	 */
	public void addElementGraphics(BasicElementGraphic elementGraphic) {
		listElementsGraphic.add(elementGraphic);
	}

	/**
	 * @return typeOfElement
	 */
	public int getTypeOfElement() {
		return typeOfElement;
	}

	/**
	 * @param typeOfElement, la vaeur du type de cet element
	 */
	public void setTypeOfElement(int typeOfElement) {
		// The type is reduced modulo 4 so it stays within the four TYPE_ constants. A negative
		// value keeps its sign (-1 % 4 is -1) and falls to the default branch below.
		this.typeOfElement = typeOfElement % 4;

		// The type decides which pages repeat the zone. A document footer appears only on the last
		// page, page headers and footers on each page, and a document header only on the first
		// page.
		switch (getTypeOfElement()) {
		case TYPE_FOOTER_DOC:
			setRepetitionType(REPETITION_ONCE_LAST_PAGE);
			break;
		case TYPE_HEADER_PAGE:
		case TYPE_FOOTER_PAGE:
			setRepetitionType(REPETITION_EATCH_PAGE);
			break;
		default:
			setRepetitionType(REPETITION_ONCE_FIRST_PAGE);
			break;
		}
	}

	/**
	 * @return visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible, la valeur de la visbilite
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * methode a appeler pour changer la visibilite de cet element
	 */
	public void inverseVisibity() {
		visible = !visible;
	}

	/**
	 * methode qui retourne le nom de cet element a afficher dans ce document
	 * @return name
	 */
	private String getTitle() {
		String title = "";
		switch (getTypeOfElement()) {
		case TYPE_FOOTER_DOC:
			title = "Footer Doc";
			break;
		case TYPE_HEADER_PAGE:
			title = "Header Page";
			break;
		case TYPE_FOOTER_PAGE:
			title = "Footer Page";
			break;
		default:
			title = "Header Doc";
			break;
		}

		return title;
	}

	@Override
	public void draw(Graphics2D buffer, double proportion) {
		// A hidden zone draws nothing, neither its border and label nor any of its contained
		// elements.
		if (!isVisible())
			return;

		// save the color and stroke of the buffer
		Color oldColor = buffer.getColor();
		Stroke oldStroke = buffer.getStroke();

		// init the border graphics
		buffer.setColor(Color.LIGHT_GRAY);
		buffer.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND));

		// draw the border rect
		buffer.drawRect(getX(proportion), getY(proportion),
				getWidth(proportion), getHeight(proportion));

		// draw the label of this elemetn
		Point xy = new Point(getX(proportion), getY(proportion));
		// The y passed to drawString is the text baseline, so the label sits just above the
		// top-left corner of the border.
		buffer.drawString(getTitle(), xy.x, xy.y);

		if (isSelected()) {
			buffer.setColor(Color.BLACK);
			select(buffer, proportion);
		}

		// do some room cleaning (reset the color and stroke)
		buffer.setColor(oldColor);
		buffer.setStroke(oldStroke);

		// draw the other elements
		for (BasicElementGraphic elementGraphic : listElementsGraphic) {
			elementGraphic.draw(buffer, proportion);
		}
	}

	@Override
	public void generatePDFElement(PDFCreator pdf) {
		// As in draw, a hidden zone puts neither its frame nor its children into the PDF.
		if (!isVisible())
			return;

		// draw the container
		super.generatePDFElement(pdf);

		// draw the other elements
		for (BasicElementGraphic elementGraphic : listElementsGraphic) {
			elementGraphic.generatePDFElement(pdf);
		}
	}

	@Override
	public String toXML(String indentations) {
		String xml = indentations + "<" + XML_NAME + " type='"
				+ getTypeOfElement() + "' " + "x1='" + getPoint1().x + "' "
				+ "y1='" + getPoint1().y + "' " + "x2='" + getPoint2().x + "' "
				+ "y2='" + getPoint2().y + "' " + "visible='" + isVisible()
				+ "' ";
		xml += " >\n";

		// append the xml information of the sub-elements
		for (BasicElementGraphic elemntGraphic : listElementsGraphic) {
			// Each child gets one more indentation level, and its line is prefixed with an extra
			// tab.
			xml += "\t" + elemntGraphic.toXML(indentations + "\t") + "\n";
		}

		xml += indentations + "</" + XML_NAME + ">";
		return xml;
	}

	@Override
	public BasicElementGraphic clone() {
		// create a new element as the clone of this one
		Point point1 = new Point(getPoint1());
		Point point2 = new Point(getPoint2());
		// The points are copied so that moving the clone does not move this element.
		HeaderFooter clone = new HeaderFooter(point1, point2);

		// set the other information
		clone.setTypeOfElement(getTypeOfElement());
		clone.setVisible(isVisible());
		clone.getListElementsGraphic().clear();
		// Each child is cloned, so editing the clone's contents leaves this zone's contents
		// untouched.
		for (BasicElementGraphic beg : getListElementsGraphic()) {
			clone.getListElementsGraphic().add(beg.clone());
		}
		return clone;
	}

	/**
	 * methode qui retourne l'element representer par l'element xml (jdom)
	 * @param xmlElement
	 * @param ownerPage la page qui va contenir cet element
	 * @return l'element contenut dans cet element (balise xml)
	 */
	public static HeaderFooter getElementGraphic(Element xmlElement,
			Page ownerPage) {
		int id = 0;
		if (xmlElement.getAttribute("id") != null) {
			id = Integer.parseInt(xmlElement.getAttributeValue("id"));
		}

		if(id == 0){
			id = ownerPage.getCountSubPages() + 1;
		}

		// The coordinates are required. A missing attribute makes Integer.parseInt throw
		// NumberFormatException.
		int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
		int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
		int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
		int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));
		int typeOfElement = TYPE_HEADER_DOC;
		if (xmlElement.getAttribute("type") != null) {
			typeOfElement = Integer.parseInt(xmlElement.getAttributeValue("type"));
		}

		boolean visible = false;
		if (xmlElement.getAttribute("visible") != null) {
			visible = Boolean.parseBoolean(xmlElement.getAttributeValue("visible"));
		}

		// construct the element
		HeaderFooter headerFooter = new HeaderFooter(new Point(x1, y1),
				new Point(x2, y2));
		headerFooter.setOwnerPage(ownerPage);
		// The stored type goes through setTypeOfElement, so it is reduced modulo 4 and sets the
		// repetition type as well.
		headerFooter.setTypeOfElement(typeOfElement);
		headerFooter.setVisible(visible);

		// parcours de la liste des elements enfants
		List<?> listChildrenSubPage = xmlElement.getChildren();

		// Children with a name not listed below are skipped without error. Every child is built
		// against the same owner page as the zone.
		for (Object childObjSubPage : listChildrenSubPage) {
			if(!(childObjSubPage instanceof Element)){
				continue;
			}
			Element childElementSubPage = (Element) childObjSubPage;

			if (childElementSubPage.getName().equals(
					"dataBaseField")) {
				DataBaseField databaseField = DataBaseField
						.getElementGraphic(childElementSubPage, ownerPage);
				headerFooter.addElementGraphics(databaseField);
			} else if (childElementSubPage.getName().equals(
					"staticText")) {
				StaticText staticText = StaticText.getElementGraphic(
						childElementSubPage, ownerPage);
				headerFooter.addElementGraphics(staticText);
			} else if (childElementSubPage.getName().equals(
					"parameterField")) {
				ParameterField parameterField = ParameterField.getElementGraphic(
						childElementSubPage, ownerPage);
				headerFooter.getListElementsGraphic().add(parameterField);
			} else if (childElementSubPage.getName().equals(
					"line")) {
				Line line = Line.getElementGraphic(
						childElementSubPage, ownerPage);
				headerFooter.getListElementsGraphic().add(line);
			} else if (childElementSubPage.getName().equals(
					"roundRectangle")) {
				RoundRectangle roundRectangle = RoundRectangle.getElementGraphic(
						childElementSubPage, ownerPage);
				headerFooter.getListElementsGraphic().add(roundRectangle);
			} else if (childElementSubPage.getName().equals(
					"rectangle")) {
				Rectangle rectangle = Rectangle.getElementGraphic(
						childElementSubPage, ownerPage);
				headerFooter.getListElementsGraphic().add(rectangle);
			} else if (childElementSubPage.getName().equals(
					"eclipse")) {
				Eclipse eclipse = Eclipse.getElementGraphic(
						childElementSubPage, ownerPage);
				headerFooter.getListElementsGraphic().add(eclipse);
			} else if (childElementSubPage.getName().equals(
					ImageField.XML_NAME)) {
				ImageField imageField = ImageField.getElementGraphic(
						childElementSubPage, ownerPage);
				headerFooter.getListElementsGraphic().add(imageField);
			} 
		}

		return headerFooter;
	}

}
