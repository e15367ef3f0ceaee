/*
 * Turns an XML string that describes a report into PDF output. The root's children are walked in
 * document order. Each known element name goes to the matching class's static getElementGraphic,
 * and the graphic it returns then writes itself into the PDFCreator. newPage children ask the Page
 * to add a PDF page. Subclasses implement the abstract generatePDFElements for a single element.
 */
package gui.utils.reporteditor.elements.utils;

import gui.utils.reporteditor.Page;
import gui.utils.reporteditor.elements.BasicElementGraphic;
import gui.utils.reporteditor.elements.Eclipse;
import gui.utils.reporteditor.elements.ImageField;
import gui.utils.reporteditor.elements.Line;
import gui.utils.reporteditor.elements.Rectangle;
import gui.utils.reporteditor.elements.RoundRectangle;
import gui.utils.reporteditor.elements.StaticText;

import java.util.List;

import org.jdom.Element;

import utils.PDFCreator;
import utils.StringUtils;

public abstract class XMLElementsCreator {

    /**
     * Genere le ou les pdfElments du BasicPageElement.
     */
    public abstract void generatePDFElements(Page page, PDFCreator pdf);

    public static void generatePDFElements(Page page, PDFCreator pdf, String xml) {

        Element rootElement = StringUtils.xmlStringToXmlElement(xml);

        // A null root produces neither PDF content nor pages.
        if (rootElement == null) {
            return;
        }

        List<?> listOfElements = rootElement.getChildren();

        // Collapses a run of consecutive newPage elements into one page break. For example,
        // newPage, newPage, line, newPage adds two pages.
        boolean newPageAdded = false;

        for (Object objElement : listOfElements) {
            // JDOM's getChildren returns only element children, so this cast holds for every item.
            Element element = (Element) objElement;
            String name = element.getName();
            BasicElementGraphic beg = null;
            
            // The flag must be cleared before the newPage check, so that any element of another
            // kind ends the run.
            if(!name.equals("newPage")) {
                newPageAdded = false;
            }
            
            if (name.equals("newPage")) {
                if (newPageAdded == false) {
                    page.addPDFPage(pdf);
                    newPageAdded = true;
                }
            } else if (name.equals("roundRectangle")) {
                beg = RoundRectangle.getElementGraphic(element, page);
            } else if (name.equals("staticText")) {
                beg = StaticText.getElementGraphic(element, page);
            } else if (name.equals("rectangle")) {
                beg = Rectangle.getElementGraphic(element, page);
            } else if (name.equals("line")) {
                beg = Line.getElementGraphic(element, page);
            } else if (name.equals("eclipse")) {
                beg = Eclipse.getElementGraphic(element, page);
            } else if (name.equals("imageField")) {
                // An unknown name leaves beg null, and that element is skipped without any error.
                beg = ImageField.getElementGraphic(element, page);
            }
            if (beg != null) {
                beg.generatePDFElement(pdf);
            }
        }
    }
}
