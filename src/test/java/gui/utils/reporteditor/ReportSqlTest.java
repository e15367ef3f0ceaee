/*
 * Exercises report generation end to end against a live MariaDB: each test builds a page in a real
 * editor frame inside Typing.onEdt, saves it as XML in a per-test temp directory, then turns it
 * into a PDF from the editor's toolbar, from the saved file or through a ReportServer, and reads
 * the PDF text back with iText to check which rows, fields, footers and columns land on which
 * page. createTables runs once before all tests and rebuilds the two tables every test reads. Rows
 * that a calling program supplies to a sub-page travel as serialised, hex-encoded lists under a
 * key built from the sub-page id, and error dialogs raised during generation are closed with
 * Typing.dismissMessage before the generating future is read.
 */
package gui.utils.reporteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.Typing;
import gui.utils.reporteditor.elements.BasicElementGraphic;
import gui.utils.reporteditor.elements.DataBaseField;
import gui.utils.reporteditor.elements.DynamicColumnField;
import gui.utils.reporteditor.elements.HeaderFooter;
import gui.utils.reporteditor.elements.ParameterField;
import gui.utils.reporteditor.elements.StaticText;
import gui.utils.reporteditor.elements.SubPage;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import utils.FilesAndLaunchUtils;
import utils.FontUtils;
import utils.SGBDConfig;

import server.ReportServer;

/** Reports filled from the local MariaDB that .ci/run sets up (database, user and password "reports"). */
class ReportSqlTest {

	/**
	 * Shared by createTables, saveReport's SGBDConfig and the wrong-password check, so all of them
	 * reach the same database.
	 */
	static final String HOST = "localhost", PORT = "3306", DB = "reports", USER = "reports", PASSWORD = "reports";

	/**
	 * An instance field under TempDir is fresh for each test, so report.xml and bad.ttf never
	 * carry over from one test to the next.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void createTables() throws Exception {
		try (Connection connection = DriverManager.getConnection("jdbc:mariadb://" + HOST + ":" + PORT + "/" + DB, USER, PASSWORD);
				Statement statement = connection.createStatement()) {
			// Dropping and recreating makes each run start from exactly the rows below, whatever
			// an earlier run left.
			statement.execute("drop table if exists commandes");
			statement.execute("drop table if exists clients");
			statement.execute("create table clients (id int primary key, nom varchar(40), ville varchar(40))");
			statement.execute("create table commandes (id int primary key, client int, produit varchar(40))");
			statement.execute("insert into clients values (1, 'Dupont', 'Lyon'), (2, 'Martin', 'Nantes'), (3, 'Bernard', 'Lille')");
			// Dupont (1) has orders Chaise and Table, Martin (2) has Lampe and Bernard (3) has
			// none; the sub-page assertions rely on this split.
			statement.execute("insert into commandes values (1, 1, 'Chaise'), (2, 1, 'Table'), (3, 2, 'Lampe')");
		}
	}

	/**
	 * Sets the owner page before the element joins the page's list and returns the element with
	 * its own type, so callers keep configuring it.
	 */
	private static <T extends BasicElementGraphic> T add(Page page, T element) {
		element.setOwnerPage(page);
		if (element instanceof StaticText) {
			((StaticText) element).setFont(FontUtils.MyFont.getDefaultFont());
		}
		page.getListElementsGraphic().add(element);
		return element;
	}

	private static DataBaseField field(String name, int y) {
		// Each field is a 240 by 20 box from x 60; field("nom", 60) spans (60, 60) to (300, 80).
		return new DataBaseField(name, new Point(60, y), new Point(300, y + 20));
	}

	/** A sub-page (id 1) on the query, which prints the field on each of its lines. */
	private static void subPage(Page page, String query, String fieldName) {
		// The sub-page spans y 100 to 125 and its field starts at 102, inside it; the field joins
		// the sub-page's elements, not the page's list, so it repeats per sub-page row.
		SubPage subPage = add(page, new SubPage(new Point(40, 100), new Point(400, 125)));
		subPage.setId(1);
		subPage.setSqlQuery(query);
		DataBaseField field = field(fieldName, 102);
		// Built by hand rather than through add, because add would put it in the page's list;
		// owner page and font are set the same way.
		field.setOwnerPage(page);
		field.setFont(FontUtils.MyFont.getDefaultFont());
		subPage.addElementGraphics(field);
	}

	/** A report designed in the editor: the page's query, its database and what the builder adds, saved. */
	private File saveReport(String query, java.util.function.Consumer<Page> builder) {
		File file = new File(dir, "report.xml");
		// Every Swing step, from building the frame to disposing it, runs inside this block.
		Typing.onEdt(() -> {
			JFrame frame = GUIReportEditor.createEditorInFrame("design", SGBDConfig.getInstance(HOST, PORT, DB, USER, PASSWORD));
			// The editor's open page is the selected tab of the frame's JTabbedPane.
			Page page = ((PageComponent) Typing.find(frame.getContentPane(), JTabbedPane.class).getSelectedComponent()).getPage();
			page.setQuerySQL(query);
			builder.accept(page);
			page.paint(new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			// The target file must be set before save, which writes to it.
			page.setFileReport(file);
			page.save();
			frame.dispose();
		});
		return file;
	}

	private static List<String> pdfPages(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		List<String> pages = new ArrayList<>();
		// iText numbers pages from 1, so the loop is inclusive and list index 0 holds PDF page 1.
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			pages.add(PdfTextExtractor.getTextFromPage(reader, i));
		}
		reader.close();
		return pages;
	}

	private static File generate(File report, String sql, Map<Object, Object> parameters) throws Exception {
		// Generation runs on a common-pool thread and get() blocks until it returns; the failure
		// tests show it returns null when generation fails.
		return CompletableFuture.supplyAsync(() -> GUIReportEditor.generatePDFReportFromLocal(report, sql, parameters)).get();
	}

	@Test
	void mainQueryGivesOneInstancePerRowWithItsValues() throws Exception {
		// Three clients ordered by id give three pages: index 0 is Dupont in Lyon and index 2 is
		// Bernard in Lille.
		File report = saveReport("select id, nom, ville from clients order by id", page -> {
			add(page, field("nom", 60));
			add(page, field("ville", 100));
			HeaderFooter footer = page.getFooterDoc();
			footer.setVisible(true);
			// The footer is made visible before positions are updated, so the footer coordinates
			// read next are its placed ones and the text at +10, +2 sits inside it.
			page.updatePositionsForHeadersFooters();
			StaticText end = new StaticText(new Point(footer.getX() + 10, footer.getY() + 2), new Point(footer.getX() + 200, footer.getY() + 20));
			end.setOwnerPage(page);
			end.setFont(FontUtils.MyFont.getDefaultFont());
			end.setText("Fin du document");
			footer.addElementGraphics(end);
		});
		// A null query keeps the query saved in the report.
		List<String> pages = pdfPages(generate(report, null, new HashMap<>()));
		assertEquals(3, pages.size());
		assertTrue(pages.get(0).contains("Dupont") && pages.get(0).contains("Lyon"), pages.get(0));
		assertTrue(pages.get(2).contains("Bernard") && pages.get(2).contains("Lille"), pages.get(2));
		// the document footer ends the document only
		assertTrue(!pages.get(0).contains("Fin du document") && pages.get(2).contains("Fin du document"), pages.toString());
	}

	@Test
	void subPageOnTheEditorsDatabaseRepeatsItsLinesFromTheToolBarAndTheSavedReport() throws Exception {
		// A one-element array lets the lambda hand the toolbar PDF out of saveReport.
		File[] fromToolBar = new File[1];
		// id < 3 keeps Dupont and Martin, so two pages; the sub-page query is fixed to client 1,
		// so every page lists Chaise and Table and never Lampe.
		File report = saveReport("select id, nom from clients where id < 3 order by id", page -> {
			add(page, field("nom", 40));
			subPage(page, "select produit from commandes where client = 1 order by id", "produit");
			// The editor is found as an ancestor of the page and generates while its frame is
			// still open, before the report is saved.
			fromToolBar[0] = ((GUIReportEditor) SwingUtilities.getAncestorOfClass(GUIReportEditor.class, page)).generateReportAsPDF(page);
		});
		// The generation below works from the file alone after the frame is disposed, so the saved
		// XML must name the database.
		assertTrue(Files.readString(report.toPath()).contains("dbName='reports'"));
		for (File pdf : new File[] { fromToolBar[0], generate(report, null, new HashMap<>()) }) {
			List<String> pages = pdfPages(pdf);
			assertEquals(2, pages.size());
			assertTrue(pages.get(1).contains("Chaise") && pages.get(1).contains("Table") && !pages.get(1).contains("Lampe"), pages.get(1));
		}
		assertTrue(pdfPages(generate(report, null, new HashMap<>())).get(0).contains("Dupont"));
	}

	@Test
	void linkedTextsFollowTheLastRowAndKeepTheirPlace() throws Exception {
		StaticText[] total = new StaticText[1];
		File report = saveReport("select nom from clients where id = 1", page -> {
			subPage(page, "select produit AS article from commandes where client = 1 order by id", "produit AS article");
			// a named text of another sub-page, linked to the rows, comes before the total
			SubPage other = add(page, new SubPage(new Point(40, 400), new Point(400, 425)));
			other.setId(2);
			other.setSqlQuery("select 1");
			StaticText named = new StaticText(new Point(40, 402), new Point(140, 422));
			named.setOwnerPage(page);
			named.setFont(FontUtils.MyFont.getDefaultFont());
			named.setTextNameParameter("nom");
			named.setIdSubPage(1);
			other.addElementGraphics(named);
			// Total sits at y 127, just under the sub-page's bottom at 125, and is linked to
			// sub-page 1, so it prints after that sub-page's last row.
			total[0] = add(page, new StaticText(new Point(60, 127), new Point(300, 147)));
			total[0].setText("Total");
			total[0].setIdSubPage(1);
		});
		String text = pdfPages(generate(report, null, new HashMap<>())).get(0);
		String[] lines = text.split("\n");
		int table = List.of(lines).indexOf(java.util.Arrays.stream(lines).filter(line -> line.contains("Table")).findFirst().orElse(""));
		// Table is Dupont's last order, so the line right after it must carry Total while Table's
		// own line must not.
		assertTrue(text.contains("Chaise") && table >= 0 && lines.length > table + 1 && lines[table + 1].contains("Total") && !lines[table].contains("Total"), text);

		// a row per page from y 200 on the other pages: the total's place in the report stays
		Page page = total[0].getOwnerPage();
		// Index 0 is the sub-page of id 1, because subPage added it to the page's list before
		// anything else.
		SubPage rows = (SubPage) page.getListElementsGraphic().get(0);
		// One row per page, with later pages starting at y 200, pushes Chaise and Table onto
		// separate pages.
		rows.setMaxItems(1);
		rows.setyOtherPages(200);
		// a font file that can't be read prints in Helvetica
		File badFont = new File(dir, "bad.ttf");
		Files.writeString(badFont.toPath(), "not a font");
		total[0].setFont(new FontUtils.MyFont(new java.awt.Font("Serif", java.awt.Font.PLAIN, 12), badFont.getAbsolutePath()));
		File[] pdf = new File[1];
		Typing.onEdt(() -> pdf[0] = ((GUIReportEditor) SwingUtilities.getAncestorOfClass(GUIReportEditor.class, page)).generateReportAsPDF(page));
		// Generation leaves the design element at y 127; only its place in the output changes.
		assertEquals(127, total[0].getY());
		assertTrue(String.join("", pdfPages(pdf[0])).contains("Total"));
	}

	@Test
	void parameterIsPrintedAndUsedInASubPageQuery() throws Exception {
		File report = saveReport("select nom from clients where id = 1", page -> {
			// Declared with an empty value; the real value, Nantes, is supplied at generation.
			page.addParameter("ville", "");
			add(page, field("nom", 40));
			add(page, new ParameterField("ville", new Point(60, 70), new Point(300, 90)));
			// Martin is the only client in Nantes, so his name on the page shows Param{ville} took
			// the supplied value.
			subPage(page, "select nom as voisin from clients where ville = Param{ville}", "voisin");
		});
		Map<Object, Object> parameters = new HashMap<>();
		parameters.put("ville", "Nantes");
		List<String> pages = pdfPages(generate(report, null, parameters));
		// The main query keeps only id 1, so one page.
		assertEquals(1, pages.size());
		assertTrue(pages.get(0).contains("Dupont") && pages.get(0).contains("Nantes") && pages.get(0).contains("Martin"), pages.get(0));
	}

	/** The rows a calling program hands to a sub-page, as their serialised hex form. */
	private static String hex(List<Map<Object, Object>> rows) throws Exception {
		// The list is written with Java serialisation and the bytes are turned to hex, the form a
		// sub-page's data parameter carries.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(rows);
		}
		return FilesAndLaunchUtils.toHexFromBytes(bytes.toByteArray());
	}

	/**
	 * rows("nom", "Dupont", "Martin") gives [{nom=Dupont}, {nom=Martin}], one single-entry map per
	 * value.
	 */
	private static List<Map<Object, Object>> rows(String name, Object... values) {
		List<Map<Object, Object>> rows = new ArrayList<>();
		for (Object value : values) {
			Map<Object, Object> row = new HashMap<>();
			row.put(name, value);
			rows.add(row);
		}
		return rows;
	}

	private static StaticText named(Page page, String name, int y) {
		StaticText text = new StaticText(new Point(40, y), new Point(140, y + 20));
		text.setOwnerPage(page);
		text.setFont(FontUtils.MyFont.getDefaultFont());
		text.setTextNameParameter(name);
		return text;
	}

	@Test
	void dynamicColumnsExpandWithTheirValues() throws Exception {
		List<Map<Object, Object>> data = rows("nom", "Dupont", "Martin");
		// Two columns of two values each, one value per data row.
		List<Column> columns = new ArrayList<>(List.of(new Column("Janvier", List.of("10", "20")), new Column("Février", List.of("30", "40"))));
		// The query is empty; the sub-page's rows come from setData in the editor and from the hex
		// parameter in the file path.
		File report = saveReport("", page -> {
			SubPage rows = add(page, new SubPage(new Point(40, 100), new Point(400, 125)));
			rows.setId(1);
			rows.addElementGraphics(named(page, "nom", 102));
			// The dynamic column field spans x 140 to 240 and Total starts at 240, right where the
			// columns end.
			add(page, new DynamicColumnField("mois", new Point(140, 60), new Point(240, 80)));
			// beside the columns, a title that they push right while the report prints
			StaticText total = add(page, new StaticText(new Point(240, 60), new Point(300, 80)));
			total.setText("Total");
			rows.setData(data);
			page.setColumns(columns);
			page.paint(new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			((GUIReportEditor) SwingUtilities.getAncestorOfClass(GUIReportEditor.class, page)).generateReportAsPDF(page);
			// After the toolbar generation Total is still at x 240 in the design.
			assertEquals(240, total.getX());
		});
		Map<Object, Object> parameters = new HashMap<>();
		// The suffix -1 targets the sub-page of id 1.
		parameters.put(SubPage.DATA_NAME_PARAMETER + "-1", hex(data));
		parameters.put("columns", columns);
		// the editor of this path is the first one asked for, as in the report server's process
		Field instance = GUIReportEditor.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		File pdf = CompletableFuture.supplyAsync(() -> GUIReportEditor.generateReportFileFromLocal(report, null, parameters)).get();
		File recents = new File("recentsFile.dat");
		// A report generated from a file path must not be recorded in the working directory's
		// recents file.
		assertTrue(!recents.exists() || !Files.readString(recents.toPath()).contains(report.getAbsolutePath()));
		String text = pdfPages(pdf).get(0);
		for (String expected : new String[] { "Janvier", "Février", "Dupont", "Martin", "10", "20", "30", "40" }) {
			assertTrue(text.contains(expected), expected + " in " + text);
		}
		// the column's model and the title beside the columns print once, where the columns put them
		assertTrue(!text.contains("mois") && text.indexOf("Total") == text.lastIndexOf("Total"), text);
	}

	@Test
	void subPageOfSubPagesPrintsItsItemsBesideColumnsWithoutADynamicColumn() throws Exception {
		File report = saveReport("", page -> {
			SubPage clients = add(page, new SubPage(new Point(40, 100), new Point(400, 125)));
			clients.setId(1);
			// Sub-page 2 shares the outer box and is added to sub-page 1, not the page, so it
			// prints once per client row.
			SubPage orders = new SubPage(new Point(40, 100), new Point(400, 125));
			orders.setId(2);
			orders.setOwnerPage(page);
			orders.addElementGraphics(named(page, "produit", 102));
			clients.addElementGraphics(orders);
		});
		Map<Object, Object> parameters = new HashMap<>();
		// Nested data: the hex of {produit=Chaise} is the value under DATA_NAME_PARAMETER-2 in the
		// single client row, and that list's hex goes under DATA_NAME_PARAMETER-1.
		parameters.put(SubPage.DATA_NAME_PARAMETER + "-1", hex(rows(SubPage.DATA_NAME_PARAMETER + "-2", hex(rows("produit", "Chaise")))));
		parameters.put("columns", new ArrayList<>(List.of(new Column("Janvier", List.of("10")))));
		File pdf = CompletableFuture.supplyAsync(() -> GUIReportEditor.generateReportFileFromLocal(report, null, parameters)).get();
		assertTrue(pdfPages(pdf).get(0).contains("Chaise"));
	}

	@Test
	void wrongQueryGivesTheSqlErrorAndNoPdfAndWrongCredentialsGiveNoRows() throws Exception {
		// No client has an id above 100, so the query returns no rows.
		File report = saveReport("select nom from clients where id > 100", page -> add(page, field("nom", 40)));
		CompletableFuture<File> noRow = CompletableFuture.supplyAsync(() -> GUIReportEditor.generatePDFReportFromLocal(report, null, new HashMap<>()));
		// dismissMessage returns the text of the dialog it closes; here it is the SQL error text.
		assertEquals("Erreur avec la requ\u00EAte SQL", Typing.dismissMessage("Erreur SQL"));
		assertNull(noRow.get());

		CompletableFuture<File> wrong = CompletableFuture.supplyAsync(() -> GUIReportEditor.generatePDFReportFromLocal(report, "select nom from nowhere", new HashMap<>()));
		Typing.dismissMessage("Erreur SQL");
		assertNull(wrong.get());

		// rows without the report's field can't be read
		CompletableFuture<File> unreadable = CompletableFuture.supplyAsync(() -> GUIReportEditor.generatePDFReportFromLocal(report, "select id from clients", new HashMap<>()));
		Typing.dismissMessage("Erreur SQL");
		assertNull(unreadable.get());

		// With a wrong password the query returns null instead of throwing.
		assertNull(SGBDConfig.getInstance(HOST, PORT, DB, USER, "wrong").sendQueryForResults("select 1"));
	}

	@Test
	void reportServerGeneratesThePdfThatTheLocalPathGives() throws Exception {
		File report = saveReport("select id, nom from clients order by id", page -> add(page, field("nom", 60)));
		// try-with-resources closes the server when the block ends.
		try (ReportServer server = new ReportServer(9400)) {
			// a wrong query waits on the server's message, and the next request is still served
			CompletableFuture<File> wrong = CompletableFuture.supplyAsync(() -> GUIReportEditor.generateReportFileFromServer(report, "select nom from nowhere", new HashMap<>()));
			// Polls every 50 ms until a showing dialog titled Erreur SQL appears, so the second
			// request is sent while the first is held by that dialog.
			while (java.util.Arrays.stream(java.awt.Window.getWindows()).noneMatch(w -> w.isShowing() && w instanceof java.awt.Dialog && "Erreur SQL".equals(((java.awt.Dialog) w).getTitle()))) {
				Thread.sleep(50);
			}
			File pdf = CompletableFuture.supplyAsync(() -> GUIReportEditor.generateReportFileFromServer(report, null, new HashMap<>())).get();
			// The server's PDF must have the same text, page by page, as the local path's.
			assertEquals(pdfPages(generate(report, null, new HashMap<>())), pdfPages(pdf));
			Typing.dismissMessage("Erreur SQL");
			// The wrong request raises two dialogs, the SQL error and then the exit-status error;
			// only after both close does its future give null.
			Typing.dismissMessage("Erreur d'\u00E9tat de sortie");
			assertNull(wrong.get());
		}
	}

	@Test
	void stoppedReportServerGivesTheErrorMessageAndNoPdf() throws Exception {
		// No server is started here, so the server path shows the exit-status error and returns
		// null.
		File report = saveReport("select nom from clients", page -> add(page, field("nom", 60)));
		CompletableFuture<File> pdf = CompletableFuture.supplyAsync(() -> GUIReportEditor.generateReportFileFromServer(report, null, new HashMap<>()));
		Typing.dismissMessage("Erreur d'\u00E9tat de sortie");
		assertNull(pdf.get());
	}
}
