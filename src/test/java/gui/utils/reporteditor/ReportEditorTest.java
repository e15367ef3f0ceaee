/*
 * Drives the report editor end to end in a real frame. Elements are drawn by clicking a palette
 * button and dragging on the selected page, saved to XML in a temporary folder, read back through
 * the editor's openReport and printed to PDF, whose text is read with iText. Each test gets a
 * fresh editor frame from openEditor and disposes of it in closeEditor. The properties dialog,
 * text parsing, copy and paste, and element drawing are checked on the elements the page holds.
 */
package gui.utils.reporteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.Typing;
import gui.utils.mybuttons.TowStateButton;
import gui.utils.reporteditor.elements.BasicElementGraphic;
import gui.utils.reporteditor.elements.DynamicColumnField;
import gui.utils.reporteditor.elements.Eclipse;
import gui.utils.reporteditor.elements.ElementGraphic;
import gui.utils.reporteditor.elements.Line;
import gui.utils.reporteditor.elements.ParameterField;
import gui.utils.reporteditor.elements.Rectangle;
import gui.utils.reporteditor.elements.StaticText;
import gui.utils.reporteditor.elements.SubPage;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

class ReportEditorTest {

	/**
	 * JUnit gives each test its own empty folder for the reports it saves.
	 */
	@TempDir
	File dir;
	private JFrame frame;
	private GUIReportEditor editor;

	@BeforeEach
	void openEditor() {
		Typing.onEdt(() -> {
			frame = GUIReportEditor.createEditorInFrame("test");
			frame.setExtendedState(JFrame.NORMAL);
			frame.setVisible(true);
			// The editor is the frame's content pane, read back as the GUIReportEditor that built
			// it.
			editor = (GUIReportEditor) frame.getContentPane();
		});
	}

	@AfterEach
	void closeEditor() {
		Typing.onEdt(() -> frame.dispose());
	}

	/** The page of the selected tab. */
	private Page page() {
		return ((PageComponent) Typing.find(editor, JTabbedPane.class).getSelectedComponent()).getPage();
	}

	/** Draws the palette's element from (x1, y1) to (x2, y2) on the page and gives it back. */
	private BasicElementGraphic draw(Page page, String text, int x1, int y1, int x2, int y2) {
		// Each palette button whose text matches is clicked; the drag that follows creates the
		// element and appends it to the page's list, so it is the last entry.
		for (java.awt.Component button : editor.getbElementsPalette()) {
			if (((AbstractButton) button).getText().equals(text)) {
				Typing.onEdt(((TowStateButton) button)::doClick);
			}
		}
		drag(page, x1, y1, x2, y2);
		return page.getListElementsGraphic().get(page.getListElementsGraphic().size() - 1);
	}

	private void drag(Page page, int x1, int y1, int x2, int y2) {
		Typing.onEdt(() -> {
			// Press, drag and release make one gesture; the release carries no button mask, as a
			// real release would not.
			page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
			page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x2, y2, 1, false, MouseEvent.BUTTON1));
			page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_RELEASED, 0, 0, x2, y2, 1, false, MouseEvent.BUTTON1));
		});
	}

	private void openReport(File file) throws Exception {
		// openReport is not public, so it is reached through reflection and run on the EDT.
		Method open = GUIReportEditor.class.getDeclaredMethod("openReport", File.class);
		open.setAccessible(true);
		Typing.onEdt(() -> {
			try {
				open.invoke(editor, file);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		StringBuilder text = new StringBuilder();
		// PdfReader numbers pages from 1, and each page's text is followed by a newline.
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			text.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
		}
		reader.close();
		return text.toString();
	}

	/** Draws a rectangle, a text and a line, moves and resizes the rectangle, and saves the report. */
	private File designAndSave() {
		Page page = page();
		draw(page, "Rectangle", 100, 100, 300, 200);
		draw(page, "Static Text", 100, 300, 300, 330);
		draw(page, "Line", 100, 400, 400, 450);
		// select the rectangle, move it by (10, 20), then pull its bottom-right corner by (50, 30)
		drag(page, 150, 150, 160, 170);
		drag(page, 310, 220, 360, 250);
		File file = new File(dir, "report.xml");
		Typing.onEdt(() -> {
			// The parameter is declared with an empty value and is only checked to survive the
			// save.
			page.addParameter("client", "");
			page.setFileReport(file);
			page.save();
		});
		return file;
	}

	@Test
	void designedReportIsSavedAndComesBackWhenReopened() throws Exception {
		File file = designAndSave();
		String xml = Files.readString(file.toPath());
		assertTrue(xml.contains("<rectangle") && xml.contains("<staticText") && xml.contains("<line"), xml);

		openReport(file);
		Page reopened = page();
		List<BasicElementGraphic> elements = reopened.getListElementsGraphic();
		// The elements come back in drawing order: rectangle, text, line.
		assertEquals(3, elements.size());
		Rectangle rectangle = (Rectangle) elements.get(0);
		assertEquals(new Point(110, 120), rectangle.getPoint1());
		assertEquals(new Point(360, 250), rectangle.getPoint2());
		assertTrue(elements.get(1) instanceof StaticText);
		assertTrue(elements.get(2) instanceof Line);
		// a click near the line selects it, a click on its extension past its end doesn't
		assertTrue(elements.get(2).isPointIn(new Point(250, 426), 1.0));
		// At x = 520, y = 400 + 420 * 50 / 300 = 470 lies on the line's extension, but past its
		// end at x = 400.
		assertFalse(elements.get(2).isPointIn(new Point(520, 470), 1.0));
		assertTrue(reopened.getParameters().containsKey("client"));
		assertEquals(file, reopened.getFileReport());
	}

	@Test
	void reportWithoutQueryPrintsItsTextsParameterAndPageNumber() throws Exception {
		openReport(designAndSave());
		Page page = page();
		JList<?> parameters = null;
		for (JList<?> list : Typing.findAll(editor, JList.class)) {
			// The parameters list is the JList whose only entry is "client".
			if (list.getModel().getSize() == 1 && "client".equals(list.getModel().getElementAt(0))) {
				parameters = list;
			}
		}
		assertNotNull(parameters);
		JList<?> parameterList = parameters;
		Typing.onEdt(() -> {
			parameterList.setSelectedIndex(0);
			// A double click on the selected parameter puts a parameter field on the page, as the
			// next assertion expects.
			parameterList.dispatchEvent(new MouseEvent(parameterList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		});
		// Index 1 is the text that designAndSave drew after the rectangle.
		StaticText text = (StaticText) page.getListElementsGraphic().get(1);
		text.setText("Bonjour");
		StaticText pageNumber = (StaticText) draw(page, "Static Text", 100, 600, 300, 630);
		// A text named "#numPage" prints the page number, 1 in this one-page report.
		pageNumber.setTextNameParameter("#numPage");
		assertTrue(page.getListElementsGraphic().stream().anyMatch(e -> e instanceof ParameterField));
		page.setParameter("client", "Dupont");

		File pdf = editor.generateReportAsPDF(page);
		String text1 = pdfText(pdf);
		assertTrue(text1.contains("Bonjour") && text1.contains("Dupont"), text1);
		// The pattern asks for a standalone 1 anywhere in the text, across lines.
		assertTrue(text1.matches("(?s).*\\b1\\b.*"), text1);
	}

	private static Object field(Object owner, String name) {
		// Reads a field by name from the object's own class and wraps a failed lookup as an
		// unchecked exception.
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void propertiesDialogStoresWhatItShowsAndKeepsARefusedEdit() throws Exception {
		Page page = page();
		StaticText text = (StaticText) draw(page, "Static Text", 100, 300, 300, 330);
		Rectangle rectangle = (Rectangle) draw(page, "Rectangle", 100, 100, 300, 200);

		// Opened on a list of elements, the dialog writes its fields to those elements when
		// Appliquer is pressed.
		ElementGraphicPropertiesDlg dialog = ElementGraphicPropertiesDlg.getInstance(null, List.of(text), page);
		Typing.onEdt(() -> {
			((javax.swing.JTextField) field(dialog, "tfXOtherPages")).setText("30");
			((javax.swing.JCheckBox) field(dialog, "chbLineInSubReport")).setSelected(true);
			((AbstractButton) field(dialog, "bAppliquer")).doClick();
		});
		assertEquals(30, text.getxOtherPages());
		assertTrue(text.isLineInSubPage());
		// on a rectangle, the text's other-page place is not written
		ElementGraphicPropertiesDlg.getInstance(null, List.of(rectangle), page);
		Typing.onEdt(((AbstractButton) field(dialog, "bAppliquer"))::doClick);
		assertEquals(0, rectangle.getxOtherPages());

		// OK with an empty position is refused and the dialog stays for the user to mend it
		java.util.concurrent.CompletableFuture<Void> shown = java.util.concurrent.CompletableFuture.runAsync(() -> Typing.onEdt(() -> dialog.setVisible(true)));
		// The dialog is modal, so setVisible waits on the pool thread while this thread polls
		// until it shows.
		while (!dialog.isShowing()) {
			Thread.sleep(20);
		}
		((javax.swing.JTextField) field(dialog, "tfX")).setText("");
		// OK is pressed from another pool thread because the error message it opens is modal too;
		// dismissMessage returns that message's text and closes it, and only then does the OK task
		// end.
		java.util.concurrent.CompletableFuture<Void> ok = java.util.concurrent.CompletableFuture.runAsync(() -> Typing.onEdt(((AbstractButton) field(dialog, "bOK"))::doClick));
		assertEquals("Veuillez introduire une valeure positive", Typing.dismissMessage("Erreur"));
		ok.get();
		assertTrue(dialog.isVisible());
		// Annuler closes the dialog, which ends the first modal wait.
		Typing.onEdt(((AbstractButton) field(dialog, "bAnnuler"))::doClick);
		shown.get();
	}

	private static <T extends StaticText> T text(Page page, T text) {
		// Texts built here skip the palette: they get the page, a default font and a place in the
		// page's list directly.
		text.setOwnerPage(page);
		text.setFont(utils.FontUtils.MyFont.getDefaultFont());
		page.getListElementsGraphic().add(text);
		return text;
	}

	@Test
	void textsWithQuotesAndSqlCalculationsComeBackAndTheirCopiesKeepThem() throws Exception {
		Page page = page();
		ParameterField parameter = text(page, new ParameterField("ville", new Point(100, 100), new Point(300, 120)));
		// The quote and the ampersand must come back unchanged from the XML round trip.
		parameter.setTextNameParameter("l'année & co");
		StaticText calculated = text(page, new StaticText(new Point(100, 200), new Point(300, 220)));
		DynamicColumnField column = text(page, new DynamicColumnField("mois", new Point(100, 300), new Point(200, 320)));
		for (StaticText text : new StaticText[] { parameter, calculated, column }) {
			text.setCalculationSQL(true);
			text.setSqlCalculation("select count(*) from clients where ville = 'Lyon'");
		}
		// The page is painted once into an off-screen image of its own size before it is saved.
		Typing.onEdt(() -> page.paint(new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
		File file = new File(dir, "texts.xml");
		Typing.onEdt(() -> {
			page.setFileReport(file);
			page.save();
		});
		openReport(file);
		List<BasicElementGraphic> elements = page().getListElementsGraphic();
		// Element 0 is the parameter field, the first one added.
		assertEquals("l'année & co", elements.get(0).getTextNameParameter());
		for (BasicElementGraphic element : elements) {
			assertEquals("select count(*) from clients where ville = 'Lyon'", ((StaticText) element).getSqlCalculation());
		}
		// copies are calculated too
		assertTrue(((StaticText) parameter.clone()).isCalculationSQL());
		assertTrue(((StaticText) calculated.clone()).isCalculationSQL());
	}

	@Test
	void complexTextKeepsItsHtmlAndPlaceAndPrintsAtAnyZoom() throws Exception {
		Page page = page();
		StaticText text = text(page, new StaticText(new Point(100, 100), new Point(300, 120)));
		text.setComplexeObject(true);
		text.setHorizontalAlignement(2);
		for (String html : new String[] { "<div>un</div><div>deux</div>", "m<sup>2</sup> habitable" }) {
			text.setText(html);
			// Measuring the height of the HTML text must change neither its text nor its x
			// position.
			text.getHeightComplexeObject();
			assertEquals(html, text.getText());
			assertEquals(100, text.getX());
		}
		// the point where the PDF places the text doesn't depend on the editor's zoom
		text.setText("Bonjour");
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		// The PDF point is set while drawing, and drawing at zoom 2.0 must give the same point as
		// at 1.0.
		text.draw(image.createGraphics(), 1.0);
		Point atOne = new Point(text.getForPdfPoint());
		text.draw(image.createGraphics(), 2.0);
		assertEquals(atOne, text.getForPdfPoint());
		// a bold part, with a letter b, makes its font bold
		gui.utils.reporteditor.elements.utils.TextParser.parseParameter("le <b>abc</b>", text);
		assertTrue(text.getFont().getFont().isBold());
	}

	@Test
	void savedSettingsComeBackAndPastedCopiesKeepThem() throws Exception {
		Page page = page();
		Rectangle rectangle = (Rectangle) draw(page, "Rectangle", 100, 100, 300, 200);
		SubPage subPage = (SubPage) draw(page, "Sub Page", 100, 300, 400, 330);
		rectangle.setDrawBorder(true);
		// The repetition types and the item limit are set here to be checked on the copies and
		// after reopening.
		rectangle.setRepetitionType(ElementGraphic.REPETITION_EATCH_PAGE);
		subPage.setRepetitionType(ElementGraphic.REPETITION_ODD_PAGE);
		subPage.setMaxItems(7);
		DynamicColumnField column = new DynamicColumnField("mois", new Point(110, 305), new Point(200, 325));
		column.setOwnerPage(page);
		column.setFont(utils.FontUtils.MyFont.getDefaultFont());
		subPage.addElementGraphics(column);
		SubPage nested = new SubPage(new Point(210, 305), new Point(390, 325));
		nested.setId(2);
		nested.setOwnerPage(page);
		subPage.addElementGraphics(nested);
		Typing.onEdt(() -> page.paint(new java.awt.image.BufferedImage(page.getWidth(), page.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics()));

		// copy and paste the rectangle and the sub-page
		Typing.onEdt(() -> {
			page.clearSelection();
			rectangle.setSelected(true);
			subPage.setSelected(true);
			editor.getMiEditionCopy().doClick();
			editor.getMiEditionPast().doClick();
		});
		// Pasting appends: after the rectangle and the sub-page at 0 and 1, the copies sit at 2
		// and 3.
		Rectangle pastedRectangle = (Rectangle) page.getListElementsGraphic().get(2);
		SubPage pastedSubPage = (SubPage) page.getListElementsGraphic().get(3);
		assertEquals(ElementGraphic.REPETITION_EATCH_PAGE, pastedRectangle.getRepetitionType());
		assertEquals(7, pastedSubPage.getMaxItems());
		// The pasted sub-page and its nested copy get new ids, 3 and 4, distinct from the nested
		// original's 2.
		assertEquals(3, pastedSubPage.getId());
		assertEquals(4, pastedSubPage.getListSubPages().get(0).getId());

		// an ellipse without border and a plain text
		((Eclipse) draw(page, "Eclipse / Circle", 100, 500, 300, 560)).setDrawBorder(false);
		draw(page, "Static Text", 100, 600, 300, 630);

		File file = new File(dir, "settings.xml");
		Typing.onEdt(() -> {
			page.setFileReport(file);
			page.save();
		});
		openReport(file);
		List<BasicElementGraphic> elements = page().getListElementsGraphic();
		// Drawn after the copies, the ellipse is element 4 and the plain text element 5.
		Eclipse ellipse = (Eclipse) elements.get(4);
		assertFalse(ellipse.isDrawBorder());
		BufferedImage image = new BufferedImage(400, 600, BufferedImage.TYPE_INT_ARGB);
		ellipse.draw(image.createGraphics(), 1);
		// The ARGB image starts fully transparent, so 0 at the ellipse's left edge, halfway down,
		// means nothing was drawn at that pixel.
		assertEquals(0, image.getRGB(ellipse.getPoint1().x, (ellipse.getPoint1().y + ellipse.getPoint2().y) / 2));
		assertFalse(((StaticText) elements.get(5)).isCalculationSQL());
		assertTrue(((Rectangle) elements.get(0)).isDrawBorder());
		assertEquals(ElementGraphic.REPETITION_EATCH_PAGE, elements.get(0).getRepetitionType());
		SubPage reopened = (SubPage) elements.get(1);
		assertEquals(ElementGraphic.REPETITION_ODD_PAGE, reopened.getRepetitionType());
		// The nested DynamicColumnField is saved and read back inside the sub-page.
		assertTrue(reopened.getListElementsGraphic().get(0) instanceof DynamicColumnField);
	}
}
