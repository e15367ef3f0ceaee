/*
 * Represents a report element that prints a database value. The element's inherited text holds the
 * field name, and the value to print is set separately through setFieldValue. In the editor, draw
 * paints the inherited element plus a gray "DBField" tag. For PDF output, generatePDFElement
 * renders the inherited element with empty text, then formats the value (date reordering, blanking
 * zeros, digit grouping, width clamping) and places it at forPdfPoint. toXML and getElementGraphic
 * write and read matching attributes, and clone copies every setting one by one.
 */
package gui.utils.reporteditor.elements;

import gui.utils.reporteditor.GUIReportEditor;
import gui.utils.reporteditor.Page;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import org.jdom.Element;

import utils.FontUtils;
import utils.FormatPage;
import utils.PDFCreator;
import utils.StringUtils;

/**
 * The field name and the inherited text are the same string, so getFieldName and getText always
 * agree.
 */
public class DataBaseField extends StaticText {

	private static final long serialVersionUID = 1L;

	public static final String XML_NAME = "dataBaseField";
	
	/**
	 * Holds the data printed in the PDF; it stays null until setFieldValue is called, and toXML
	 * never writes it.
	 */
	private String fieldValue;
	/**
	 * Only has an effect in getFieldValue, and only when the type field is ARABIC_FIELD.
	 */
	private boolean articleDefini = false;
	
	public DataBaseField(String fieldName,Point point1,Point point2)
	{
		super(point1,point2);
		setText(fieldName);
	}
	
	public void setFieldName(String fieldName)
	{
		setText(fieldName);
	}
	
	public String getFieldName()
	{
		return getText();
	}
	
	public void setFieldValue(String fieldValue)
	{
		this.fieldValue = fieldValue;
	}
	
	/**
	 * Returns the value unchanged unless the field is Arabic and articleDefini is set; in that
	 * case the value is split on single spaces and rebuilt word by word.
	 */
	public String getFieldValue()
	{
		if(getTypeField() == ARABIC_FIELD && isArticleDefini())
		{
			// Prefix every word except the conjunction with the definite article
			String[] parties = fieldValue.split(" ");
			String newFieldValue = "";
			for(String p : parties)
			{
				// Adds the separator before every word except the first. A doubled space produces
				// an empty word, which still gets the prefix.
				if(!newFieldValue.equals(""))
					newFieldValue+=" ";
				if(!p.equals("و"))
					p = "ال"+p;
				newFieldValue+=p;
			}
			return newFieldValue;
		}
		return fieldValue;
	}
	
	/**
	 * Formats and places the value for PDF output. The date check comes first, so a date never
	 * reaches the numeric formatting below.
	 */
	public void generatePDFElement(PDFCreator pdf)
	{
		FormatPage formatPage = getOwnerPage().getFormatPage();
		int orientation = getOwnerPage().getOrientation();
		String text = getFieldValue();
		if(isDateField())
		{
			if(isArabic())
				text = getDateAR();
			else
				text = getDateFR();
		}
		// Clears the text while the inherited rendering runs so that the field name is not
		// printed. The name is restored right afterwards for the editor and for toXML.
		String oldText = getText();
		setText("");
		super.generatePDFElement(pdf);
		setText(oldText);
		// Refreshes forPdfPoint at scale 1.0 before it is used below; toXML later saves this
		// refreshed point.
		forPdfPoint = getXY(1.0, fontMetrics,true);
		// Spaces inserted while grouping digits, used to shift the text back
		String videAjoutee = "";
		// Text that is not a number, such as "2021/03/05", or null text makes parseFloat throw;
		// the empty catch lets that text pass through unchanged.
		try
		{
			float nb = Float.parseFloat(text);
			// Turns "0" or "0.00" into an empty string when zeroChampsVide is set.
			if( nb == 0 && isZeroChampsVide())
				text = "";
			else if(nb != 0 && isRegrouperChiffre())
			{
				int indexPoint = text.indexOf(".");
				String partEntiere = text;
				String partieDecimal = "";
				if(indexPoint != -1)
				{
					partEntiere = text.substring(0, indexPoint);
					partieDecimal = text.substring(indexPoint+1);
				}
				String formater = "";
				
				int nbChiffres = 0;
				// Walks the integer part from right to left and inserts a space before every third
				// digit. For example, "-1234567" becomes "-1 234 567" and videAjoutee gets two
				// spaces. The '-' check keeps "-123" from becoming "- 123". The decimal part is
				// appended as is, so "1234.5" becomes "1 234.5".
				for(int i = partEntiere.length() - 1 ; i > -1 ; i--)
				{
					if(nbChiffres % 3 == 0 && !formater.equals("") && partEntiere.charAt(i) != '-')
					{
						formater = " "+formater;
						videAjoutee = videAjoutee+" ";
					}
					formater = partEntiere.charAt(i)+formater;
					nbChiffres++;
				}
				text = formater;
				if(indexPoint != -1)
					text = text+"."+partieDecimal;
			}
		}catch(Exception e)
		{
			
		}
		
		// Measured after grouping, so the inserted spaces count toward the width.
		float textWidth = PDFCreator.Util.getPDFMetric(fontMetrics.stringWidth(text != null?text:""));
		// Caps the width at the element's width at scale 1.0 minus 5, converted to PDF units.
		if(isRetracterLeContenu())
		{
			textWidth = Math.min(textWidth, PDFCreator.Util.getPDFMetric(getWidth(1.0) - 5));
		}
		Point pointPDF = new Point();
		// Moves the start left by exactly the width of the inserted spaces, for example the width
		// of two spaces for "-1 234 567".
		pointPDF.setLocation(forPdfPoint.getX()-fontMetrics.stringWidth(videAjoutee),forPdfPoint.getY());
		// Converts to PDF coordinates using the page size for the current orientation, then
		// applies the element's margins.
		Point point = PDFCreator.Util.getPDFPoint(pointPDF, formatPage.toPDFSize(orientation));
		point.setLocation(point.getX(),point.getY());
		point = calcualatePointWithMargin(point);
		pdf.showTextAt(isArabic(), text, textWidth, getTextColor(), point.x, point.y, getFont(), getRotation());
	}
	
	/**
	 * Accepts exactly three parts that all parse as integers, split on '-' or, failing that, on
	 * '/'. "2021-03-05" is accepted. "-1-2" splits into "", "1" and "2", and the empty part fails
	 * to parse, so negative numbers are not taken as dates.
	 */
	private boolean isDateField()
	{
		String text = getFieldValue();
		if(text == null)
			return false;
		String[] parts = text.split("-");
		if(parts.length !=  3)
		{
			parts = text.split("/");
		}
		if(parts.length != 3)
			return false;
		try
		{
			Integer.parseInt(parts[0]);
			Integer.parseInt(parts[1]);
			Integer.parseInt(parts[2]);
			return true;
		}catch (Exception e) 
		{
			return false;
		}
	}
	
	public boolean isArticleDefini()
	{
		return articleDefini;
	}

	public void setArticleDefini(boolean articleDefini)
	{
		this.articleDefini = articleDefini;
	}
	
	/**
	 * Only '-' separated values are rewritten. "2021-03-05" becomes "05/03/2021", and "05-03-2021"
	 * only has its dashes replaced. Values using '/' are returned unchanged.
	 */
	private String getDateFR()
	{
		if(!isDateField())
			return "";
		String text = getFieldValue();
		String[] parts = text.split("-");
		if(parts.length == 3)
		{
			if(parts[2].length() == 4)
			{
				text = text.replaceAll("-", "/");
			}else
				text = parts[2]+"/"+parts[1]+"/"+parts[0];
		}
		return text;
	}
	
	/**
	 * A '-' separated value ends with the four-digit part first: "05-03-2021" and "2021-03-05"
	 * both give "2021/03/05". A '/' separated value is always reversed, so "2021/03/05" gives
	 * "05/03/2021".
	 */
	private String getDateAR()
	{
		if(!isDateField())
			return "";
		String text = getFieldValue();
		String[] parts = text.split("-");
		
		if(parts.length == 3)
		{
			if(parts[0].length() == 4)
			{
				text = text.replaceAll("-", "/");
			}else
			{
				text = parts[2]+"/"+parts[1]+"/"+parts[0];
			}
		}else
		{
			parts = text.split("/");
			text = parts[2]+"/"+parts[1]+"/"+parts[0];
		}
		return text;
	}
	
	/**
	 * The color, font and stroke of the shared buffer are restored afterwards, so later elements
	 * draw with their own settings.
	 */
	public void draw(Graphics2D buffer,double scale)
	{
		super.draw(buffer, scale);
		Color oldColor = buffer.getColor();
		Font oldFont = buffer.getFont();
		Stroke oldStroke = buffer.getStroke();
		
		buffer.setColor(Color.GRAY);
		buffer.setFont(getFont(scale).deriveFont(10.0f));
		buffer.drawString("DBField",getX(scale), getY(scale));
		
		buffer.setColor(oldColor);
		buffer.setFont(oldFont);
		buffer.setStroke(oldStroke);
	}

	/**
	 * Builds one self-closing element whose attribute names match what getElementGraphic reads.
	 * Only the text is XML-escaped, and fieldValue and sqlCalculation are not written.
	 */
	public String toXML(String indentations)
	{
		String xml = "";
		xml = xml+indentations+"<"+XML_NAME+" ";
		xml=xml+"x1='"+StringUtils.intToString(getPoint1().x,5)+"' ";
		xml = xml+"y1='"+StringUtils.intToString(getPoint1().y,5)+"' ";
		xml = xml+"x2='"+StringUtils.intToString(getPoint2().x,5)+"' ";
		xml = xml+"y2='"+StringUtils.intToString(getPoint2().y,5)+"' ";
		xml = xml+"text=\""+StringUtils.xmlEscapeText(getText())+"\"";
		xml=xml+" fontName='"+getFont().getFont().getFontName()+"' ";
		xml=xml+"fontSize='"+getFont().getFont().getSize()+"' ";
		xml=xml+"fontStyle='"+getFont().getFont().getStyle()+"' ";
		xml=xml+"horizontalAlignement='"+getHorizontalAlignement()+"' ";
		xml=xml+"verticalAlignement='"+getVerticalAlignement()+"' ";
		xml=xml+"articleDefini='"+isArticleDefini()+"' ";
		xml=xml+"typeField='"+getTypeField()+"' ";
		// Written as "x,y" with no spaces, which is the form getElementGraphic splits back.
		xml=xml+"forPdfPoint='"+forPdfPoint.x+","+forPdfPoint.y+"' ";
		xml=xml+"drawBorder='"+isDrawBorder()+"' ";
		xml=xml+"background = '"+getColorAsString(getBackground())+"' ";
		xml=xml+"color = '"+getColorAsString(getColor())+"' ";
		xml=xml+"lineWidth = '"+getLineWidth()+"' ";
		xml = xml+"margin='"+getMarginLeft()+","+getMarginRight()+","+getMarginTop()+","+getMarginBottom()+"' ";
		xml=xml+" idSubPage = '"+getIdSubPage()+"' ";
		xml=xml+" zeroChampsVide = '"+isZeroChampsVide()+"' ";
		xml=xml+" regrouperChiffre = '"+isRegrouperChiffre()+"' ";
		xml=xml+" retracterLeContenu = '"+isRetracterLeContenu()+"' ";
		xml=xml+" typeRepetion='"+getRepetitionType()+"' ";
		xml=xml+" textColor='"+getColorAsString(getTextColor())+"'";
		xml = xml+" lineType='"+getLineType()+"'";
		xml = xml+" rotation='"+getRotation()+"'";
		xml = xml+" lineInSubPage='"+isLineInSubPage()+"' ";
		xml = xml+"/>";
		return xml;
	}
	
	/**
	 * The corner and PDF points are new objects, so moving the clone leaves the original in place.
	 * The font, colors and owner pages are shared by reference.
	 */
	public BasicElementGraphic clone()
	{
		Point point1 = new Point(getPoint1());
		Point point2 = new Point(getPoint2());
		DataBaseField clone = new DataBaseField(getFieldName(),point1,point2);
		
		clone.setText(getText());
		clone.setFont(getFont());
		clone.setHorizontalAlignement(getHorizontalAlignement());
		clone.setVerticalAlignement(getVerticalAlignement());
		clone.setForPdfPoint(new Point(getForPdfPoint()));
		clone.setTypeField(getTypeField());
		clone.setDrawBorder(isDrawBorder());
		clone.setBackground(getBackground());
		clone.setColor(getColor());
		clone.setLineWidth(getLineWidth());
		clone.setLineType(getLineType());
		clone.setSqlCalculation(getSqlCalculation());
		clone.setFieldValue(fieldValue);
		clone.setArticleDefini(isArticleDefini());
		clone.setIdSubPage(getIdSubPage());
		clone.setRepetitionType(getRepetitionType());
		clone.setZeroChampsVide(isZeroChampsVide());
		clone.setRegrouperChiffre(isRegrouperChiffre());
		clone.setRetracterLeContenu(isRetracterLeContenu());
		clone.setMarginLeft(getMarginLeft());
		clone.setMarginRight(getMarginRight());
		clone.setMarginTop(getMarginTop());
		clone.setMarginBottom(getMarginBottom());
		clone.setTextColor(getTextColor());
		clone.setOwnerSubPage(getOwnerSubPage());
		clone.setOwnerPage(getOwnerPage());
		clone.setRotation(getRotation());
		clone.setLineInSubPage(isLineInSubPage());
		return clone;
	}
	
	/**
	 * Attributes that are always present in toXML output (the coordinates, text, alignments, font
	 * name, size and style, and typeField) are parsed directly, so a missing one throws
	 * NumberFormatException. Optional attributes fall back to defaults.
	 */
	public static DataBaseField getElementGraphic(Element xmlElement,Page ownerPage)
	{
		int x1 = Integer.parseInt(xmlElement.getAttributeValue("x1"));
		int y1 = Integer.parseInt(xmlElement.getAttributeValue("y1"));
		int x2 = Integer.parseInt(xmlElement.getAttributeValue("x2"));
		int y2 = Integer.parseInt(xmlElement.getAttributeValue("y2"));
		int repetitionType = REPETITION_ONCE_FIRST_APARITION;
		if(xmlElement.getAttribute("typeRepetion")!=null)
			repetitionType = Integer.parseInt(xmlElement.getAttributeValue("typeRepetion"));
		int marginLeft = 0, marginRight = 0, marginTop = 0, marginBottom = 0;
		if(xmlElement.getAttribute("margin") != null)
		{
			String margin=xmlElement.getAttributeValue("margin");
			// The order is left, right, top, bottom, matching toXML; trim allows spaces after the
			// commas.
			String[] marginParts = margin.split(",");
			marginLeft = Integer.parseInt(marginParts[0].trim());
			marginRight = Integer.parseInt(marginParts[1].trim());
			marginTop = Integer.parseInt(marginParts[2].trim());
			marginBottom = Integer.parseInt(marginParts[3].trim());
		}
		int idSubPage = 0;
		if(xmlElement.getAttribute("idSubPage") != null)
			idSubPage = Integer.parseInt(xmlElement.getAttributeValue("idSubPage"));
		String forPdfPointStr=xmlElement.getAttributeValue("forPdfPoint");
		Point forPdfPoint = new Point(0, 0);
		if(forPdfPointStr != null)
		{
			int x = Integer.parseInt(forPdfPointStr.split(",")[0]);
			int y = Integer.parseInt(forPdfPointStr.split(",")[1]);
			forPdfPoint= new Point(x, y);
		}
		boolean lineInSubPage = false;
		if(xmlElement.getAttribute("lineInSubPage") != null)
			lineInSubPage = Boolean.parseBoolean(xmlElement.getAttributeValue("lineInSubPage"));
		String text = xmlElement.getAttributeValue("text");
		int horizontalAlignement = Integer.parseInt(xmlElement.getAttributeValue("horizontalAlignement"));
		int verticalAlignement = Integer.parseInt(xmlElement.getAttributeValue("verticalAlignement"));
		String fontName = xmlElement.getAttributeValue("fontName");
		int fontSize = Integer.parseInt(xmlElement.getAttributeValue("fontSize"));
		int fontStyle = Integer.parseInt(xmlElement.getAttributeValue("fontStyle"));
		boolean articleDefini = false;
		if(xmlElement.getAttribute("articleDefini") != null)
			articleDefini = Boolean.parseBoolean(xmlElement.getAttributeValue("articleDefini"));
		int typeField = Integer.parseInt(xmlElement.getAttributeValue("typeField"));
		boolean drawBorder = false;
		if(xmlElement.getAttribute("drawBorder")!=null)
			drawBorder = Boolean.parseBoolean(xmlElement.getAttributeValue("drawBorder"));
		// A missing background attribute falls back to the older spelling below; whatever string
		// results is passed to getColorFromString.
		Color color = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("color"));
		// toXML writes "background"; older files may carry the "backgroud" spelling
		String backgroundStr = xmlElement.getAttributeValue("background");
		if(backgroundStr == null)
			backgroundStr = xmlElement.getAttributeValue("backgroud");
		Color background = BasicElementGraphic.getColorFromString(backgroundStr);
		Color textColor = Color.BLACK;
		if(xmlElement.getAttribute("textColor")!= null)
			textColor = BasicElementGraphic.getColorFromString(xmlElement.getAttributeValue("textColor"));

		boolean regrouperChiffre = false;
		if(xmlElement.getAttribute("regrouperChiffre") != null)
			regrouperChiffre = Boolean.parseBoolean(xmlElement.getAttributeValue("regrouperChiffre"));

		boolean retracterLeContenu = false;
		if(xmlElement.getAttribute("retracterLeContenu")!= null)
			retracterLeContenu = Boolean.parseBoolean(xmlElement.getAttributeValue("retracterLeContenu"));

		boolean zeroChampsVide = false;
		if(xmlElement.getAttribute("zeroChampsVide")!= null)
			zeroChampsVide = Boolean.parseBoolean(xmlElement.getAttributeValue("zeroChampsVide"));
		float lineWidth = 1.0f;
		if(xmlElement.getAttribute("lineWidth") != null)
			lineWidth = Float.parseFloat(xmlElement.getAttributeValue("lineWidth"));
		int lineType = LINE_TYPE_PLAIN;
		if(xmlElement.getAttribute("lineType")!= null)
			lineType = Integer.parseInt(xmlElement.getAttributeValue("lineType"));

		DataBaseField databaseField =  new DataBaseField(text,new Point(x1, y1), new Point(x2, y2));
		databaseField.setHorizontalAlignement(horizontalAlignement);
		databaseField.setVerticalAlignement(verticalAlignement);
		databaseField.setZeroChampsVide(zeroChampsVide);
		databaseField.setRetracterLeContenu(retracterLeContenu);
		databaseField.setRegrouperChiffre(regrouperChiffre);
		databaseField.setRepetitionType(repetitionType);
		if(xmlElement.getAttribute("rotation") != null)
			databaseField.setRotation(Float.parseFloat(xmlElement.getAttributeValue("rotation")));
		// Rebuilds the AWT font from its name, style and size, and looks up its font file through
		// GUIReportEditor so the PDF can embed it.
		Font font = new Font(fontName, fontStyle, fontSize);
		databaseField.setFont(new FontUtils.MyFont(font,GUIReportEditor.getPathOfFileFont(font)));
		databaseField.setArticleDefini(articleDefini);
		databaseField.setTypeField(typeField);
		databaseField.setDrawBorder(drawBorder);
		databaseField.setForPdfPoint(forPdfPoint);
		databaseField.setColor(color);
		databaseField.setBackground(background);
		databaseField.setTextColor(textColor);
		databaseField.setLineWidth(lineWidth);
		databaseField.setLineType(lineType);
		databaseField.setIdSubPage(idSubPage);
		databaseField.setMarginLeft(marginLeft);
		databaseField.setMarginRight(marginRight);
		databaseField.setMarginTop(marginTop);
		databaseField.setMarginBottom(marginBottom);
		// Sets the owner page, which generatePDFElement reads for the page format and orientation.
		databaseField.setOwnerPage(ownerPage);
		databaseField.setLineInSubPage(lineInSubPage);
		return databaseField;
	}
}
