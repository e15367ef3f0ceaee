/*
 * Holds one report's model and its editing surface: the free elements, the four header and footer
 * zones, format, margins, zoom, query, database settings and parameters. Mouse handlers turn
 * screen points into page points by dividing by the scale, then create, select, move, resize or
 * rubber-band elements. Mouse edits set the modified flag and call updatePageSelection to bring
 * the editor's controls in line. save writes everything through each element's toXML. For PDF
 * output, createPDFPage renders one query row from a fresh sheet, addPDFPage continues that row on
 * another sheet, and generatePDFFooterDoc prints the closing footer.
 */
package gui.utils.reporteditor;

import gui.utils.mybuttons.TowStateButton;
import gui.utils.reporteditor.elements.BasicElementGraphic;
import gui.utils.reporteditor.elements.DataBaseField;
import gui.utils.reporteditor.elements.DynamicColumnField;
import gui.utils.reporteditor.elements.ElementGraphic;
import gui.utils.reporteditor.elements.HeaderFooter;
import gui.utils.reporteditor.elements.ImageField;
import gui.utils.reporteditor.elements.Line;
import gui.utils.reporteditor.elements.ParameterField;
import gui.utils.reporteditor.elements.Rectangle;
import gui.utils.reporteditor.elements.StaticText;
import gui.utils.reporteditor.elements.SubPage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import utils.FilesAndLaunchUtils;
import utils.FormatPage;
import utils.PDFCreator;
import utils.SGBDConfig;
import utils.StringUtils;

/**
 * The page of a report, one tab of GUIReportEditor: it holds the report (elements, format, margins, query, database,
 * parameters, header and footer zones, file), lets the user draw and edit the elements with the mouse, saves the
 * report as XML and renders it to PDF.
 */
public class Page extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Starting height of each header and footer zone, in page pixels; createHeaderFooter gives it
	 * to all four.
	 */
	private static final int HEADER_FOOTER_HEIGHT = 60;
	/**
	 * Size given to a line or rectangle made by a click without a drag: a line becomes 100 pixels
	 * long and horizontal, and a rectangle 100 by 20.
	 */
	private static final int DEFAULT_ELEMENT_WIDTH = 100;
	private static final int DEFAULT_ELEMENT_HEIGHT = 20;

	/** What copy or cut put aside, shared by all the report tabs. */
	private static List<BasicElementGraphic> listToPast = new ArrayList<BasicElementGraphic>();

	/**
	 * The page's container in its tab. It may be null, in which case getEditor returns null and
	 * the editor and layout calls are skipped.
	 */
	private final PageComponent pageComponent;
	/**
	 * The page owns this copy; see setFormatPage.
	 */
	private FormatPage formatPage;
	private int orientation;
	/**
	 * Margins are in unscaled page pixels. They place the header and footer zones, and they are
	 * multiplied by scale only when painting.
	 */
	private int marginLeft = 20, marginRight = 20, marginTop = 20, marginBottom = 20;
	/**
	 * Zoom factor. Model coordinates are unscaled page pixels, and screen coordinates are those
	 * times scale.
	 */
	private double scale = 1.0;
	private boolean showGrid = false;
	/**
	 * Unsaved-change flag; save and setFileReport clear it.
	 */
	private boolean modified = false;

	/**
	 * Free elements in paint order. Later ones are drawn on top, and getElementAt tests them
	 * first.
	 */
	private final List<BasicElementGraphic> listElementsGraphic = new ArrayList<BasicElementGraphic>();
	/**
	 * The palette element chosen for creation. While it is set, a press starts drawing this same
	 * instance instead of selecting.
	 */
	private BasicElementGraphic elementToDraw = null;
	/**
	 * Never null; setQuerySQL stores null as an empty string.
	 */
	private String querySQL = "";
	/**
	 * Null means getSgbdConfig falls back to the editor's configuration.
	 */
	private SGBDConfig sgbdConfig = null;
	/**
	 * The LinkedHashMap keeps insertion order, which is the order save writes them in.
	 */
	private final Map<Object, Object> parameters = new LinkedHashMap<Object, Object>();
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	/**
	 * Null means no dynamic columns, and then dynamic column fields print with the other elements.
	 */
	private List<Column> columns = null;
	private HeaderFooter headerDoc, headerPage, footerPage, footerDoc;
	/**
	 * Null until the report has a file; save writes to it.
	 */
	private File fileReport = null;

	// PDF generation
	private PDFCreator currentPdf = null;
	/**
	 * Counts the sheets of the current PDF and is 1 after the first createPDFPage. Its parity
	 * decides the even-page and odd-page elements.
	 */
	private int nbrePage = 0;
	/**
	 * Index in listElementsGraphic of the element createPDFPage is printing. addPDFPage reprints
	 * only elements with a lower index; once the loop ends the index equals the size, so all
	 * elements qualify.
	 */
	private int indexOfElementInProgress = 0;
	/**
	 * Page-number texts met while rendering. It is cleared when a new PDFCreator starts.
	 */
	private final List<BasicElementGraphic> listGlobalParametersAfterClosing = new ArrayList<BasicElementGraphic>();

	// mouse
	private BasicElementGraphic elementInCreation = null;
	/**
	 * The selected element whose edge was grabbed at press time, with the edge code in
	 * edgeResized; null when not resizing.
	 */
	private BasicElementGraphic elementResized = null;
	private int edgeResized = ElementGraphic.NO_IN_EDGE;
	/**
	 * True while a press on an element drags the selection.
	 */
	private boolean moving = false;
	/**
	 * Page point of the previous press or drag. Drags move by the difference from it, so each step
	 * is rounded separately.
	 */
	private Point lastPagePoint = null;
	/**
	 * Rubber-band corner and rectangle, kept in screen coordinates. isInRectangel gets the scale
	 * to compare them with the elements.
	 */
	private Point rubberBandStart = null;
	private java.awt.Rectangle rubberBand = null;

	public Page(PageComponent pageComponent, FormatPage formatPage, int orientation) {
		this.pageComponent = pageComponent;
		// Copied so that resizing this page leaves the caller's format unchanged.
		this.formatPage = formatPage.copy();
		this.orientation = orientation;
		setBackground(Color.WHITE);
		// Focus is needed for the Delete key binding, which is registered WHEN_FOCUSED.
		// pageMousePressed requests the focus.
		setFocusable(true);

		// The zones must exist before updateSize, which positions them.
		headerDoc = createHeaderFooter(HeaderFooter.TYPE_HEADER_DOC);
		headerPage = createHeaderFooter(HeaderFooter.TYPE_HEADER_PAGE);
		footerPage = createHeaderFooter(HeaderFooter.TYPE_FOOTER_PAGE);
		footerDoc = createHeaderFooter(HeaderFooter.TYPE_FOOTER_DOC);

		// One adapter serves both as mouse listener and as motion listener (press, drag, release,
		// click, move).
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				pageMousePressed(evt);
			}

			@Override
			public void mouseDragged(MouseEvent evt) {
				pageMouseDragged(evt);
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				pageMouseReleased(evt);
			}

			@Override
			public void mouseClicked(MouseEvent evt) {
				pageMouseClicked(evt);
			}

			@Override
			public void mouseMoved(MouseEvent evt) {
				pageMouseMoved(evt);
			}
		};
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseAdapter);

		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteElements");
		getActionMap().put("deleteElements", new AbstractAction("deleteElements") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent evt) {
				deleteSelectedElements();
			}
		});

		// Runs last because it positions the zones and may call back into pageComponent.
		updateSize();
	}

	private HeaderFooter createHeaderFooter(int type) {
		// The zone starts at the origin with width 0. updatePositionsForHeadersFooters gives it
		// its real bounds between the margins.
		HeaderFooter headerFooter = new HeaderFooter(0, 0, 0, HEADER_FOOTER_HEIGHT);
		headerFooter.setTypeOfElement(type);
		headerFooter.setOwnerPage(this);
		return headerFooter;
	}

	private GUIReportEditor getEditor() {
		return pageComponent == null ? null : pageComponent.getGuiReportEditor();
	}

	// ---------------------------------------------------------------------------------------------
	// The report
	// ---------------------------------------------------------------------------------------------

	public static List<BasicElementGraphic> getListToPast() {
		// A static list, so a copy in one tab can be pasted in another; setListToPast replaces it
		// for every page.
		return listToPast;
	}

	public static void setListToPast(List<BasicElementGraphic> listToPast) {
		Page.listToPast = listToPast;
	}

	public List<BasicElementGraphic> getListElementsGraphic() {
		return listElementsGraphic;
	}

	private List<HeaderFooter> getHeadersFooters() {
		// A new list each call, in the fixed order document header, page header, page footer,
		// document footer. Painting, hit testing and save all use this order.
		List<HeaderFooter> list = new ArrayList<HeaderFooter>();
		list.add(headerDoc);
		list.add(headerPage);
		list.add(footerPage);
		list.add(footerDoc);
		return list;
	}

	/** The selected elements, those of the sub-pages and of the header and footer zones included. */
	public List<BasicElementGraphic> getSelectedElements() {
		// A sub-page's selected elements come before the sub-page itself, and zone elements come
		// last. The first entry drives updatePageSelection and the popup menu.
		List<BasicElementGraphic> list = new ArrayList<BasicElementGraphic>();
		for (BasicElementGraphic beg : listElementsGraphic) {
			if (beg instanceof SubPage) {
				list.addAll(((SubPage) beg).getSelectedElements());
			}
			if (beg.isSelected()) {
				list.add(beg);
			}
		}
		for (HeaderFooter headerFooter : getHeadersFooters()) {
			for (BasicElementGraphic beg : headerFooter.getListElementsGraphic()) {
				if (beg.isSelected()) {
					list.add(beg);
				}
			}
		}
		return list;
	}

	public void clearSelection() {
		for (BasicElementGraphic beg : listElementsGraphic) {
			if (beg instanceof SubPage) {
				((SubPage) beg).deselectAll();
			}
			beg.setSelected(false);
		}
		for (HeaderFooter headerFooter : getHeadersFooters()) {
			for (BasicElementGraphic beg : headerFooter.getListElementsGraphic()) {
				beg.setSelected(false);
			}
		}
	}

	public BasicElementGraphic getElementToDraw() {
		return elementToDraw;
	}

	public void setElementToDraw(BasicElementGraphic elementToDraw) {
		this.elementToDraw = elementToDraw;
		// Crosshair while an element waits to be drawn, default cursor otherwise.
		setCursor(Cursor.getPredefinedCursor(elementToDraw == null ? Cursor.DEFAULT_CURSOR : Cursor.CROSSHAIR_CURSOR));
	}

	public void refresh() {
		repaint();
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
		refresh();
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		// Only stores the zoom. updateSize applies it to the component's size.
		this.scale = scale;
	}

	/** Sizes the component from the format, the orientation and the zoom, and lays the tab out again. */
	public void updateSize() {
		// Truncated to int: a width of 595 pixels at scale 1.5 gives 892, not 892.5.
		int width = (int) (formatPage.getWidthInPixels(orientation) * scale);
		int height = (int) (formatPage.getHeightInPixels(orientation) * scale);
		setSize(width, height);
		// The preferred size is set as well, so layout managers get the same size.
		setPreferredSize(getSize());
		// Zones are recomputed in unscaled coordinates, independent of the zoom.
		updatePositionsForHeadersFooters();
		if (pageComponent != null) {
			pageComponent.updateLayoutContent();
			pageComponent.revalidate();
		}
		refresh();
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Depth-first: each sub-page is checked, then the sub-pages nested in it. Returns null when no
	 * id matches.
	 */
	public SubPage getSubPage(int idSubPage) {
		for (BasicElementGraphic beg : listElementsGraphic) {
			if (beg instanceof SubPage) {
				SubPage subPage = (SubPage) beg;
				if (subPage.getId() == idSubPage) {
					return subPage;
				}
				subPage = subPage.getSubPage(idSubPage);
				if (subPage != null) {
					return subPage;
				}
			}
		}
		return null;
	}

	private List<SubPage> getListSubPages() {
		List<SubPage> list = new ArrayList<SubPage>();
		for (BasicElementGraphic beg : listElementsGraphic) {
			if (beg instanceof SubPage) {
				list.add((SubPage) beg);
				// Each sub-page is listed before those nested in it; getContainerAt relies on this
				// order.
				list.addAll(((SubPage) beg).getListSubPages());
			}
		}
		return list;
	}

	public int getCountSubPages() {
		return getListSubPages().size();
	}

	/** The elements linked to the sub-page, those inside the sub-pages included. */
	public List<BasicElementGraphic> getListElementGraphic(int idSubPage) {
		return getListElementGraphic(idSubPage, false);
	}

	/** The elements linked to the sub-page: only the page's own when direct, else those inside the sub-pages too. */
	public List<BasicElementGraphic> getListElementGraphic(int idSubPage, boolean direct) {
		List<BasicElementGraphic> list = new ArrayList<BasicElementGraphic>();
		for (BasicElementGraphic beg : listElementsGraphic) {
			if (beg.getIdSubPage() == idSubPage) {
				list.add(beg);
			}
			if (!direct && beg instanceof SubPage) {
				list.addAll(((SubPage) beg).getListElementGraphic(idSubPage));
			}
		}
		return list;
	}

	public List<DynamicColumnField> getDynamicColumnFileds() {
		List<DynamicColumnField> list = new ArrayList<DynamicColumnField>();
		// The page's own elements plus those of every sub-page found by getListSubPages, so
		// dynamic columns inside sub-pages are found too.
		List<BasicElementGraphic> all = new ArrayList<BasicElementGraphic>(listElementsGraphic);
		for (SubPage subPage : getListSubPages()) {
			all.addAll(subPage.getListElementsGraphic());
		}
		for (BasicElementGraphic beg : all) {
			if (beg instanceof DynamicColumnField) {
				list.add((DynamicColumnField) beg);
			}
		}
		return list;
	}

	/** The page's elements at the height of the dynamic column and at its right, which its columns push. */
	public List<BasicElementGraphic> getListElementGraphiqueSameHorizontalLevel(DynamicColumnField dcf) {
		List<BasicElementGraphic> list = new ArrayList<BasicElementGraphic>();
		for (BasicElementGraphic beg : listElementsGraphic) {
			// Only an exact Y match counts: an element one pixel lower, or one at the column's
			// left, is not pushed.
			if (beg != dcf && !(beg instanceof DynamicColumnField) && beg.getY() == dcf.getY()
					&& beg.getX() > dcf.getX()) {
				list.add(beg);
			}
		}
		return list;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	public HeaderFooter getHeaderPage() {
		return headerPage;
	}

	public HeaderFooter getHeaderDoc() {
		return headerDoc;
	}

	public HeaderFooter getFooterPage() {
		return footerPage;
	}

	public HeaderFooter getFooterDoc() {
		return footerDoc;
	}

	public void setHeaderFooter(HeaderFooter headerFooter) {
		headerFooter.setOwnerPage(this);
		// Any type other than the three named here replaces the document header.
		switch (headerFooter.getTypeOfElement()) {
		case HeaderFooter.TYPE_HEADER_PAGE:
			headerPage = headerFooter;
			break;
		case HeaderFooter.TYPE_FOOTER_PAGE:
			footerPage = headerFooter;
			break;
		case HeaderFooter.TYPE_FOOTER_DOC:
			footerDoc = headerFooter;
			break;
		default:
			headerDoc = headerFooter;
			break;
		}
		// The new zone, and the others below it, are re-stacked at once.
		updatePositionsForHeadersFooters();
	}

	/**
	 * Stacks the visible zones between the margins: the document header then the page header at the top, the page
	 * footer then the document footer at the bottom. A zone's elements move with it.
	 */
	public void updatePositionsForHeadersFooters() {
		// Usable width, for example 595 - 20 - 20 = 555.
		int width = formatPage.getWidthInPixels(orientation) - marginLeft - marginRight;
		int top = marginTop;
		int bottom = formatPage.getHeightInPixels(orientation) - marginBottom;
		// Headers stack downward from the top margin. With both visible and 60 high, the document
		// header sits at y 20 and the page header at y 80.
		for (HeaderFooter headerFooter : new HeaderFooter[] { headerDoc, headerPage }) {
			placeHeaderFooter(headerFooter, top, width);
			// A hidden zone is still placed but takes no room, so the next zone moves into its
			// place.
			if (headerFooter.isVisible()) {
				top += headerFooter.getHeight();
			}
		}
		// Footers stack upward, with the document footer placed first so it ends up lowest. With
		// height 842 and margin 20, bottom is 822, the document footer goes at 762 and the page
		// footer at 702.
		for (HeaderFooter headerFooter : new HeaderFooter[] { footerDoc, footerPage }) {
			placeHeaderFooter(headerFooter, bottom - headerFooter.getHeight(), width);
			if (headerFooter.isVisible()) {
				bottom -= headerFooter.getHeight();
			}
		}
	}

	private void placeHeaderFooter(HeaderFooter headerFooter, int y, int width) {
		// The delta is taken from the old position before setBounds. Moving a zone from y 20 to y
		// 80 gives (0, 60), which keeps each element's offset inside the zone.
		Point delta = new Point(marginLeft - headerFooter.getX(), y - headerFooter.getY());
		// A zone of height 0 is given height 1.
		int height = Math.max(headerFooter.getHeight(), 1);
		headerFooter.setBounds(marginLeft, y, width, height);
		for (BasicElementGraphic beg : headerFooter.getListElementsGraphic()) {
			beg.translate(delta);
		}
	}

	public FormatPage getFormatPage() {
		return formatPage;
	}

	/** The page keeps its own copy of another format, so that resizing it changes no other page. */
	public void setFormatPage(FormatPage formatPage) {
		// An equal format leaves both the page and the modified flag unchanged.
		if (!formatPage.equals(this.formatPage)) {
			this.formatPage = formatPage.copy();
			modified = true;
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		if (this.orientation != orientation) {
			this.orientation = orientation;
			modified = true;
			updateSize();
		}
	}

	public void setMargins(int marginLeft, int marginRight, int marginTop, int marginBottom) {
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		updatePositionsForHeadersFooters();
	}

	public String getQuerySQL() {
		return querySQL;
	}

	public void setQuerySQL(String querySQL) {
		this.querySQL = querySQL == null ? "" : querySQL;
	}

	/** The page's database configuration, else its editor's. */
	public SGBDConfig getSgbdConfig() {
		// Returns the page's own configuration when it is set or when there is no editor (then
		// possibly null), otherwise the editor's.
		return sgbdConfig != null || getEditor() == null ? sgbdConfig : getEditor().getSgbdConfig();
	}

	public void setSgbdConfig(SGBDConfig sgbdConfig) {
		this.sgbdConfig = sgbdConfig;
	}

	public Map<Object, Object> getParameters() {
		return parameters;
	}

	public void addParameter(Object name, Object value) {
		// Unlike setParameter, this marks the report modified.
		parameters.put(name, value);
		modified = true;
	}

	public void setParameter(Object name, Object value) {
		parameters.put(name, value);
	}

	public void removeParameter(String name) {
		parameters.remove(name);
		modified = true;
	}

	/** The values of the database fields for the current row of the query. */
	public Map<String, String> getFields() {
		return fields;
	}

	public File getFileReport() {
		return fileReport;
	}

	public void setFileReport(File fileReport) {
		this.fileReport = fileReport;
		// A new file counts as saved, so the modified flag is cleared.
		modified = false;
	}

	/** The report file's name without its extension, at least three characters long (a temporary file's prefix). */
	public String getFileReportName() {
		// The regex removes only the last extension: "a.b.xml" gives "a.b", "ab" gives "ab___",
		// and no file gives "report".
		String name = fileReport == null ? "report" : fileReport.getName().replaceAll("\\.[^.]*$", "");
		return name.length() < 3 ? name + "___" : name;
	}

	public boolean isSavedInFile() {
		return fileReport != null;
	}

	// ---------------------------------------------------------------------------------------------
	// XML
	// ---------------------------------------------------------------------------------------------

	private static String attribute(String name, Object value) {
		// Builds ` name='escaped value'` with a leading space; null becomes an empty value.
		return " " + name + "='" + StringUtils.xmlEscapeText(value == null ? "" : value.toString()) + "'";
	}

	/** Writes the report to its file, in the XML that GUIReportEditor opens. */
	public void save() {
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n<report");
		xml.append(attribute("pageFormat", formatPage.getName()));
		xml.append(attribute("pageWidth", formatPage.getWidth()));
		xml.append(attribute("pageHeight", formatPage.getHeight()));
		xml.append(attribute("orientation", orientation));
		// the query stays last on the line: GUIReportEditor.getSQLQueryFromModel reads querySQL='...'
		xml.append(attribute("querySQL", querySQL).replace("\n", "&#10;").replace("\r", "&#13;")).append(">\n");
		xml.append("\t<margins").append(attribute("marginLeft", marginLeft)).append(attribute("marginRight", marginRight))
				.append(attribute("marginTop", marginTop)).append(attribute("marginBottom", marginBottom)).append("/>\n");
		// Through getSgbdConfig, the editor's configuration is written when the page has none;
		// with no configuration every attribute is empty.
		SGBDConfig config = getSgbdConfig();
		xml.append("\t<sgbdConfig").append(attribute("host", config == null ? "" : config.getHost()))
				.append(attribute("port", config == null ? "" : config.getPort()))
				.append(attribute("dbName", config == null ? "" : config.getDataBase()))
				.append(attribute("dbUser", config == null ? "" : config.getUser()))
				.append(attribute("dbPwd", config == null ? "" : config.getPassword())).append("/>\n");
		xml.append("\t<parameters>\n");
		for (Map.Entry<Object, Object> parameter : parameters.entrySet()) {
			xml.append("\t\t<parameter").append(attribute("name", parameter.getKey()))
					.append(attribute("value", parameter.getValue())).append("/>\n");
		}
		xml.append("\t</parameters>\n\t<headersFooters>\n");
		for (HeaderFooter headerFooter : getHeadersFooters()) {
			// The zones are written in getHeadersFooters order, before the free elements.
			xml.append(headerFooter.toXML("\t\t")).append("\n");
		}
		xml.append("\t</headersFooters>\n");
		for (BasicElementGraphic beg : listElementsGraphic) {
			xml.append(beg.toXML("\t")).append("\n");
		}
		xml.append("</report>\n");
		// Writes to fileReport, so a file must be set (isSavedInFile) before saving.
		FilesAndLaunchUtils.createFileFromText(fileReport, xml.toString());
		modified = false;
	}

	// ---------------------------------------------------------------------------------------------
	// PDF
	// ---------------------------------------------------------------------------------------------

	public int getNbrePage() {
		return nbrePage;
	}

	public boolean hasGlobalParametersAfeterClosing() {
		return !listGlobalParametersAfterClosing.isEmpty();
	}

	/** The texts whose value is only known once the document is closed (the number of pages). */
	public List<BasicElementGraphic> getListGlobalParametersAfterClosing() {
		return listGlobalParametersAfterClosing;
	}

	/** Does the element print on the current page: at the start of an instance, or on a page added after it. */
	private boolean isForCurrentPage(BasicElementGraphic beg, boolean instanceStart) {
		// Every-page elements print on any sheet, and even or odd ones by parity (sheet 2 is even,
		// sheet 3 odd). First-appearance elements print only at an instance start, and first-page
		// ones only there and on sheet 1.
		if (beg.isForEatchPage() || (beg.isForEvenPage() && nbrePage % 2 == 0)
				|| (beg.isForOddPage() && nbrePage % 2 == 1)) {
			return true;
		}
		return instanceStart && (beg.isForFirstAparition() || (beg.isForFirstPage() && nbrePage == 1));
	}

	/** With columns, the sub-page prints the dynamic column titles and pushes the elements beside them itself. */
	private List<BasicElementGraphic> getElementsPrintedWithDynamicColumns() {
		List<BasicElementGraphic> list = new ArrayList<BasicElementGraphic>();
		List<DynamicColumnField> dcfs = getDynamicColumnFileds();
		if (columns != null && !dcfs.isEmpty()) {
			// Without columns or dynamic fields the list is empty, and nothing is held back from
			// the normal loop.
			list.addAll(dcfs);
			list.addAll(getListElementGraphiqueSameHorizontalLevel(dcfs.get(0)));
		}
		return list;
	}

	private void generatePDFElement(BasicElementGraphic beg, PDFCreator pdf) {
		// Each page-number text is remembered once, even when it prints on many sheets, so its
		// value can be written when the document closes.
		if (beg instanceof StaticText && ElementGraphic.TXT_PARAMETER_NUMBER_PAGE.equals(beg.getTextNameParameter())
				&& !listGlobalParametersAfterClosing.contains(beg)) {
			listGlobalParametersAfterClosing.add(beg);
		}
		// Database fields get the current row's values before they are drawn.
		fillFromRow(beg);
		beg.generatePDFElement(pdf);
	}

	/** A database field of the page takes its value from the current row of the query. */
	private void fillFromRow(BasicElementGraphic beg) {
		if (beg instanceof DataBaseField) {
			String value = fields.get(((DataBaseField) beg).getFieldName());
			((DataBaseField) beg).setFieldValue(value == null ? "" : value);
		}
	}

	private void generatePDFHeaderFooter(HeaderFooter headerFooter, PDFCreator pdf) {
		for (BasicElementGraphic beg : headerFooter.getListElementsGraphic()) {
			fillFromRow(beg);
		}
		headerFooter.generatePDFElement(pdf);
	}

	/** Renders one instance of the report (one row of the query) from a new page. */
	public void createPDFPage(PDFCreator pdf) {
		// A different PDFCreator means a new document: the counter and page-number list restart,
		// and the first sheet needs no newPage. The same creator means a further row, which starts
		// a new sheet.
		if (pdf != currentPdf) {
			currentPdf = pdf;
			nbrePage = 0;
			listGlobalParametersAfterClosing.clear();
		} else {
			pdf.newPage();
		}
		nbrePage++;
		// After the increment the first row gives 1, so the document header prints only on the
		// first sheet of the document.
		if (nbrePage == 1) {
			generatePDFHeaderFooter(headerDoc, pdf);
		}
		generatePDFHeaderFooter(headerPage, pdf);
		generatePDFHeaderFooter(footerPage, pdf);
		List<BasicElementGraphic> printedWithDynamicColumns = getElementsPrintedWithDynamicColumns();
		// The loop index lives in a field so that addPDFPage can see how far the loop has got.
		for (indexOfElementInProgress = 0; indexOfElementInProgress < listElementsGraphic.size(); indexOfElementInProgress++) {
			BasicElementGraphic beg = listElementsGraphic.get(indexOfElementInProgress);
			// Elements tied to a sub-page, those not due on this sheet, and those the sub-page
			// prints with the dynamic columns are skipped.
			if (!beg.isLinkedToSubPage() && isForCurrentPage(beg, true) && !printedWithDynamicColumns.contains(beg)) {
				generatePDFElement(beg, pdf);
			}
		}
		// Last-page elements print after all the others, at the end of each instance.
		for (BasicElementGraphic beg : listElementsGraphic) {
			if (!beg.isLinkedToSubPage() && beg.isForLastPage()) {
				generatePDFElement(beg, pdf);
			}
		}
	}

	/** Prints the document footer, once, on the last page of the document. */
	public void generatePDFFooterDoc(PDFCreator pdf) {
		generatePDFHeaderFooter(footerDoc, pdf);
	}

	/** Starts a new page within the instance and prints again the elements repeated on it. */
	public void addPDFPage(PDFCreator pdf) {
		// The document header and the first-page and first-appearance elements are not repeated
		// here, since instanceStart is false.
		pdf.newPage();
		nbrePage++;
		generatePDFHeaderFooter(headerPage, pdf);
		generatePDFHeaderFooter(footerPage, pdf);
		// Only elements already reached: with index 3, elements 0 to 2 are the candidates.
		for (int index = 0; index < indexOfElementInProgress && index < listElementsGraphic.size(); index++) {
			BasicElementGraphic beg = listElementsGraphic.get(index);
			// Sub-pages are excluded, as are elements tied to a sub-page.
			if (!(beg instanceof SubPage) && !beg.isLinkedToSubPage() && isForCurrentPage(beg, false)) {
				generatePDFElement(beg, pdf);
			}
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Painting
	// ---------------------------------------------------------------------------------------------

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		int width = getWidth(), height = getHeight();
		if (showGrid) {
			// Screen pixels per millimetre: resolution divided by 25.4 times the zoom. With a
			// resolution of 72 at scale 1 that is about 2.83.
			double mm = FormatPage.getResolution() / 25.4 * scale;
			for (int i = 0; i * mm < Math.max(width, height); i++) {
				// Every tenth line is darker, marking whole centimetres.
				g2.setColor(i % 10 == 0 ? new Color(200, 200, 230) : new Color(235, 235, 245));
				g2.drawLine((int) (i * mm), 0, (int) (i * mm), height);
				g2.drawLine(0, (int) (i * mm), width, (int) (i * mm));
			}
		}
		g2.setColor(Color.LIGHT_GRAY);
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 3, 3 }, 0));
		// The dashed margin rectangle uses scaled margins, so it stays aligned with the zones at
		// any zoom.
		g2.drawRect((int) (marginLeft * scale), (int) (marginTop * scale), (int) (width - (marginLeft + marginRight) * scale),
				(int) (height - (marginTop + marginBottom) * scale));
		g2.setStroke(new BasicStroke(1));
		// Zones paint before the free elements, so elements appear over them.
		for (HeaderFooter headerFooter : getHeadersFooters()) {
			headerFooter.draw(g2, scale);
		}
		for (BasicElementGraphic beg : listElementsGraphic) {
			beg.draw(g2, scale);
		}
		// The element being drawn is not in any list yet, so it is painted here on top.
		if (elementInCreation != null) {
			elementInCreation.draw(g2, scale);
		}
		// The rubber band is already in screen coordinates, so it is drawn unscaled.
		if (rubberBand != null) {
			g2.setColor(Color.BLUE);
			g2.draw(rubberBand);
		}
		g2.dispose();
	}

	// ---------------------------------------------------------------------------------------------
	// Mouse and keys
	// ---------------------------------------------------------------------------------------------

	private Point toPagePoint(Point screenPoint) {
		// Rounds rather than truncates: screen (151, 40) at scale 1.5 gives page (101, 27).
		return new Point((int) Math.round(screenPoint.x / scale), (int) Math.round(screenPoint.y / scale));
	}

	/** The element under the point (screen pixels), the innermost first; null when there is none. */
	private BasicElementGraphic getElementAt(Point point) {
		// Walks backwards, so the element drawn on top is found first.
		for (int i = listElementsGraphic.size() - 1; i >= 0; i--) {
			BasicElementGraphic beg = listElementsGraphic.get(i);
			// When a dynamic column is selected, its value model is hit before the column itself.
			if (beg instanceof DynamicColumnField && beg.isSelected()
					&& ((DynamicColumnField) beg).getParameterValueModel().isPointIn(point, scale)) {
				return ((DynamicColumnField) beg).getParameterValueModel();
			}
			if (beg.isPointIn(point, scale)) {
				return beg instanceof SubPage ? ((SubPage) beg).getSelectedElement(point) : beg;
			}
		}
		// Zones are tested after the free elements. Only their elements can be returned, never the
		// zone itself.
		for (HeaderFooter headerFooter : getHeadersFooters()) {
			if (!headerFooter.isVisible()) {
				continue;
			}
			for (BasicElementGraphic beg : headerFooter.getListElementsGraphic()) {
				if (beg.isPointIn(point, scale)) {
					return beg;
				}
			}
		}
		return null;
	}

	/** The innermost sub-page, else the visible header or footer zone, that holds the page point. */
	private BasicElementGraphic getContainerAt(Point pagePoint) {
		SubPage container = null;
		for (SubPage subPage : getListSubPages()) {
			// The point is in page coordinates, hence scale 1.0. The last match is kept, and since
			// parents come before nested sub-pages in getListSubPages, that is the innermost one.
			if (subPage.isPointIn(pagePoint, 1.0)) {
				container = subPage;
			}
		}
		if (container != null) {
			return container;
		}
		for (HeaderFooter headerFooter : getHeadersFooters()) {
			if (headerFooter.isVisible() && headerFooter.isPointIn(pagePoint, 1.0)) {
				return headerFooter;
			}
		}
		return null;
	}

	private void pageMousePressed(MouseEvent evt) {
		// Needed so the Delete key binding receives the key.
		requestFocusInWindow();
		Point pagePoint = toPagePoint(evt.getPoint());
		lastPagePoint = pagePoint;
		// A right press selects the element under it only when that element is not already
		// selected, so a multiple selection survives for the menu.
		if (evt.isPopupTrigger() || SwingUtilities.isRightMouseButton(evt)) {
			BasicElementGraphic beg = getElementAt(evt.getPoint());
			if (beg != null && !beg.isSelected()) {
				clearSelection();
				beg.setSelected(true);
			}
			updatePageSelection();
			refresh();
			showPopupMenu(evt);
			return;
		}
		if (elementToDraw != null) {
			// The palette instance itself becomes the new element, with both points at the press
			// point.
			elementInCreation = elementToDraw;
			elementInCreation.setOwnerPage(this);
			setPoints(elementInCreation, pagePoint, pagePoint);
			return;
		}
		// Edges of selected elements are tested before the hit test, so grabbing an edge resizes
		// instead of moving.
		for (BasicElementGraphic beg : getSelectedElements()) {
			int edge = beg.isInTheEdge(evt.getPoint(), scale);
			if (edge != ElementGraphic.NO_IN_EDGE) {
				elementResized = beg;
				edgeResized = edge;
				return;
			}
		}
		BasicElementGraphic beg = getElementAt(evt.getPoint());
		if (beg != null) {
			// Ctrl toggles one element. A plain press on an already selected element keeps the
			// whole selection so that it moves together.
			if (evt.isControlDown()) {
				beg.setSelected(!beg.isSelected());
			} else if (!beg.isSelected()) {
				clearSelection();
				selectElement(beg);
			}
			moving = true;
		} else {
			if (!evt.isControlDown()) {
				clearSelection();
			}
			// A press on empty space starts a rubber band in screen coordinates; Ctrl keeps the
			// current selection.
			rubberBandStart = evt.getPoint();
			rubberBand = new java.awt.Rectangle(rubberBandStart);
		}
		updatePageSelection();
		refresh();
	}

	/** Selects the element; the value model of a dynamic column keeps its column selected. */
	private void selectElement(BasicElementGraphic beg) {
		for (DynamicColumnField dcf : getDynamicColumnFileds()) {
			if (dcf.getParameterValueModel() == beg) {
				dcf.setSelected(true);
			}
		}
		beg.setSelected(true);
	}

	/**
	 * Only lines and rectangles are changed. The points are copied, so the callers' Points are not
	 * shared with the element.
	 */
	private static void setPoints(BasicElementGraphic beg, Point point1, Point point2) {
		if (beg instanceof Line) {
			((Line) beg).setPoint1(new Point(point1));
			((Line) beg).setPoint2(new Point(point2));
		} else if (beg instanceof Rectangle) {
			((Rectangle) beg).setPoint1(new Point(point1));
			((Rectangle) beg).setPoint2(new Point(point2));
		}
	}

	private void pageMouseDragged(MouseEvent evt) {
		// Right drags are ignored, leaving the popup selection alone.
		if (SwingUtilities.isRightMouseButton(evt)) {
			return;
		}
		Point pagePoint = toPagePoint(evt.getPoint());
		showMousePosition(pagePoint);
		if (elementInCreation != null) {
			// The first point stays put while the second follows the mouse.
			Point start = elementInCreation instanceof Line ? ((Line) elementInCreation).getPoint1()
					: ((Rectangle) elementInCreation).getPoint1();
			setPoints(elementInCreation, start, pagePoint);
		} else if (lastPagePoint != null && (elementResized != null || moving)) {
			// Deltas are in page pixels: going from (100, 50) to (103, 48) gives (3, -2).
			int dx = pagePoint.x - lastPagePoint.x, dy = pagePoint.y - lastPagePoint.y;
			// A drag that rounds to no move changes nothing and leaves the modified flag alone.
			if (dx == 0 && dy == 0) {
				return;
			}
			if (elementResized != null) {
				// Only the grabbed element is resized, even when several are selected.
				elementResized.resize(edgeResized, dx, dy);
			} else {
				for (BasicElementGraphic beg : getSelectedElements()) {
					beg.translate(new Point(dx, dy));
				}
			}
			lastPagePoint = pagePoint;
			modified = true;
			updatePageSelection();
		} else if (rubberBandStart != null) {
			// The band is rebuilt from its start on each drag so it can also shrink; add stretches
			// it to the pointer.
			rubberBand = new java.awt.Rectangle(rubberBandStart);
			rubberBand.add(evt.getPoint());
		}
		refresh();
	}

	private void pageMouseReleased(MouseEvent evt) {
		// The popup trigger can come on release rather than press, depending on the platform.
		if (evt.isPopupTrigger()) {
			showPopupMenu(evt);
		}
		if (elementInCreation != null) {
			BasicElementGraphic beg = elementInCreation;
			elementInCreation = null;
			// After conformationPoints, a click with no drag (isPoint) gets the default size from
			// the release point.
			beg.conformationPoints();
			if (beg.isPoint()) {
				Point point1 = toPagePoint(evt.getPoint());
				setPoints(beg, point1, new Point(point1.x + DEFAULT_ELEMENT_WIDTH,
						point1.y + (beg instanceof Line ? 0 : DEFAULT_ELEMENT_HEIGHT)));
			}
			// The container is looked up at the element's top-left page point. A new sub-page
			// never goes into another container here; it joins the page list.
			BasicElementGraphic container = beg instanceof SubPage ? null : getContainerAt(new Point(beg.getX(), beg.getY()));
			if (container instanceof SubPage) {
				((SubPage) container).addElementGraphics(beg);
			} else if (container instanceof HeaderFooter) {
				((HeaderFooter) container).addElementGraphics(beg);
			} else {
				listElementsGraphic.add(beg);
			}
			// The new element becomes the only selection.
			clearSelection();
			selectElement(beg);
			modified = true;
			// Drawing mode ends after one element, and the palette is cleared to match.
			setElementToDraw(null);
			if (getEditor() != null) {
				getEditor().unselectElementsPalette();
			}
		} else if (rubberBand != null) {
			// The rubber band selects only free elements of the page, not zone elements or those
			// inside sub-pages.
			for (BasicElementGraphic beg : listElementsGraphic) {
				if (beg.isInRectangel(rubberBand, scale)) {
					selectElement(beg);
				}
			}
		}
		// Gesture state is reset on every release, whatever the gesture was.
		elementResized = null;
		moving = false;
		rubberBand = null;
		rubberBandStart = null;
		updatePageSelection();
		refresh();
	}

	private void pageMouseClicked(MouseEvent evt) {
		// Only a left double click edits text in place.
		if (evt.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(evt)) {
			return;
		}
		BasicElementGraphic beg = getElementAt(evt.getPoint());
		// Only plain StaticText instances (not subclasses) that are simple texts can be edited in
		// place.
		if (beg == null || beg.getClass() != StaticText.class || !((StaticText) beg).isSimplteText()) {
			return;
		}
		StaticText staticText = (StaticText) beg;
		// The text's scaled position is converted to screen coordinates, so the input layer opens
		// over the text.
		Point location = new Point(staticText.getX(scale), staticText.getY(scale));
		SwingUtilities.convertPointToScreen(location, this);
		String text = InputTextLayer.showLayer(location, staticText.getTypeField(), staticText.getText());
		// The text is marked modified only when it actually changed.
		if (!text.equals(staticText.getText())) {
			staticText.setText(text);
			modified = true;
		}
		refresh();
	}

	private void pageMouseMoved(MouseEvent evt) {
		showMousePosition(toPagePoint(evt.getPoint()));
		// A hand cursor over a resize edge of any selected element, otherwise crosshair in drawing
		// mode or the default.
		int cursor = elementToDraw != null ? Cursor.CROSSHAIR_CURSOR : Cursor.DEFAULT_CURSOR;
		for (BasicElementGraphic beg : getSelectedElements()) {
			if (beg.isInTheEdge(evt.getPoint(), scale) != ElementGraphic.NO_IN_EDGE) {
				cursor = Cursor.HAND_CURSOR;
			}
		}
		setCursor(Cursor.getPredefinedCursor(cursor));
	}

	private void showMousePosition(Point pagePoint) {
		GUIReportEditor editor = getEditor();
		if (editor != null) {
			// Shows unscaled page coordinates, the same units the elements use.
			editor.getlPosMouseX().setText("X : " + pagePoint.x);
			editor.getlPosMouseY().setText("Y : " + pagePoint.y);
		}
	}

	private void deleteSelectedElements() {
		List<BasicElementGraphic> selected = getSelectedElements();
		for (BasicElementGraphic beg : selected) {
			// An element not in the page list is removed from every sub-page and every zone,
			// whichever holds it.
			if (!listElementsGraphic.remove(beg)) {
				for (SubPage subPage : getListSubPages()) {
					subPage.deleteElemengGraphique(beg);
				}
				for (HeaderFooter headerFooter : getHeadersFooters()) {
					headerFooter.getListElementsGraphic().remove(beg);
				}
			}
		}
		// An empty selection changes nothing and leaves the flag unset.
		if (!selected.isEmpty()) {
			modified = true;
			updatePageSelection();
			refresh();
		}
	}

	/** The editor's popup menu, with the entries that the selection can use. */
	private void showPopupMenu(MouseEvent evt) {
		GUIReportEditor editor = getEditor();
		if (editor == null) {
			return;
		}
		List<BasicElementGraphic> selected = getSelectedElements();
		JPopupMenu popupMenu = editor.getPopupMenuReport();
		// The editor's shared menu is emptied and refilled on each call.
		popupMenu.removeAll();
		editor.getMiEditionPast().setEnabled(!listToPast.isEmpty());
		popupMenu.add(editor.getmEdition());
		if (!selected.isEmpty()) {
			BasicElementGraphic first = selected.get(0);
			popupMenu.add(editor.getmZOrder());
			editor.getmLinkSubPage().removeAll();
			// "Aucun" carries action command 0, and each sub-page item carries its id as action
			// command for the shared link listener.
			JMenuItem noSubPage = new JMenuItem("Aucun");
			noSubPage.setActionCommand("0");
			noSubPage.addActionListener(editor.getAlLinkSubPageItems());
			editor.getmLinkSubPage().add(noSubPage);
			for (SubPage subPage : getListSubPages()) {
				JMenuItem item = new JMenuItem("Sub-Page " + subPage.getId());
				item.setActionCommand(String.valueOf(subPage.getId()));
				item.addActionListener(editor.getAlLinkSubPageItems());
				editor.getmLinkSubPage().add(item);
			}
			popupMenu.add(editor.getmLinkSubPage());
			// Entries specific to one kind of element follow the first selected element only.
			if (first instanceof StaticText) {
				StaticText staticText = (StaticText) first;
				popupMenu.add(editor.getmAlignement());
				selectAlignementItems(editor, staticText);
				if (staticText.isStaticText()) {
					editor.getMiForDynamicCol().setSelected(staticText.isForDynamicColumns());
					editor.getMiLineInSubPage().setSelected(staticText.isLineInSubPage());
					popupMenu.add(editor.getSepMiForDynamicCol());
					popupMenu.add(editor.getMiForDynamicCol());
					popupMenu.add(editor.getMiLineInSubPage());
				}
			}
			if (first instanceof DataBaseField) {
				editor.getMiArticleDefini().setSelected(((DataBaseField) first).isArticleDefini());
				popupMenu.add(editor.getMiArticleDefini());
			}
			if (first instanceof ImageField) {
				popupMenu.add(editor.getMiOpenImageFile());
			}
			popupMenu.add(editor.getSepElementGraphicProperties());
			popupMenu.add(editor.getMiElementGraphicProperties());
		}
		editor.getMiGrilleMilimitre().setSelected(showGrid);
		popupMenu.add(editor.getSepPageProperties());
		popupMenu.add(editor.getMiGrilleMilimitre());
		popupMenu.add(editor.getMiPageProperties());
		popupMenu.show(this, evt.getX(), evt.getY());
	}

	private static void selectAlignementItems(GUIReportEditor editor, StaticText staticText) {
		int horizontal = staticText.getHorizontalAlignement(), vertical = staticText.getVerticalAlignement();
		editor.getRmiAHLeft().setSelected(horizontal == ElementGraphic.LEFT);
		editor.getRmiAHCenter().setSelected(horizontal == ElementGraphic.CENTER);
		editor.getRmiAHRight().setSelected(horizontal == ElementGraphic.RIGHT);
		editor.getRmiAVTop().setSelected(vertical == ElementGraphic.TOP);
		editor.getRmiAVMiddle().setSelected(vertical == ElementGraphic.MIDDLE);
		editor.getRmiAVBottom().setSelected(vertical == ElementGraphic.BOTTOM);
	}

	/** Brings the editor's tool bar and status bar in step with the selection and the page. */
	@SuppressWarnings("unchecked")
	public void updatePageSelection() {
		GUIReportEditor editor = getEditor();
		if (editor == null) {
			return;
		}
		List<BasicElementGraphic> selected = getSelectedElements();
		// The zoom is shown as a percentage: 1.25 shows 125.
		editor.getTfZoom().setText(String.valueOf((int) Math.round(scale * 100)));
		editor.getTfWidthPage().setText(StringUtils.doubleToString(formatPage.getWidth()));
		editor.getTfHeightPage().setText(StringUtils.doubleToString(formatPage.getHeight()));
		editor.getMiEditionPast().setEnabled(!listToPast.isEmpty());
		// The combo box is changed only when it shows a different format.
		if (!formatPage.equals(editor.getCbFormatPage().getSelectedItem())) {
			editor.getCbFormatPage().setSelectedItem(formatPage);
		}
		editor.getpDataBaseSubPage().setVisible(false);
		// With nothing selected the bounds label and position and size fields are blanked, and the
		// method stops there.
		if (selected.isEmpty()) {
			editor.getlBounds().setText(" ");
			for (JTextField field : new JTextField[] { editor.getTfPositionX(), editor.getTfPositionY(),
					editor.getTfSizeWidth(), editor.getTfSizeHeight() }) {
				field.setText("");
			}
			return;
		}
		BasicElementGraphic first = selected.get(0);
		editor.getlBounds().setText("x : " + first.getX() + ", y : " + first.getY() + ", largeur : "
				+ first.getWidth() + ", hauteur : " + first.getHeight());
		editor.getTfPositionX().setText(String.valueOf(first.getX()));
		editor.getTfPositionY().setText(String.valueOf(first.getY()));
		editor.getTfSizeWidth().setText(String.valueOf(first.getWidth()));
		editor.getTfSizeHeight().setText(String.valueOf(first.getHeight()));
		// The repetition type is copied only for a single selection, and only when it differs.
		if (selected.size() == 1 && editor.getCbRepetitionType().getSelectedIndex() != first.getRepetitionType()) {
			editor.getCbRepetitionType().setSelectedIndex(first.getRepetitionType());
		}
		if (first instanceof StaticText) {
			StaticText staticText = (StaticText) first;
			// Listeners are off while the font is copied in, so filling the panel does not fire
			// its actions.
			editor.getpFontsParameters().desableActionListner();
			editor.getpFontsParameters().setFontProperties(staticText.getFont());
			editor.getpFontsParameters().enableActionListener();
			if (staticText.isArabic()) {
				editor.getTsbArabic().setClicked(true, editor.getTsbArabic());
			} else {
				editor.getTsbFrench().setClicked(true, editor.getTsbFrench());
			}
			// Horizontal is clamped to 1..3 and vertical to 4..6 to index the 3x3 button grid. For
			// example, horizontal 2 and vertical 5 give (5-4)*3+2-1 = 4, the centre-middle button.
			int horizontal = Math.max(1, Math.min(3, staticText.getHorizontalAlignement()));
			int vertical = Math.max(4, Math.min(6, staticText.getVerticalAlignement()));
			TowStateButton[] alignements = { editor.getTsbAlignLeftTop(), editor.getTsbAlignCenterTop(),
					editor.getTsbAlignRightTop(), editor.getTsbAlignLeftMiddle(), editor.getTsbAlignCenterMiddle(),
					editor.getTsbAlignRightMiddle(), editor.getTsbAlignLeftBottom(), editor.getTsbAlignCenterBottom(),
					editor.getTsbAlignRightBottom() };
			TowStateButton alignement = alignements[(vertical - 4) * 3 + horizontal - 1];
			alignement.setClicked(true, alignement);
		}
		if (first instanceof SubPage && !((SubPage) first).getListFields().isEmpty()) {
			editor.getDlmListDataBaseFieldsSubPage().clear();
			for (String field : ((SubPage) first).getListFields()) {
				// For an aliased field only the alias is listed: "t.x as total" gives "total".
				if (field.contains(" as ")) {
					field = field.split(" as ")[1];
				}
				editor.getDlmListDataBaseFieldsSubPage().addElement(field.trim());
			}
			editor.getpDataBaseSubPage().setVisible(true);
		}
	}
}
