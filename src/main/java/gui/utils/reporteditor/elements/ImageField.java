package gui.utils.reporteditor.elements;

import app.utils.FrameworkRessources;

import gui.utils.GUIImageUtils;
import gui.utils.reporteditor.Page;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import javax.swing.ImageIcon;

import org.jdom.Element;

import utils.FilesAndLaunchUtils;
import utils.FormatPage;
import utils.PDFCreator;

/**
 * <p> Title: ImageField </p>
 * 
 * <p> Description: cette class represente un champ image 
 * elle represente donc un element graphique (heritage de RoundRectangle). 
 * L'image peut venir d'une base de donnees. Elle peut etre accompagne 
 * d'un contour, elle herite ainsi tous les proprietes d'un rectangle 
 * arrondi (couleur, etc).
 */
public class ImageField extends RoundRectangle {

	private static final long serialVersionUID = 1L;

	/**
	 * nom de la balise xml represantant cet element
	 */
	public static final String XML_NAME = "imageField";

	/**
	 * constantes representantes le type de donnees recuperees
	 */
	public static final int FOREIGN_KEY_FIELD = 1;
	public static final int DATA_FIELD = 2;

	// l'image contenue dans cet element
	private ImageIcon image;

	// byte data de l'image pour ecrire dans un fichier pdf
	private byte[] data;

	// est une image venant d'une base de donnees
	private boolean fromDataBase;

	// le type de  donnees qui va etre recupere depuis la base de donnees
	private int dataBaseFieldType;

	/**
	 * constructeur
	 * @param x, la position en x (origine en haut a gauche)
	 * @param y, la position en y (origine en haut a gauche)
	 * @param width, la largeur
	 * @param height, la hauteur
	 */
	public ImageField(int x, int y, int width, int height) {
		// This constructor also sets the arc width to 0. The Point constructor leaves the arc
		// width to the superclass.
		super(x, y, width, height);

		image = null;
		data = null;
		fromDataBase = false;
		dataBaseFieldType = FOREIGN_KEY_FIELD;

		setBackground(null);
		setArcWidth(0);
	}

	/**
	 * constructeur
	 * @param point1, le premier point
	 * @param point2, le deuxieme point
	 */
	public ImageField(Point point1, Point point2) {
		super(point1, point2);

		image = null;
		data = null;
		fromDataBase = false;
		dataBaseFieldType = FOREIGN_KEY_FIELD;

		setBackground(null);
	}

	/**
	 * methode qui retourne l'image chargee dans cet element
	 * @return image
	 */
	public ImageIcon getImage() {
		return image;
	}

	/**
	 * methode qui set l'image chargee dans cet element
	 * @param image, l'image chargee
	 */
	public void setImage(ImageIcon image) {
		this.image = image;
	}

	/**
	 * methode qui set les data de l'image
	 * @param data
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * methode qui retourne les donnees de l'image
	 * @return data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Methode qui dit si cet element actuelle contient une image
	 * venant d'une base de donnees
	 * @return fromDataBase
	 */
	public boolean isFromDataBase() {
		return fromDataBase;
	}

	/**
	 * methode qui set la valeur de si cet element contient une image
	 * venant d'une base de donnees
	 * @param fromDataBase, true || false
	 */
	public void setFromDataBase(boolean fromDataBase) {
		this.fromDataBase = fromDataBase;
	}

	/**
	 * methode qui retourne le type de donnees (de base de donnees) 
	 * recup depuis la base de donnees
	 * @return dataBaseFieldType
	 */
	public int getDataBaseFieldType() {
		return dataBaseFieldType;
	}

	/**
	 * methode qui set le type de donnees (de base de donnees) 
	 * recup depuis la base de donnees
	 * @param dataBaseFieldType
	 */
	public void setDataBaseFieldType(int dataBaseFieldType) {
		this.dataBaseFieldType = dataBaseFieldType;
	}

	@Override
	public void draw(Graphics2D buffer, double scale) {
		ImageIcon imageToDraw = null;
		if (image != null) {
			// The stored icon is first brought to the element's unscaled size and kept in the
			// field. The scaled copy is then made from it. For example, a 200x100 field drawn at
			// scale 0.5 keeps a 200x100 icon and paints a 100x50 one. The raw bytes in data are
			// never resized here.
			if (image.getIconHeight() != getHeight(1.0)
					|| image.getIconWidth() != getWidth(1.0)) {
				image = GUIImageUtils.resizeIconTo(image,
						getWidth(1.0), getHeight(1.0));
			}
			imageToDraw = GUIImageUtils.resizeIconTo(image,
					getWidth(scale), getHeight(scale));
		} else {
			// With no image loaded, a placeholder icon fills the field so it stays visible in the
			// editor.
			imageToDraw = GUIImageUtils.resizeIconTo(
					FrameworkRessources.UPDATE_ICON_3,
					getWidth(scale), getHeight(scale));
		}

		// save the color and stroke of the buffer
		Color oldColor = buffer.getColor();
		Stroke oldStroke = buffer.getStroke();

		// init the back graphics
		if (getBackground() != null) {
			buffer.setColor(getBackground());
			buffer.fillRoundRect(getX(scale), getY(scale),
					getWidth(scale), getHeight(scale),
					getArcWidth(scale), getArcWidth(scale));
		}

		// draw the image
		buffer.drawImage(imageToDraw.getImage(), getX(scale), getY(scale), null);

		// init the border graphics
		buffer.setColor(getColor());
		if (isDrawBorder())
			buffer.drawRoundRect(getX(scale), getY(scale),
					getWidth(scale), getHeight(scale),
					getArcWidth(scale), getArcWidth(scale));

		if (isSelected()) {
			buffer.setColor(Color.BLACK);
			select(buffer, scale);
		}

		// do some room cleaning (reset the color and stroke)
		buffer.setColor(oldColor);
		buffer.setStroke(oldStroke);
	}

	@Override
	public void generatePDFElement(PDFCreator pdf) {
		// This needs an owner page to get the format and orientation used to map editor points to
		// PDF coordinates.
		FormatPage formatPage = getOwnerPage().getFormatPage();
		int orientation = getOwnerPage().getOrientation();
		Point point1 = PDFCreator.Util.getPDFPoint(getPoint1(),
				formatPage.toPDFSize(orientation));
		Point point2 = PDFCreator.Util.getPDFPoint(getPoint2(),
				formatPage.toPDFSize(orientation));

		// draw the container
		super.generatePDFElement(pdf);

		// draw the image
		if (getData() != null) {
			pdf.drawImage(getData(), point1, point2);
		}
	}

	@Override
	public String toXML(String indentations) {
		String xml = indentations + "<" + XML_NAME + " " + "x1='"
				+ getPoint1().x + "' " + "y1='" + getPoint1().y + "' "
				+ "x2='" + getPoint2().x + "' " + "y2='" + getPoint2().y + "' "
				+ "drawBorder='" + isDrawBorder() + "'";

		// save the image data as hex
		if (image != null) {
			String hex = FilesAndLaunchUtils.toHexFromBytes(getData());
			xml += " imageData='" + hex + "'";
		}

		xml += " fromDataBase='" + isFromDataBase() + "'";
		xml += " dataBaseFieldType='" + getDataBaseFieldType() + "'";
		xml += " color='" + getColorAsString(getColor()) + "'";
		xml += " lineWidth='" + getLineWidth() + "'";
		xml += " lineType='" + getLineType() + "'";
		xml += " idSubPage = '" + getIdSubPage() + "' ";
		xml += " lineInSubPage='" + isLineInSubPage() + "' ";
		// The attribute names here, including "typeRepetion", must match the names read in
		// getElementGraphic.
		xml += " typeRepetion='" + getRepetitionType() + "' ";
		xml += " arcWidth='" + getArcWidth(1.0) + "' ";
		xml += " />";
		return xml;
	}

	@Override
	public BasicElementGraphic clone() {
		// create a new element as the clone of this one
		Point point1 = new Point(getPoint1());
		Point point2 = new Point(getPoint2());
		ImageField clone = new ImageField(point1, point2);

		// set the other information
		clone.setDrawBorder(isDrawBorder());
		clone.setBackground(getBackground());
		clone.setColor(getColor());
		clone.setLineWidth(getLineWidth());
		clone.setLineType(getLineType());
		clone.setArcWidth(getArcWidth(1.0));
		// The byte array and the icon are passed by reference, not copied, so the clone and this
		// element hold the same array and icon objects.
		clone.setData(getData());
		clone.setDataBaseFieldType(getDataBaseFieldType());
		clone.setFromDataBase(isFromDataBase());
		clone.setImage(getImage());
		clone.setIdSubPage(getIdSubPage());
		clone.setRepetitionType(getRepetitionType());
		clone.setLineInSubPage(isLineInSubPage());
		clone.setOwnerSubPage(getOwnerSubPage());

		return clone;
	}

	/**
	 * methode qui retourne l'element representer par l'element xml (jdom)
	 * @param xmlElement
	 * @param ownerPage la page qui va contenir cet element
	 * @return l'element contenut dans cet element (balise xml)
	 */
	public static ImageField getElementGraphic(Element xmlElement,
			Page ownerPage) {
		int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
		int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
		int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
		int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));

		// Each optional attribute falls back to a default when absent. Present values must parse,
		// or the parse call throws.
		int repetitionType = REPETITION_ONCE_FIRST_APARITION;
		if (xmlElement.getAttribute("typeRepetion") != null) {
			repetitionType = Integer.parseInt(xmlElement
					.getAttributeValue("typeRepetion"));
		}

		int idSubPage = 0;
		if (xmlElement.getAttribute("idSubPage") != null) {
			idSubPage = Integer.parseInt(xmlElement
					.getAttributeValue("idSubPage"));
		}

		// construct the element
		ImageField imageField = new ImageField(new Point(x1, y1), new Point(x2,
				y2));

		// load the image data if there is one
		String imageData = null;
		if (xmlElement.getAttribute("imageData") != null) {
			imageData = xmlElement.getAttributeValue("imageData");
		}

		// The same hex string is decoded twice, once into the displayed icon and once into the
		// bytes written to the PDF.
		if (imageData != null) {
			imageField.setImage(GUIImageUtils.getImageFromHex(imageData));
			imageField.setData(FilesAndLaunchUtils.toBytesFromHex(imageData));
		}

		// set the other information to the imageField
		boolean lineInSubPage = false;
		if (xmlElement.getAttribute("lineInSubPage") != null) {
			lineInSubPage = Boolean.parseBoolean(xmlElement
					.getAttributeValue("lineInSubPage"));
		}

		boolean fromDataBase = false;
		if (xmlElement.getAttribute("fromDataBase") != null) {
			fromDataBase = Boolean.parseBoolean(xmlElement
					.getAttributeValue("fromDataBase"));
		}
		imageField.setFromDataBase(fromDataBase);

		// set the other information to the imageField
		int dataBaseFieldType = FOREIGN_KEY_FIELD;
		if (xmlElement.getAttribute("dataBaseFieldType") != null) {
			dataBaseFieldType = Integer.parseInt(xmlElement
					.getAttributeValue("dataBaseFieldType"));
		}
		imageField.setDataBaseFieldType(dataBaseFieldType);

		// recup du linewidth et linetype de l'element
		float lineWidth = 1;
		if (xmlElement.getAttribute("lineWidth") != null) {
			lineWidth = Float.parseFloat(xmlElement
					.getAttributeValue("lineWidth"));
		}

		int lineType = LINE_TYPE_PLAIN;
		if (xmlElement.getAttribute("lineType") != null) {
			lineType = Integer.parseInt(xmlElement
					.getAttributeValue("lineType"));
		}

		boolean drawBorder = false;
		if (xmlElement.getAttribute("drawBorder") != null) {
			drawBorder = Boolean.parseBoolean(xmlElement
					.getAttributeValue("drawBorder"));
		}

		// recup de la couleur de l'element
		Color color = BasicElementGraphic.getColorFromString(xmlElement
				.getAttributeValue("color"));

		// recup de arcWidth
		int arcWidth = 0;
		if (xmlElement.getAttribute("arcWidth") != null) {
			arcWidth = Integer.parseInt(xmlElement
					.getAttributeValue("arcWidth"));
		}

		// set different information to hte element
		imageField.setDrawBorder(drawBorder);
		imageField.setColor(color);
		imageField.setLineWidth(lineWidth);
		imageField.setLineType(lineType);
		imageField.setArcWidth(arcWidth);
		imageField.setIdSubPage(idSubPage);
		imageField.setLineInSubPage(lineInSubPage);
		imageField.setRepetitionType(repetitionType);
		// The owner page is set last. generatePDFElement depends on it being set.
		imageField.setOwnerPage(ownerPage);

		return imageField;
	}

}
