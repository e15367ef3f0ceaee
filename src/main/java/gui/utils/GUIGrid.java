package gui.utils;

import gui.utils.mytextfields.MyJTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXPanel;

import utils.StringUtils;

public class GUIGrid extends JXPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Constantes
	 */
	public static final int CELLS_TYPE_HEADER = 1;
	public static final int CELLS_TYPE_CONTENT = 2;

	public static final int COL_TYPE_FREE = 1;
	public static final int COL_TYPE_NUMERIC = 2;
	public static final int COL_TYPE_NATURAL = 3;
	public static final int COL_TYPE_NOTE_20 = 4;

	/**
	 * Couleur de surbrillance
	 */
	private Color rolloverColor = Color.YELLOW.brighter();

	/**
	 * Les éléments de structure de la grille
	 */
	private int rowCount = 100;
	private int colCount = 10;

	private CellsRow pHeaders;

	private JPanel pContent;
	private JScrollPane spContent;

	private List<CellsRow> rows = new ArrayList<>();
	private JXPanel pCells;
	private CellsColumn pRows;
	private int headerHeight = 25;

	private Vector<Integer> headerWidths = null;
	private Vector<Integer> colWidths = null;
	private Vector<Integer> rowHeights = null;
	private Vector<Integer> columnsType = new Vector<>();
	private Vector<Integer> colEditable = new Vector<>();

	private Vector<Vector<Object>> data = new Vector<>();

	private List<Color> alternatifColors = new ArrayList<>();

	/** The mouse listeners that the grid itself added to its cells, the only ones it removes. */
	private java.util.Set<MouseListener> mouseListenersGrid = new java.util.HashSet<>();
	private java.util.Set<MouseMotionListener> mouseMotionListenersGrid = new java.util.HashSet<>();

	/**
	 * Creates new form GUIGrid
	 */
	public GUIGrid() {
		initComponents();
	}

	/**
	 * Creates new JGrid form with (rowCount) row and (colCount) columns
	 *
	 * @param rowCount
	 * @param colCount
	 */
	public GUIGrid(int rowCount, int colCount) {
		// The counts must be set before initComponents, which sizes every vector and row from
		// them.
		setRowCount(rowCount);
		setColCount(colCount);
		initComponents();
		updateData();
	}

	/*
	 *
	 * INITIALISATION
	 */

	private void initComponents() {

		// colonnes éditables
		colEditable.clear();
		// At the start every column is editable.
		for (int i = 0; i < colCount; i++) {
			colEditable.add(i);
		}

		// ajustement automatique des largeurs et hauteur de colonnes et lignes et
		// entêtes

		// largeur des colonnes
		if (colWidths == null) {
			colWidths = new Vector<>();
		} else {
			colWidths.clear();
		}

		for (int i = 0; i < colCount; i++) {
			colWidths.add(-1);
		}

		// hauteur des lignes
		if (rowHeights == null) {
			rowHeights = new Vector<>();
		} else {
			rowHeights.clear();
		}

		for (int i = 0; i < rowCount; i++) {
			rowHeights.add(25);
		}

		// largeur des entêtes de lignes (colonne 0) et des entêtes de colonne
		if (headerWidths == null) {
			headerWidths = new Vector<>();
		} else {
			headerWidths.clear();
		}
		// There is one width per header cell. Index 0 is the first column, so the vector holds
		// colCount + 1 entries.
		for (int i = 0; i < colCount + 1; i++) {
			headerWidths.add(-1);
		}

		// type de colonnes par défaut
		columnsType.clear();
		for (int i = 0; i < colCount; i++) {
			columnsType.add(COL_TYPE_FREE);
		}

		// les entêtes
		pHeaders = new CellsRow(getColCount() + 1, CELLS_TYPE_HEADER);
		pHeaders.setColWidths(headerWidths);
		pHeaders.setRowHeight(headerHeight);

		// la première colonne
		pRows = new CellsColumn(getRowCount(), CELLS_TYPE_HEADER);
		pRows.setRowHeights(rowHeights);
		// The first column's width is header width 0.
		pRows.setColWidth(headerWidths.get(0));

		// les lignes
		updateRows();

		// les rangées de cellules
		pCells = new JXPanel();

		// le conteneur des cellules correspondates
		pContent = new JPanel();

		// ajout dans un scrollPane
		spContent = new JScrollPane(pContent);
		spContent.setBorder(null);

		// enlever la barre de défilement vertical
		// elle est ajustée par la hauteur des lignes
		spContent.getVerticalScrollBar().setVisible(false);

		allLayout();

		allEvents();
	}

	// on met à jour le nombre de lignes
	private void updateRows() {

		// Rows are only added here, never removed. setData trims the surplus itself.
		if (rows.size() >= getRowCount()) {
			return;
		}

		// couleur de fond alternatifs
		int nbreColors = alternatifColors.size();

		// ajout des rows correspondants
		while (rows.size() < getRowCount()) {

			// ajustement de la hauteur des lignes
			rowHeights.add(25);

			int i = rows.size();
			CellsRow row = new CellsRow(i, getColCount(), CELLS_TYPE_CONTENT);
			row.setColWidths(colWidths);
			// couleur de fond de la ligne en fonction de l'index de la ligne
			if (nbreColors > 0) {
				// The colour repeats by row index. With two colours, row 5 takes colour 1.
				row.setBackgroundColorAll(alternatifColors.get(i % nbreColors));
			}

			row.setColWidths(colWidths);
			// la nouvelle ligne prend le type et l'éditabilité de ses colonnes
			for (int j = 0; j < getColCount(); j++) {
				// A new row takes the stored type of each column, so columns typed before the rows
				// existed apply to them. Columns missing from colEditable start read-only.
				if (columnsType.get(j) != COL_TYPE_FREE) ((CellContent) row.getCell(j)).setCellType(columnsType.get(j));
				if (!colEditable.contains(j)) row.getCell(j).setReadOnly(true);
			}
			rows.add(row);
		}
	}

	// mise à jour de couleur d'une ligne particulière
	private void updateAlternativesColors(int numRow) {

		if (numRow < 0) {
			return;
		} else if (numRow >= rows.size()) {
			return;
		}

		int nbreColors = alternatifColors.size();

		if (nbreColors > 0) {
			rows.get(numRow).setBackgroundColorAll(alternatifColors.get(numRow % nbreColors));
		}
	}

	// mise à jour des couleurs de fond alternatifs
	private void updateAlternativesColors() {

		int nbreColors = alternatifColors.size();

		int i = 0;
		for (CellsRow row : rows) {

			if (nbreColors > 0) {
				row.setBackgroundColorAll(alternatifColors.get(i % nbreColors));
			}

			i++;
		}
	}

	// mise à jour du layout
	public void updateLayout() {

		// Both GroupLayouts are rebuilt from scratch. Setting the new groups adds the components
		// again, so a pRows replaced in setData takes the old one's place.
		pContent.removeAll();

		GroupLayout layoutPContent = (GroupLayout) pContent.getLayout();

		layoutPContent.setHorizontalGroup(
				layoutPContent.createSequentialGroup().addComponent(pRows).addComponent(pCells));
		layoutPContent.setVerticalGroup(layoutPContent.createParallelGroup().addComponent(pRows).addComponent(pCells));

		removeAll();

		GroupLayout layout = (GroupLayout) getLayout();

		layout.setHorizontalGroup(layout.createParallelGroup().addComponent(pHeaders).addComponent(spContent));

		layout.setVerticalGroup(layout.createSequentialGroup().addComponent(pHeaders).addComponent(spContent));

		// les largeurs se calculent sur la grille : les parties y sont déjà
		pHeaders.updateLayout();
		pRows.updateLayout();
		updateContentLayout();

		updateUI();
	}

	// mise à jour du layout des contenus
	private void updateContentLayout() {

		// recalcule des lignes contenus
		updateRows();

		// mise à jour du layout
		pCells.removeAll();

		GroupLayout layoutPCells = (GroupLayout) pCells.getLayout();

		GroupLayout.ParallelGroup hg = layoutPCells.createParallelGroup();
		GroupLayout.SequentialGroup vg = layoutPCells.createSequentialGroup();

		for (int i = 0; i < getRowCount(); i++) {

			CellsRow row = rows.get(i);
			int numRow = rows.indexOf(row);

			hg.addComponent(row, 10, 10, Short.MAX_VALUE);
			vg.addComponent(row, rowHeights.get(numRow), rowHeights.get(numRow), rowHeights.get(numRow));
		}

		layoutPCells.setHorizontalGroup(hg);
		layoutPCells.setVerticalGroup(vg);

		for (int i = 0; i < getRowCount(); i++) {
			// Rows are laid out only after the groups are set. Once the rows are attached to the
			// grid they can read its width for automatic column widths.
			rows.get(i).updateLayout(true);
		}

		pCells.updateUI();
		updateUI();
	}

	// crée et initialise les layouts des différents éléments constituants la grille
	private void allLayout() {

		GroupLayout layoutPCells = new GroupLayout(pCells);
		pCells.setLayout(layoutPCells);

		GroupLayout layoutPContent = new GroupLayout(pContent);
		pContent.setLayout(layoutPContent);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		updateLayout();
	}

	/*
	 *
	 * GESTION DES ÉVENEMENTS
	 */

	private void allEvents() {

		// gestion des événements des cellules de contenus
		// pour l'affichage de couleur de la surbrillance des lignes

		MouseListener ml = new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent evt) {

				// The handler acts only on events from a cell's text component, a text field for
				// content cells or a label for first-column cells. The parent chain below depends
				// on that.
				if ((evt.getSource() instanceof JTextField) || (evt.getSource() instanceof JLabel)) {
				} else {
					return;
				}

				try {
					JComponent component = (JComponent) evt.getSource();
					DefaultCell cell = (DefaultCell) component.getParent();
					if (cell.getParent() instanceof CellsRow) {
						// The event source is a cell's text component, so its parent is the
						// DefaultCell. For a content cell the chain runs cell, CellsRow, pCells,
						// pContent, the scroll pane's viewport, spContent and then the GUIGrid,
						// which takes six getParent calls. Any change to that nesting breaks the
						// cast.
						GUIGrid grid = (GUIGrid) cell.getParent().getParent().getParent().getParent().getParent()
								.getParent();
						grid.restaureBackgroundColorRow(cell.getNumRow());
					} else {
						// A first-column cell sits in pRows, which is one level shallower than a
						// CellsRow: pRows, pContent, viewport, spContent, GUIGrid. That is why
						// this branch takes five getParent calls. If either chain fails to cast,
						// the catch below ends the handler and the row keeps its colour.
						GUIGrid grid = (GUIGrid) cell.getParent().getParent().getParent().getParent().getParent();
						grid.restaureBackgroundColorRow(cell.getNumRow());
					}
				} catch (Exception ex) {
				}
			}

			@Override
			public void mouseEntered(MouseEvent evt) {

				if ((evt.getSource() instanceof JTextField) || (evt.getSource() instanceof JLabel)) {
				} else {
					return;
				}

				try {

					JComponent component = (JComponent) evt.getSource();
					DefaultCell cell = (DefaultCell) component.getParent();
					GUIGrid grid;
					if (cell.getParent() instanceof CellsRow) {
						grid = (GUIGrid) cell.getParent().getParent().getParent().getParent().getParent()
								.getParent();
					} else {
						grid = (GUIGrid) cell.getParent().getParent().getParent().getParent().getParent();
					}

					// mise à jour des couleurs alternatives de toutes les lignes
					updateAlternativesColors();

					grid.setBackgroundColorRow(cell.getNumRow(), rolloverColor);
				} catch (Exception ex) {
				}
			}
		};

		// ajout des écouteurs d'événements de la souris pour toutes les lignes
		setMouseListenerGridForAllRows(ml);

		// réinitialisation de tous les listeners d'évenements composants
		ComponentListener[] cls = getComponentListeners();

		// initComponents, and so this method, runs again whenever setColumns rebuilds the
		// structure. Removing the listeners first keeps resize handlers from piling up, but it
		// also removes any component listener added from outside.
		for (ComponentListener cl : cls) {
			removeComponentListener(cl);
		}

		ComponentAdapter componentAdapter = new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent evt) {
				thisComponentResized();
			}
		};

		addComponentListener(componentAdapter);
	}

	// la fenêtre est redimensionné => réorganiser le grid
	private void thisComponentResized() {

		// Automatic widths are shares of the grid width, so a resize needs a full layout pass.
		updateLayout();
	}

	/*
	 * ACESSEURS PUBLIQUES
	 */

	/**
	 * modifie la valeur d'une cellule
	 *
	 * @param value  valeur de la cellule
	 * @param numRow numéro de la ligne
	 * @param numCol numéro de la colonne
	 */
	public void setValueAt(Object value, int numRow, int numCol) {
		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}
		if ((numCol < 0) || (numCol >= getColCount())) {
			return;
		}

		// Only the cell changes. data keeps its value, so a later updateData writes the data value
		// back.
		rows.get(numRow).getCell(numCol).setValue(value);
	}

	/**
	 * Initialise les valeurs de l'entête
	 *
	 * @param columns         tableau des valeurs des entêtes
	 * @param updateStructure reconstruit complétement la structure selon les
	 *                        données passées
	 */
	public void setColumns(Object[] columns, boolean updateStructure) {

		if (updateStructure) {

			setColCount(columns.length);

			// Nulling the vectors makes initComponents build them anew at the new column count.
			// Clearing rows makes updateRows create rows with the new number of cells.
			colWidths = null;
			rowHeights = null;
			headerWidths = null;

			rows.clear();

			initComponents();
			updateLayout();
		}

		// Header cell 0 belongs to the first column, so the values start at index 1. {"A","B"}
		// fills header cells 1 and 2. A null element throws on toString.
		int i = 0;
		for (Object column : columns) {
			i++;
			setHeaderValue(i, column.toString());
		}
	}

	public void setColumns(Object[] columns) {
		setColumns(columns, false);
	}

	/**
	 * Initialise les valeurs de l'entêtes
	 *
	 * @param columns tableau des valeurs des entêtes
	 */
	public void setColumns(Vector<Object> columns) {
		Object[] cols = columns.toArray();
		setColumns(cols);
	}

	/**
	 * Initialise les valeurs de l'entêtes
	 *
	 * @param columns         vecteur des valeurs des entêtes
	 * @param updateStructure reconstruit complétement la structure selon les
	 *                        données passées
	 */
	public void setColumns(Vector<Object> columns, boolean updateStructure) {
		Object[] cols = columns.toArray();
		setColumns(cols, updateStructure);
	}

	/**
	 * Retire la dernière colonne s'il en reste au moins une
	 */
	public void removeLastColumn() {

		// At least one column always remains. The header keeps one more cell than the content
		// rows.
		if (getColCount() <= 1) {
		} else {
			setColCount(getColCount() - 1);
			pHeaders.setColCount(getColCount() + 1);
			for (CellsRow row : rows) {
				row.setColCount(getColCount());
			}
			updateLayout();
		}
	}

	/**
	 * Initialise les valeurs des entêtes de rangée
	 *
	 * @param rowTitles vecteurs des valeurs des entêtes
	 */
	public void setRowTitles(Vector<Object> rowTitles) {
		setRowTitles(rowTitles.toArray());
	}

	/**
	 * Initialise les valeurs des entêtes de rangée
	 *
	 * @param rowTitles tableaus des valeurs des entêtes
	 */
	public void setRowTitles(Object[] rowTitles) {

		// Titles stop at the shorter of the row count and the array.
		for (int numRow = 0; (numRow < rowCount) && (numRow < rowTitles.length); numRow++) {
			pRows.setValue(numRow, rowTitles[numRow]);
		}
	}

	/**
	 * initialise les hauteurs des lignes
	 *
	 * @param rowHeights tableau des hauteurs des lignes
	 */
	public void setRowHeights(int[] rowHeights) {

		this.rowHeights.clear();

		for (int h : rowHeights) {
			this.rowHeights.add(h);
		}
		// pRows copies the heights. Content rows read them at the next layout.
		pRows.setRowHeights(this.rowHeights);
	}

	public void setRowHeights(Vector<Integer> rowHeights) {

		this.rowHeights.clear();
		this.rowHeights.addAll(rowHeights);
		pRows.setRowHeights(this.rowHeights);
	}

	/**
	 * Initialise les largeurs des cellules
	 *
	 * @param colWidths tableau des largeurs des colonnes
	 */
	public void setColWidths(int[] colWidths) {

		this.colWidths.clear();

		for (int w : colWidths) {
			this.colWidths.add(w);
		}

		for (CellsRow row : rows) {
			row.setColWidths(this.colWidths);
		}
	}

	public void setColWidths(Vector<Integer> colWidths) {

		this.colWidths.clear();
		this.colWidths.addAll(colWidths);

		for (CellsRow row : rows) {
			row.setColWidths(this.colWidths);
		}
	}

	/**
	 * Initialise la largeur de la colonne
	 *
	 * @param col   indice de la colonne
	 * @param width largeur de la colonne
	 */
	public void setColumnRowWidth(int col, int width) {

		if ((col < 0) || (col >= colWidths.size())) {

		} else {

			colWidths.set(col, width);

			for (CellsRow row : rows) {
				// Each row holds its own copy of the width vector, because CellsRow.setColWidths
				// copies with clear and addAll. So every row has to be updated here. Header cell 0
				// is the first column, so content column col is header col + 1.
				row.colWidths.set(col, width);
			}

			pHeaders.setColumnWidth(col + 1, width);
		}
	}

	/**
	 * Initialise la taille de la ligne
	 *
	 * @param numRow indice de la ligne
	 * @param height Taille de la ligne
	 */
	public void setRowHeght(int numRow, int height) {

		if ((numRow < 0) || (numRow >= rowCount)) {
		} else {
			rowHeights.set(numRow, height);
			// pRows keeps its own copy of the heights, so it is updated apart from the grid's
			// vector.
			pRows.rowHeights.set(numRow, height);
			rows.get(numRow).setRowHeight(height);

			updateLayout();
		}
	}

	/**
	 * Initialise la largeur de la première colonne
	 *
	 * @param width largeur de la colonne des entêtes des lignes
	 */
	public void setFirstColumnWidth(int width) {
		// Header cell 0 and pRows share the first column's width.
		pHeaders.setColumnWidth(0, width);
		pRows.setColWidth(width);
	}

	/**
	 * Modifie la visibilité de la première colonne
	 *
	 * @param visible Visibilité de la première colonne
	 */
	public void setFirstColumnVisible(boolean visible) {

		// Both the header cell above the first column and the column itself are hidden.
		pHeaders.cells[0].setVisible(visible);
		pRows.setVisible(visible);
	}

	/**
	 * Initialise la hauteur des entêtes
	 *
	 * @param headerHeight La hauteur des entêtes
	 */
	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
		pHeaders.setRowHeight(this.headerHeight);
	}

	/**
	 * Initialise les largeurs des entêtes
	 *
	 * @param headerWidths les largeurs des entêtes
	 */
	public void setHeaderWidths(int[] headerWidths) {

		this.headerWidths.clear();

		for (int hw : headerWidths) {
			this.headerWidths.add(hw);
		}

		// Index 0 of the array is the first column's width, and the whole array, index 0 included,
		// goes to the header row. An empty array throws.
		pRows.setColWidth(headerWidths[0]);
		pHeaders.setColWidths(headerWidths);
	}

	/**
	 * @return the rowCount
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * @param rowCount the rowCount to set
	 */
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	/**
	 * @return the colCount
	 */
	public int getColCount() {
		return colCount;
	}

	/**
	 * @param colCount the colCount to set
	 */
	public void setColCount(int colCount) {
		this.colCount = colCount;
	}

	/**
	 * Initialise la valeur de la cellule de l'entête du rangé
	 *
	 * @param numRow l'indice de la ligne
	 * @param value  Valeur à initialiser
	 */
	public void setRowValue(int numRow, String value) {

		if ((numRow < 0) || (numRow >= pRows.getRowCount())) {
		} else {
			pRows.setValue(numRow, value);
		}
	}

	/**
	 * Retourne la valeur de la cellule de l'entête des lignes
	 *
	 * @param numRow l'indice de la ligne
	 * @return la valeur de l'entête de ligne
	 */
	public Object getRowValue(int numRow) {

		if ((numRow < 0) || (numRow >= pRows.getRowCount())) {
			return null;
		} else {
			return pRows.getValue(numRow);
		}
	}

	/**
	 * initialise la fusion verticale des cellules de la première colonne en
	 * partant de la ligne numRow
	 *
	 * @param numRow  Indice de la ligne
	 * @param rowSpan Nombre de lignes de la cellule fusionnée
	 */
	public void setRowSpan(int numRow, int rowSpan) {

		if ((numRow < 0) || (numRow >= pRows.getRowCount())) {
			// An index out of range falls back to row 1.
			numRow = 1;
		}

		pRows.getCell(numRow).setRowSpan(rowSpan);

		// Rows covered by the span get span 0, which hides them. setRowSpan(2, 3) hides the
		// first-column cells of rows 3 and 4.
		for (int i = numRow + 1; (i < numRow + rowSpan) && (i < pRows.getRowCount()); i++) {
			pRows.getCell(i).setRowSpan(0);
		}
	}

	/**
	 * Initialise la valeur de l'entête du gridBag
	 *
	 * @param numCol indice de la colonne
	 * @param value  Valeur à initialiser
	 */
	public void setHeaderValue(int numCol, String value) {

		if ((numCol < 0) || (numCol >= pHeaders.getColCount())) {
		} else {
			pHeaders.setValue(numCol, value);
		}
	}

	/**
	 * Retourne la cellule de l'entête du gridBag
	 *
	 * @param numCol indice de la colonne
	 * @return Cellule de l'entête
	 */
	public DefaultCell getHeader(int numCol) {

		if ((numCol < 0) || (numCol >= pHeaders.getColCount())) {
			return null;
		} else {
			return pHeaders.cells[numCol];
		}
	}

	/**
	 * Retourne la valeur de l'entête du gridBag
	 *
	 * @param numCol indice de la colonne
	 * @return Valeur de l'entête
	 */
	public Object getHeaderValue(int numCol) {

		if ((numCol < 0) || (numCol >= pHeaders.getColCount())) {
			return null;
		} else {
			return pHeaders.getValue(numCol);
		}
	}

	/**
	 * Initialise la fusion horizontale des cellules de l'entête en partant de la
	 * colonne numCol
	 *
	 * @param numCol  Indice de la colonne
	 * @param colSpan nombre de colonnes de la cellule fusionnée
	 */
	public void setHeaderSpan(int numCol, int colSpan) {

		if ((numCol < 0) || (numCol >= pHeaders.getColCount())) {
			// An index out of range falls back to header cell 1.
			numCol = 1;
		}

		pHeaders.getCell(numCol).setColSpan(colSpan);

		// setHeaderSpan(1, 3) gives cell 1 span 3, which triples its width, and hides cells 2 and
		// 3 with span 0.
		for (int i = numCol + 1; (i < numCol + colSpan) && (i < pHeaders.getColCount()); i++) {
			pHeaders.getCell(i).setColSpan(0);
		}
	}

	/**
	 * Initialise la valeur de la cellule de l'objet GridBag
	 *
	 * @param numRow indice de la ligne
	 * @param numCol indice de la colonne
	 * @param value  valeur à initialiser
	 */
	public void setCellValue(int numRow, int numCol, Object value) {

		if ((numRow < 0) || (numRow >= rows.size())) {
		} else {
			// The bound is the number of rows built, not rowCount. A column out of range is
			// ignored by CellsRow. data is not updated.
			rows.get(numRow).setValue(numCol, value);
		}
	}

	/**
	 * Retourne la valeur de la cellule de l'objet GridBag
	 *
	 * @param numRow indice de la ligne
	 * @param numCol indice de la colonne
	 */
	public Object getCellValue(int numRow, int numCol) {

		if ((numRow < 0) || (numRow >= rows.size())) {
			return null;
		} else {
			return rows.get(numRow).getValue(numCol);
		}
	}

	/**
	 * Retourne la cellule de l'objet GridBag
	 *
	 * @param numRow indice de la ligne
	 * @param numCol indice de la colonne
	 */
	public DefaultCell getCell(int numRow, int numCol) {

		if ((numRow < 0) || (numRow >= rows.size())) {
			return null;
		} else {
			return rows.get(numRow).getCell(numCol);
		}
	}

	/**
	 * Initialise la valeur de la cellule de l'objet GridBag
	 *
	 * @param numRow indice de la ligne
	 * @param numCol indice de la colonne
	 * @param value  valeur à initialiser
	 */
	public void initCellValue(int numRow, int numCol, Object value) {
		setCellValue(numRow, numCol, value);
	}

	/**
	 * Initialisation des donénes d'une ligne
	 *
	 * @param numRow index de la ligne
	 * @param value  Valeur à initialiser
	 */
	public void initRowValue(int numRow, Object value) {

		if ((numRow < 0) || (numRow >= getRowCount())) {

		} else {
			CellsRow row = rows.get(numRow);
			row.setAllValue(value);
		}
	}

	/**
	 * Retourne la cellule d'entête des lignes à une position donnée
	 *
	 * @param numRow index de la ligne
	 */
	public DefaultCell getPRowAt(int numRow) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return null;
		} else {
			return pRows.getCell(numRow);
		}
	}

	/**
	 * Initialise toutes les lignes
	 *
	 * @param value Valeur à initialiser
	 */
	public void initAllRowsValue(Object value) {

		for (CellsRow row : rows) {
			row.setAllValue(value);
		}
	}

	/**
	 * Efface la valeur d'une cellule
	 *
	 * @param numRow index de la ligne
	 * @param numCol index de la colonne
	 */
	public void clearCell(int numRow, int numCol) {

		DefaultCell cell = getCell(numRow, numCol);
		if (cell == null) {
			return;
		}

		// Clearing writes "", so getValue then returns an empty string and not null.
		cell.setValue("");
	}

	/**
	 * Efface les valeurs d'une ligne
	 *
	 * @param numRow index de la ligne
	 */
	public void clearRow(int numRow) {

		if ((numRow < 0) || (numRow >= getRowCount())) {

		} else {
			CellsRow row = rows.get(numRow);
			row.clearAll();
		}
	}

	/**
	 * Efface les valeurs de tous les rows du grid
	 */
	public void clearAll() {

		for (CellsRow row : rows) {
			row.clearAll();
		}
	}

	/**
	 * Modifie la visibilité de la ligne
	 *
	 * @param numRow  indice de la ligne
	 * @param visible Visibilité de la ligne
	 */
	public void setVisibilityRow(int numRow, boolean visible) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
		} else {
			rows.get(numRow).setVisible(visible);
			pRows.getCell(numRow).setVisible(visible);
		}
	}

	/**
	 * Cache la ligne selon l'indice
	 *
	 * @param numRow indice de la ligne
	 */
	public void hideRow(int numRow) {
		setVisibilityRow(numRow, false);
	}

	/**
	 * Affiche la ligne selon l'indice
	 *
	 * @param numRow indice de la ligne
	 */
	public void showRow(int numRow) {
		setVisibilityRow(numRow, true);
	}

	/**
	 * Initialisation des données
	 *
	 * @param data vectors de valeurs à afficher
	 */
	public void setData(Vector<Vector<Object>> data) {

		this.data.clear();

		for (Vector<Object> row : data) {
			// Each data row is copied into a new Vector, so later changes to the caller's vectors
			// do not reach the grid. The elements themselves are shared.
			Vector<Object> newRow = new Vector<>();
			for (Object value : row) {
				newRow.add(value);
			}
			this.data.add(newRow);
		}

		// When the data holds a different number of rows, the grid is resized to it. updateRows
		// only adds rows, so the rows beyond the count are dropped below.
		if (getRowCount() != data.size()) {
			setRowCount(data.size());
			updateRows();
			// les lignes en trop ne sont plus de la grille
			while (rows.size() > getRowCount()) {
				rows.remove(rows.size() - 1);
			}
			// the first column gets a title cell for each row, the known titles kept
			CellsColumn oldPRows = pRows;
			pRows = new CellsColumn(getRowCount(), CELLS_TYPE_HEADER);
			pRows.setRowHeights(rowHeights);
			pRows.setColWidth(headerWidths.get(0));
			// getCell returns null past the old column's length, which ends the copy when the grid
			// grows. With 3 old titles and 5 new rows, rows 3 and 4 start empty.
			for (int i = 0; i < getRowCount() && oldPRows.getCell(i) != null; i++) {
				pRows.setValue(i, oldPRows.getCell(i).getValue());
			}
			// The new pRows only takes its place in the layout through updateLayout, which
			// rebuilds the groups.
			updateLayout();
		}

		updateData();
	}

	/**
	 * Retourne les données
	 *
	 * @return data vectors de données
	 */
	public Vector<Vector<Object>> getData() {
		// This is the grid's own vector. Edits committed on focus loss are written into it.
		return data;
	}

	/**
	 * Mise à jour des valeurs de cellules en fonction des donénes
	 */
	public void updateData() {

		// Only the first min(rowCount, data rows) rows and min(colCount, row length) columns are
		// written. Cells beyond those keep their current values.
		for (int i = 0; (i < rowCount) && (i < data.size()); i++) {

			Vector<Object> row = data.get(i);
			for (int j = 0; (j < colCount) && (j < row.size()); j++) {
				setCellValue(i, j, row.get(j));
			}
		}
	}

	/**
	 * Effacement des donnénes et mise à jour des cellules
	 */
	public void clearData() {
		// With data empty, updateData writes nothing, so clearAll is what empties the cells.
		data.clear();
		updateData();
		clearAll();
	}

	/**
	 * Initialisation du type de colonne
	 *
	 * @param col     indice de la colonne
	 * @param colType Le type de colonne (voir les constantes)
	 */
	public void setColumnsType(int col, int colType) {

		if ((col < 0) || (col >= colCount)) {
			return;
		}

		// The type is stored so that rows created later take it. The existing rows are converted
		// below.
		columnsType.set(col, colType);

		updateColTypeForColumn(col);
	}

	// mise à jour des types de colonnes
	private void updateColTypeForColumn(int col) {

		if ((col < 0) || (col >= colCount)) {
			return;
		}

		for (CellsRow row : rows) {

			DefaultCell dc = row.getCell(col);

			if (!(dc instanceof CellContent)) {
				continue;
			}

			CellContent cc = (CellContent) dc;
			cc.setCellType(columnsType.get(col));
		}
	}

	/**
	 * Retourne la ligne à l'index numRow de grid
	 *
	 * @param numRow l'indice de la ligne qu'on veut avoir
	 * @return la ligne
	 */
	public Vector<Object> getRowAt(int numRow) {

		int min = Math.min(rowCount, data.size());

		if ((numRow < 0) || (numRow >= min)) {
			return null;
		} else {
			// The row is returned only when both the grid and the data hold it, and it is the
			// data's own vector.
			return data.get(numRow);
		}
	}

	/**
	 * Initialise l'activation de la cellule du grid
	 *
	 * @param numRow  indice de la ligne
	 * @param numCol  indice de la colonne
	 * @param enabled Activation de la cellule
	 */
	public void setEnabledAt(int numRow, int numCol, boolean enabled) {

		DefaultCell cell = getCell(numRow, numCol);
		if (cell == null) {
			return;
		}

		cell.setEnabled(enabled);
	}

	/**
	 * Initialise l'activation de la ligne de grid
	 *
	 * @param numRow  indice de la ligne
	 * @param enabled Activation de la ligne
	 */
	public void setEnabledRow(int numRow, boolean enabled) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
		} else {
			rows.get(numRow).setEnabled(enabled);
			pRows.getCell(numRow).setEnabled(enabled);
		}
	}

	/**
	 * Initialise l'activation de toutes les lignes de grid
	 *
	 * @param enabled Activation de la ligne
	 */
	public void setEnabledAll(boolean enabled) {

		for (CellsRow row : rows) {
			row.setEnabledAll(enabled);
			// The first-column cell is found through the row's index in rows.
			pRows.getCell(rows.indexOf(row)).setEnabled(enabled);
		}
	}

	/**
	 * Initialise l'alignement horizontal de tous les cellules du grid
	 *
	 * @param hAlignement alignement horizontal (SwingConstants.LEFT,..CENTER,
	 *                    RIGHT)
	 */
	public void setHorizontalAlignementAll(int hAlignement) {

		for (CellsRow row : rows) {
			row.setAllHorizontalAlignement(hAlignement);
		}
	}

	/**
	 * Initialise l'alignement horizontal de la colonne
	 *
	 * @param col         indice de la colonne
	 * @param hAlignement alignement horizontal (SwingConstants.LEFT,..CENTER,
	 *                    RIGHT)
	 */
	public void setHorizontalAlignementCol(int col, int hAlignement) {

		if ((col < 0) || (col >= colCount)) {
			return;
		}

		for (CellsRow row : rows) {
			row.cells[col].setHorizontalAlignement(hAlignement);
		}
	}

	/**
	 * Initialise l'alignement vertical de tous les cellules du grid
	 *
	 * @param vAlignement alignement vertical (SwingConstants.TOP,..CENTER, BOTTOM)
	 */
	public void setVerticalAlignementAll(int vAlignement) {

		for (CellsRow row : rows) {
			row.setAllVerticalAlignement(vAlignement);
		}
	}

	/**
	 * Initialise l'édiatbilité de la cellule du grid
	 *
	 * @param numRow   indice de la ligne
	 * @param numCol   indice de la colonne
	 * @param readOnly Possibilité d'édition de la cellule
	 */
	public void setReadOnlyAt(int numRow, int numCol, boolean readOnly) {

		DefaultCell cell = getCell(numRow, numCol);
		if (cell == null) {
			return;
		}

		cell.setReadOnly(readOnly);
	}

	/**
	 * Initialise l'édiatbilité de la ligne du grid
	 *
	 * @param numRow   indice de la ligne
	 * @param readOnly Possibilité d'édition de la cellule
	 */
	public void setReadOnlyRow(int numRow, boolean readOnly) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
		} else {
			rows.get(numRow).setReadOnlyAll(readOnly);
			pRows.getCell(numRow).setReadOnly(readOnly);
		}
	}

	/**
	 * Initialise l'édiatbilité de la colonne du grid
	 *
	 * @param numCol   indice de la colonne
	 * @param readOnly Possibilité d'édition de la cellule
	 */
	public void setReadOnlyCol(int numCol, boolean readOnly) {

		if ((numCol < 0) || (numCol >= getColCount())) {
		} else {

			for (CellsRow row : rows) {
				row.getCell(numCol).setReadOnly(readOnly);
			}

			// suprimme la colonne d'option des colonnes éditables
			colEditable.remove((Integer) numCol);
		}
	}

	/**
	 * Initialise l'édiatbilité de tous les cellules du grid
	 *
	 * @param readOnly Possibilité d'édition
	 */
	public void setReadOnlyAll(boolean readOnly) {

		for (CellsRow row : rows) {
			row.setReadOnlyAll(readOnly);
		}

		// toutes les colonnes sont readonly, ou toutes éditables
		colEditable.clear();
		for (int i = 0; !readOnly && i < colCount; i++) {
			colEditable.add(i);
		}
	}

	/**
	 * Empêche l'édtiabilité de toutes les cellules. Toutes les colonnes sont
	 * readonly
	 */
	public void emptyColEditable() {
		setReadOnlyAll(true);
	}

	/**
	 * Ajoute un colonne comme col editable
	 *
	 * @param numCol indice de la colonne à ajouter
	 */
	public void addColEditable(int numCol) {

		if (numCol >= colCount) {
			return;
		}

		// A column already listed is ignored. The existing rows of a newly listed column become
		// editable.
		if (colEditable.contains(numCol)) {
			return;
		}

		colEditable.add(numCol);

		for (CellsRow row : rows) {
			row.cells[numCol].setReadOnly(false);
		}
	}

	/**
	 * retourne les colonnes éditables
	 *
	 * @return les colonnes éditables
	 */
	public Vector<Integer> getEditableColumns() {
		// This is the grid's own vector, so changes made through it change which columns later
		// rows make editable.
		return colEditable;
	}

	/**
	 * Initialise la couleur de fond de cellule du grid
	 *
	 * @param numRow          indice de la ligne
	 * @param numCol          indice de la colonne
	 * @param backgroundColor d'arrière plan
	 */
	public void setBackgroundColorAt(int numRow, int numCol, Color backgroundColor) {

		DefaultCell cell = getCell(numRow, numCol);
		if (cell == null) {
			return;
		}

		cell.setBackgroundColor(backgroundColor);
	}

	/**
	 * Initialise la couleur de fond de la ligne du grid
	 *
	 * @param numRow          indice de la ligne
	 * @param backgroundColor d'arrière plan
	 */
	public void initBackgroundColorRow(int numRow, Color backgroundColor) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
		} else {
			rows.get(numRow).initBackgroundColorAll(backgroundColor);
			pRows.getCell(numRow).initBackgroundColor(backgroundColor);
		}
	}

	/**
	 * Modifie la couleur de fond de la ligne du grid
	 *
	 * @param numRow          indice de la ligne
	 * @param backgroundColor d'arrière plan
	 */
	public void setBackgroundColorRow(int numRow, Color backgroundColor) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
		} else {
			rows.get(numRow).setBackgroundColorAll(backgroundColor);
			pRows.getCell(numRow).setBackgroundColor(backgroundColor);
		}
	}

	/**
	 * Restaure la couleur de fond de la ligne du grid
	 *
	 * @param numRow indice de la ligne
	 */
	public void restaureBackgroundColorRow(int numRow) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
		} else {
			rows.get(numRow).restaureBackgroundColorAll();
			pRows.getCell(numRow).restaureBackgroundColor();
		}
	}

	/**
	 * Initialise la couleur de fond de la colonne du grid
	 *
	 * @param numCol          indice de la colonne
	 * @param backgroundColor d'arrière plan
	 */
	public void setBackgroundColorCol(int numCol, Color backgroundColor) {

		if ((numCol < 0) || (numCol >= getColCount())) {
		} else {

			for (CellsRow row : rows) {
				row.getCell(numCol).setBackgroundColor(backgroundColor);
			}
		}
	}

	/**
	 * Initialise la couleur de fond de toutes les cellules du grid
	 *
	 * @param backgroundColor d'arrière plan
	 */
	public void initBackgroundColorAll(Color backgroundColor) {

		for (CellsRow row : rows) {
			row.initBackgroundColorAll(backgroundColor);
		}
	}

	/**
	 * Modifie la couleur de fond de toutes les cellules du grid
	 *
	 * @param backgroundColor d'arrière plan
	 */
	public void setBackgroundColorAll(Color backgroundColor) {

		for (CellsRow row : rows) {
			row.setBackgroundColorAll(backgroundColor);
		}
	}

	/**
	 * Initialise la couleur de premier plan de cellule du grid
	 *
	 * @param numRow          indice de la ligne
	 * @param numCol          indice de la colonne
	 * @param foregroundColor de premier plan
	 */
	public void setForegroundColorAt(int numRow, int numCol, Color foregroundColor) {

		DefaultCell cell = getCell(numRow, numCol);
		if (cell == null) {
			return;
		}

		cell.setForegroundColor(foregroundColor);
	}

	/**
	 * Initialise la couleur de premier plan de tous les cellules de numRow du grid
	 *
	 * @param numRow          indice de la ligne
	 * @param foregroundColor de premier plan
	 */
	public void setForegroundColorRow(int numRow, Color foregroundColor) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
		} else {
			rows.get(numRow).setForegroundColorAll(foregroundColor);
			pRows.getCell(numRow).setForegroundColor(foregroundColor);
		}
	}

	/**
	 * Initialise la couleur de premier plan de tous les cellules de numCol du grid
	 *
	 * @param numCol          indice de la colonne
	 * @param foregroundColor de premier plan
	 */
	public void setForegroundColorCol(int numCol, Color foregroundColor) {

		if ((numCol < 0) || (numCol >= getColCount())) {
		} else {
			for (CellsRow row : rows) {
				row.getCell(numCol).setForegroundColor(foregroundColor);
			}
		}
	}

	/**
	 * Initialise la couleur d'avant plan de toutes les cellules du grid
	 *
	 * @param foregroundColor d'avant plan
	 */
	public void setForgroundColorAll(Color foregroundColor) {

		for (CellsRow row : rows) {
			row.setForegroundColorAll(foregroundColor);
		}
	}

	/**
	 * Ajoute une couleur de fond de bligne alternatif
	 *
	 * @param bgAC Couleur de fond à alterner
	 */
	public void addAlternatifColor(Color bgAC) {

		alternatifColors.add(bgAC);
	}

	/**
	 * Mise à jour des couleur alternatifs. il faut appeler cette fonction si une
	 * alternance de couleur est renseignée
	 */
	public void updateAlternatifColors() {

		int nbreColors = alternatifColors.size();

		if (nbreColors == 0) {
			return;
		}

		for (int i = 0; i < rowCount; i++) {

			// init followed by set makes the alternating colour both the shown colour and the one
			// a hover restore returns to. Colours added with addAlternatifColor take effect only
			// through this call.
			initBackgroundColorRow(i, alternatifColors.get(i % nbreColors));
			setBackgroundColorRow(i, alternatifColors.get(i % nbreColors));
		}
	}

	/**
	 * Supprimme toutes les écouteurs des cellules de contenu et de la première
	 * colonne
	 *
	 * @param numRow indice de la ligne
	 */
	public void removeAllMouseListenerGridForRow(int numRow) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}

		// Only listeners the grid registered are removed, and each one from every cell of the row.
		// Listeners added to the cells by other code stay.
		for (MouseListener ml : mouseListenersGrid) {
			pRows.getCell(numRow).removeMouseListenerGrid(ml);
		}

		CellsRow row = rows.get(numRow);

		for (int numCol = 0; numCol < row.getColCount(); numCol++) {
			for (MouseListener mml : mouseListenersGrid) {
				row.getCell(numCol).removeMouseListenerGrid(mml);
			}
		}
	}

	/**
	 * Ajoute un écouteur d'un évenement de la souris sur une ligne
	 *
	 * @param numRow        l'index de la ligne
	 * @param mouseListener écouteur d'un évenement de la souris
	 */
	public void addMouseListenerGridForRow(int numRow, MouseListener mouseListener) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}

		pRows.getCell(numRow).addMouseListenerGrid(mouseListener);
		mouseListenersGrid.add(mouseListener);

		CellsRow row = rows.get(numRow);

		for (int numCol = 0; numCol < row.getColCount(); numCol++) {

			row.getCell(numCol).addMouseListenerGrid(mouseListener);
		}
	}

	/**
	 * Ajout d'un écouteur d'un évenement de la souris sur une ligne après l'avoir
	 * nettoyé
	 *
	 * @param numRow        l'index de la ligne
	 * @param mouseListener écouteur d'un évenement de la souris
	 */
	public void setMouseListenerGridForRow(int numRow, MouseListener mouseListener) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}

		// supprimmer tous les écouteurs d'évenements
		removeAllMouseListenerGridForRow(numRow);

		pRows.getCell(numRow).addMouseListenerGrid(mouseListener);
		mouseListenersGrid.add(mouseListener);

		CellsRow row = rows.get(numRow);

		for (int numCol = 0; numCol < row.getColCount(); numCol++) {

			row.getCell(numCol).addMouseListenerGrid(mouseListener);
		}
	}

	/**
	 * Ajout d'un écouteur d'un évenement de la souris sur toutes les lignes après
	 * l'avoir nettoyé
	 *
	 * @param mouseListener écouteur d'un évenement de la souris
	 */
	public void setMouseListenerGridForAllRows(MouseListener mouseListener) {

		for (int numRow = 0; numRow < getRowCount(); numRow++) {
			setMouseListenerGridForRow(numRow, mouseListener);
		}
	}

	/**
	 * Supprimme tous les écouteurs des cellules de contenu et de la première
	 * colonne
	 *
	 * @param numRow indice de la ligne
	 */
	public void removeAllMouseMotionListenerGridForRow(int numRow) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}

		for (MouseMotionListener mml : mouseMotionListenersGrid) {
			pRows.getCell(numRow).removeMouseMotionListenerGrid(mml);
		}

		CellsRow row = rows.get(numRow);

		for (int numCol = 0; numCol < row.getColCount(); numCol++) {
			for (MouseMotionListener mml : mouseMotionListenersGrid) {
				row.getCell(numCol).removeMouseMotionListenerGrid(mml);
			}
		}
	}

	/**
	 * Ajout d'un écouteur d'un évenement de la souris sur une ligne
	 *
	 * @param numRow              l'index de la ligne
	 * @param mouseMotionListener écouteur d'un évenement de la souris
	 */
	public void addMouseMotionListenerGridForRow(int numRow, MouseMotionListener mouseMotionListener) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}

		pRows.getCell(numRow).addMouseMotionListenerGrid(mouseMotionListener);
		mouseMotionListenersGrid.add(mouseMotionListener);

		CellsRow row = rows.get(numRow);

		for (int numCol = 0; numCol < row.getColCount(); numCol++) {

			row.getCell(numCol).addMouseMotionListenerGrid(mouseMotionListener);
		}
	}

	/**
	 * Ajout d'un écouteur d'un évenement de la souris sur une ligne après l'avoir
	 * nettoyé
	 *
	 * @param numRow              l'index de la ligne
	 * @param mouseMotionListener écouteur d'un évenement de la souris
	 */
	public void setMouseMotionListenerGridForRow(int numRow, MouseMotionListener mouseMotionListener) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}

		// supprimmer tous les écouteurs d'évenements
		removeAllMouseMotionListenerGridForRow(numRow);

		pRows.getCell(numRow).addMouseMotionListenerGrid(mouseMotionListener);
		mouseMotionListenersGrid.add(mouseMotionListener);

		CellsRow row = rows.get(numRow);

		for (int numCol = 0; numCol < row.getColCount(); numCol++) {

			row.getCell(numCol).addMouseMotionListenerGrid(mouseMotionListener);
		}
	}

	/**
	 * Ajout d'un écouteur d'un évenement de la souris sur toutes les lignes après
	 * l'avoir nettoyé
	 *
	 * @param mouseMotionListener écouteur d'un évenement de la souris
	 */
	public void setMouseMotionListenerGridForAllRows(MouseMotionListener mouseMotionListener) {

		for (int numRow = 0; numRow < getRowCount(); numRow++) {
			setMouseMotionListenerGridForRow(numRow, mouseMotionListener);
		}
	}

	/*
	 *
	 * FONCTIONNALITÉS
	 */

	/**
	 * Selectionne une cellule en lui donnant le focus
	 *
	 * @param numRow l'indice de la ligne
	 * @param numCol l'indice de la colonne
	 */
	public void selectCell(int numRow, int numCol) {
		setFocusCell(numRow, numCol);
	}

	/**
	 * Demande le focus pour une cellule du grid
	 *
	 * @param numRow indice de la ligne
	 * @param numCol indice de la colonne
	 */
	public void setFocusCell(int numRow, int numCol) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return;
		}

		if ((numCol < 0) || (numCol >= getColCount())) {
			return;
		}

		rows.get(numRow).getCell(numCol).requestFocus();
	}

	/**
	 * Teste si la cellule du grid ayant un focus est égal à celle qu'on a tester
	 * passé
	 *
	 * @param numRow indice de la ligne
	 * @param numCol indic de la colonne
	 * @return Egalité ou non entre la cellule ayant le focus et celle à tester
	 */
	public boolean hasFocus(int numRow, int numCol) {

		if ((numRow < 0) || (numRow >= getRowCount())) {
			return false;
		}

		return rows.get(numRow).getCell(numCol).hasFocus();
	}

	/**
	 * Retourne la position de la cellule ayant le focus
	 *
	 * @return {ligne, colonne} de la cellule ayant le focus, null si aucune
	 */
	public int[] getSelectedCell() {

		int[] selectedCell = null;
		boolean found = false;

		for (int numRow = 0; numRow < getRowCount(); numRow++) {
			// Rows are scanned in order and the first cell with focus wins. The result is null
			// when no cell has it.
			for (int numCol = 0; numCol < getColCount(); numCol++) {
				if (hasFocus(numRow, numCol)) {
					selectedCell = new int[2];
					selectedCell[0] = numRow;
					selectedCell[1] = numCol;
					found = true;
					break;
				}
			}

			if (found) {
				break;
			}
		}

		return selectedCell;
	}

	/**
	 * Teste si la cellule ayant le focus est de type éditable
	 *
	 * @return type d'édition de la cellule
	 */
	public boolean isEditingCell() {

		boolean editableCell = false;

		int[] selectedCell = getSelectedCell();

		if (selectedCell != null) {
			DefaultCell cell = getCell(selectedCell[0], selectedCell[1]);
			// A cell is read-only when its text field cannot be edited.
			editableCell = !cell.isReadOnly();
		}

		return editableCell;
	}

	/**
	 * sélectionne la cellule suivante (vers le bas) ayant le focus à partir de la
	 * cellule ayant focus
	 */
	public void nextFocusCell() {
		nextFocusCell(true, true);
	}

	/**
	 * sélectionne la cellule suivante (vers le bas) ayant le focus à partir de la
	 * cellule ayant focus
	 */
	public void nextFocusCellVerticalement() {
		nextFocusCell(true, true);
	}

	/**
	 * sélectionne la cellule suivante (vers la droite) ayant le focus à partir de
	 * la cellule ayant focus
	 */
	public void nextFocusCellHorizontallement() {
		nextFocusCell(false, true);
	}

	/**
	 * sélectionne la cellule suivante (vers la gauche) ayant le focus à partir de
	 * la cellule ayant focus
	 */
	public void nextFocusCellLeft() {
		nextFocusCell(false, false);
	}

	/**
	 * sélectionne la cellule suivante (vers la droite) ayant le focus à partir de
	 * la cellule ayant focus
	 */
	public void nextFocusCellRight() {
		nextFocusCell(false, true);
	}

	/**
	 * sélectionne la cellule suivante (vers le haut) ayant le focus à partir de la
	 * cellule ayant focus
	 */
	public void nextFocusCellUp() {
		nextFocusCell(true, false);
	}

	/**
	 * sélectionne la cellule suivante (vers le bas) ayant le focus à partir de la
	 * cellule ayant focus
	 */
	public void nextFocusCellDown() {
		nextFocusCell(true, true);
	}

	/**
	 * sélectionne la cellule suivante ayant le focus à partir de la cellule ayant
	 * focus
	 *
	 * @param verticalement false pour horizontal, true pour vertical,
	 * @param downRight    true pour prochain (en bas ou à droite), false pour
	 *                     précédente(en haut, à gauche)
	 */
	public void nextFocusCell(boolean verticalement, boolean downRight) {

		int[] selectedCell = getSelectedCell();
		if (selectedCell == null) {
			// With no focused cell, the move starts from (0, 0), so a first move down selects row
			// 1.
			selectedCell = new int[2];
			selectedCell[0] = 0;
			selectedCell[1] = 0;
		}

		int numRow = selectedCell[0];
		int numCol = selectedCell[1];

		if (verticalement) {

			// sélection de la cellule en bas ou en haut

			if (downRight) {
				numRow++;
			} else {
				numRow--;
			}

			// A step past the last row or column is taken back, so focus stays on the edge cell.
			// For example, with 10 rows, Down on row 9 gives 10, which goes back to 9. Each inner
			// test repeats the outer one, so only its first branch ever runs.
			if ((numRow >= getRowCount()) && (downRight)) {
				if (downRight) {
					numRow--;
				} else {
					numRow++;
				}
			} else if ((numRow < 0) && (!downRight)) {
				if (downRight) {
					numRow--;
				} else {
					numRow++;
				}
			}
		} else {

			// sélection de la cellule à droite ou à gauche

			if (downRight) {
				numCol++;
			} else {
				numCol--;
			}

			if ((numCol >= getColCount()) && (downRight)) {
				if (downRight) {
					numCol--;
				} else {
					numCol++;
				}
			} else if ((numCol < 0) && (!downRight)) {
				if (downRight) {
					numCol--;
				} else {
					numCol++;
				}
			}
		}

		selectCell(numRow, numCol);

		// défilement du scrollPane si la cellule sélectionnée est cachée

		JScrollBar scrollBar = spContent.getVerticalScrollBar();
		int scrollValue = scrollBar.getValue();
		int h = rows.get(numRow).getCell(numCol).getHeight();
		// y is the cell's top relative to the scroll pane on screen. getLocationOnScreen throws
		// when the grid is not showing.
		int y = rows.get(numRow).getCell(numCol).getLocationOnScreen().y - spContent.getLocationOnScreen().y;

		// Only a cell reaching below the visible height scrolls, and only by the overflow. With y
		// 390, h 25 and a bar height of 400, the value grows by 15. Moving upward never scrolls.
		if ((y + h) > scrollBar.getSize().height) {
			spContent.getVerticalScrollBar().setValue(y + h - scrollBar.getSize().height + scrollValue);
		}
	}

	/**
	 * Retourne la liste des objets de l'utilisateur
	 * 
	 * @return List
	 */
	public List<Object> getListUserObject() {

		List<Object> userObjects = new Vector<>();

		for (Vector<Object> row : data) {
			// The user object is the last element of each data row. An empty data row makes
			// row.get(-1) throw.
			userObjects.add(row.get(row.size() - 1));
		}

		return userObjects;
	}

	/*
	 * CLASSES
	 */

	/**
	 * classe génerale de cellule d'un GUIGrid
	 */
	public static abstract class DefaultCell extends JPanel {

		private static final long serialVersionUID = 1L;

		public final static int FORMAT_LIBRE = 0;
		public final static int FORMAT_MONETAIRE = 1;
		public final static int FORMAT_NOMBRE = 2;

		private int colSpan = 1;
		private int rowSpan = 1;
		private int numRow = -1;
		private int numCol = -1;
		private Color oldBackgroundColor = null;
		private Color oldForegroundColor = null;

		protected Object value = "";

		private int format = FORMAT_LIBRE;

		public void setOldBackgroundColor(Color oldBackgroundColor) {
			this.oldBackgroundColor = oldBackgroundColor;
		}

		public Color getOldBackgroundColor() {
			return oldBackgroundColor;
		}

		public void setOldForegroundColor(Color oldForegroundColor) {
			this.oldForegroundColor = oldForegroundColor;
		}

		public Color getOldForegroundColor() {
			return oldForegroundColor;
		}

		public int getColSpan() {
			return colSpan;
		}

		public void setColSpan(int colSpan) {
			this.colSpan = colSpan;
			// A cell is visible only while both of its spans are positive, so span 0 hides it.
			setVisible((this.colSpan > 0) && (this.rowSpan > 0));
		}

		public int getRowSpan() {
			return rowSpan;
		}

		public void setRowSpan(int rowSpan) {
			this.rowSpan = rowSpan;
			setVisible((this.colSpan > 0) && (this.rowSpan > 0));
		}

		public void setFormat(int format) {
			this.format = format;
		}

		public int getFormat() {
			return format;
		}

		protected abstract void updateLayout();

		public abstract Object getValue();

		public abstract void setValue(Object value);

		/**
		 * retourne la valeur de la cellule sous forme de texte
		 * 
		 * @return la valeur de la cellule
		 */
		public abstract String getValueAsString();

		@Override
		public abstract void setEnabled(boolean enabled);

		public abstract void setReadOnly(boolean readOnly);

		public abstract boolean isReadOnly();

		public abstract void initBackgroundColor(Color backgroundColor);

		public abstract void setBackgroundColor(Color backgroundColor);

		public abstract void initForegroundColor(Color foregroundColor);

		public abstract void setForegroundColor(Color foregroundColor);

		public abstract void restaureBackgroundColor();

		public abstract void restaureForegroundColor();

		public abstract void addMouseListenerGrid(MouseListener mouseListener);

		public abstract void removeMouseListenerGrid(MouseListener mouseListener);

		public abstract void addMouseMotionListenerGrid(MouseMotionListener mouseMotionListener);

		public abstract void removeMouseMotionListenerGrid(MouseMotionListener mouseMotionListener);

		public abstract void setHorizontalAlignement(int hAlignement);

		public abstract void setVerticalAlignement(int vAlignement);

		public abstract JComponent getComponentText();

		public int getNumRow() {
			return numRow;
		}

		public void setNumRow(int numRow) {
			this.numRow = numRow;
		}

		public int getNumCol() {
			return numCol;
		}

		public void setNumCol(int numCol) {
			this.numCol = numCol;
		}

		@Override
		public void setToolTipText(String text) {
			super.setToolTipText(text);
		}

		public String formater() {
			// A null value shows as "". Monetary and number formats apply only to Double or Float
			// values. Any other type, or a formatting error, shows the plain toString.
			String value = this.value == null ? "" : this.value.toString();

			if (getFormat() == FORMAT_MONETAIRE) {
				try {
					if ((this.value instanceof Double) || (this.value instanceof Float)) {
						value = StringUtils.formatMonetaire(Double.parseDouble(this.value.toString()));
					}
				} catch (Exception ex) {
				}

			} else if (getFormat() == FORMAT_NOMBRE) {
				try {
					if ((this.value instanceof Double) || (this.value instanceof Float)) {
						value = StringUtils.doubleToString(Double.parseDouble(this.value.toString()));
					}
				} catch (Exception ex) {

				}
			}

			return value;
		}

		public GUIGrid getGUIGrid() {

			GUIGrid gg = null;

			Component parent = getParent();

			// This walks up the parents until it reaches a GUIGrid. It returns null when the cell
			// is not inside one, for example a row dropped by setData.
			while ((parent != null) && (parent instanceof GUIGrid == false)) {
				parent = parent.getParent();
			}

			if (parent instanceof GUIGrid) {
				gg = (GUIGrid) parent;
			}

			return gg;
		}
	}

	/**
	 * Une cellule d'en-tête créée sur une cellule à un index donné (numRow,numCol)
	 * du GUIGrid
	 */
	public static class CellHeader extends DefaultCell {

		private static final long serialVersionUID = 1L;

		private JLabel lIcon;
		private JLabel lText;

		/**
		 * Crée une nouvelle instance de CellHeader
		 */
		public CellHeader() {
			this(-1, -1, "");
		}

		/**
		 * Crée une nouvelle instance de CellHeader
		 * 
		 * @param numRow l'index de la ligne
		 * @param numCol l'index de la colonne
		 */
		public CellHeader(int numRow, int numCol) {
			this(numRow, numCol, "");
		}

		/**
		 * Crée une nouvelle instance de CellHeader
		 * 
		 * @param numRow l'index de la ligne
		 * @param numCol l'index de la colonne
		 * @param text   le texte à affecter à la cellule
		 */
		public CellHeader(int numRow, int numCol, String text) {
			initComponents();
			setText(text);
			setNumRow(numRow);
			setNumCol(numCol);
		}

		// initialisatio des composants
		private void initComponents() {

			lIcon = new JLabel();
			lIcon.setIcon(null);

			lText = new JLabel();
			lText.setHorizontalAlignment(SwingConstants.CENTER);
			lText.setVerticalAlignment(SwingConstants.CENTER);

			setBorder(BorderFactory.createLineBorder(Color.BLACK));

			allLayout();
		}

		@Override
		protected void updateLayout() {
			removeAll();

			GroupLayout layout = (GroupLayout) getLayout();

			layout.setHorizontalGroup(
					layout.createSequentialGroup().addComponent(lIcon).addComponent(lText, 1, 1, Short.MAX_VALUE));

			layout.setVerticalGroup(layout.createSequentialGroup().addGroup(
					layout.createParallelGroup().addComponent(lIcon, 1, 1, Short.MAX_VALUE).addComponent(lText,
							1, 1, Short.MAX_VALUE)));

			updateUI();
		}

		// création d'un layout gérant les éléments de la GridBag
		private void allLayout() {

			GroupLayout layout = new GroupLayout(this);
			setLayout(layout);

			updateLayout();
		}

		@Override
		public void setForeground(Color fg) {
			super.setForeground(fg);
			if (lText != null) {
				lText.setForeground(fg);
			}
		}

		/**
		 * Modifie la couleur du bord de la GridBag
		 *
		 * @param bc couleure de l'arrêtte
		 */
		public void setBorderColor(Color bc) {
			setBorder(BorderFactory.createLineBorder(bc));
		}

		/**
		 * Afecte un texte à la GridBag
		 *
		 * @param text Le texte à afficher dans la GridBag
		 */
		public void setText(String text) {
			setValue(text);
		}

		/**
		 * Retourne le texte de la GridBag
		 *
		 * @return le texte de la GridBag
		 */
		public String getText() {
			return getValue().toString();
		}

		@Override
		public void setValue(Object value) {

			// A plain setValue drops any icon. setValue(icon, value) sets the icon afterwards.
			removeIcon();
			this.value = value;
			lText.setText(formater());
		}

		public void setValue(Icon icon, Object value) {
			setValue(value);
			setIcon(icon);
		}

		private void setIcon(Icon icon) {
			lIcon.setIcon(icon);
			// The icon label is shown only when there is an icon.
			lIcon.setVisible(icon != null);
		}

		private void removeIcon() {
			lIcon.setIcon(null);
		}

		@Override
		public Object getValue() {
			return value;
		}

		@Override
		public String getValueAsString() {
			return value.toString();
		}

		// activation de l'objet
		@Override
		public void setEnabled(boolean enabled) {
			lText.setEnabled(enabled);
		}

		@Override
		public void setReadOnly(boolean readOnly) {
		}

		@Override
		public boolean isReadOnly() {
			return true;
		}

		@Override
		public void initBackgroundColor(Color backgroundColor) {
			// Clearing the recorded colour first means the colour shown before this call becomes
			// the one a restore goes back to.
			setOldBackgroundColor(null);
			setBackgroundColor(backgroundColor);
		}

		@Override
		public void setBackgroundColor(Color backgroundColor) {

			// Setting the colour it already has records the current background only if nothing has
			// been recorded yet. Any other change records the background it replaces, so a restore
			// undoes only the latest change.
			if (getBackground().getRGB() == backgroundColor.getRGB()) {

				if (getOldBackgroundColor() == null) {
					setOldBackgroundColor(getBackground());
				}

				return;
			}

			setOldBackgroundColor(getBackground());

			setBackground(backgroundColor);
		}

		@Override
		public void restaureBackgroundColor() {

			if (getOldBackgroundColor() == null) {
				return;
			}

			setBackground(getOldBackgroundColor());
		}

		@Override
		public void initForegroundColor(Color foregroundColor) {
			lText.setForeground(foregroundColor);
		}

		@Override
		public void setForegroundColor(Color foregroundColor) {

			if (getForeground().getRGB() == foregroundColor.getRGB()) {

				if (getOldForegroundColor() == null) {
					setOldForegroundColor(lText.getForeground());
				}

				return;
			}

			setOldForegroundColor(lText.getForeground());
			lText.setForeground(foregroundColor);
		}

		@Override
		public void restaureForegroundColor() {
			if (getOldForegroundColor() == null) {
				return;
			}
			lText.setForeground(getOldForegroundColor());
		}

		// SET AND GET avec évenements
		@Override
		public void addMouseListenerGrid(MouseListener mouseListener) {
			lText.addMouseListener(mouseListener);
		}

		@Override
		public void removeMouseListenerGrid(MouseListener mouseListener) {
			lText.removeMouseListener(mouseListener);
		}

		@Override
		public void addMouseMotionListenerGrid(MouseMotionListener mouseMotionListener) {
			lText.addMouseMotionListener(mouseMotionListener);
		}

		@Override
		public void removeMouseMotionListenerGrid(MouseMotionListener mouseMotionListener) {
			lText.removeMouseMotionListener(mouseMotionListener);
		}

		@Override
		public void setHorizontalAlignement(int hAlignement) {
			lText.setHorizontalAlignment(hAlignement);
		}

		@Override
		public void setVerticalAlignement(int vAlignement) {
			lText.setVerticalAlignment(vAlignement);
		}

		@Override
		public void setToolTipText(String text) {
			super.setToolTipText(text);
			lText.setToolTipText(text);
		}

		@Override
		public JComponent getComponentText() {
			return lText;
		}
	}

	/**
	 * Une cellule de contenu créée sur une cellule à un index donné (numRow,numCol)
	 * du GUIGrid
	 */
	public static class CellContent extends DefaultCell {

		private static final long serialVersionUID = 1L;

		private MyJTextField textField;
		private Object oldValue = null;
		private int colSpan = 1;
		private int rowSpan = 1;

		private static FocusListener focusListenerCell;
		private static FocusListener focusListenerCellLost;
		private static KeyListener keyListenerCell;

		/**
		 * Crée une nouvelle instance de CellContent
		 * 
		 * @param numRow l'index de la ligne
		 * @param numCol l'index de la colonne
		 */
		public CellContent(int numRow, int numCol) {
			this(numRow, numCol, "");
		}

		/**
		 * Crée une nouvelle instance de CellContent
		 * 
		 * @param numRow l'index de la ligne
		 * @param numCol l'index de la colonne
		 * @param text   le texte à affecter à la cellule
		 */
		public CellContent(int numRow, int numCol, String text) {
			initComponents();
			textField.setText(text);
			setNumRow(numRow);
			setNumCol(numCol);

			// écouteurs partagés par toutes les cellules de contenu
			if (focusListenerCell == null) {
				focusListenerCell = new GUIGridNoteFocusListener();
				keyListenerCell = new GUIGridCellKeyListener();
				focusListenerCellLost = new GUIGridCellFocusLostListener();
			}

			// évenements du textField
			textField.addKeyListener(keyListenerCell);
			textField.addFocusListener(focusListenerCellLost);
		}

		// initialisatio des composants
		private void initComponents() {

			textField = GUIFieldFactory.createSimpleTextField();

			setBorder(BorderFactory.createLineBorder(Color.BLACK));
			textField.setBorder(BorderFactory.createEmptyBorder(), true);
			textField.setBackground(Color.WHITE, true);

			allLayout();
		}

		public void setCellType(int cellType) {
			// The text field is replaced by one of the new type. Its text, editability and
			// background are carried over and the shared listeners are attached again.
			// updateLayout puts the new field in place of the old one. The cell's value stays the
			// same.
			MyJTextField oldTextField = textField;
			switch (cellType) {
			case COL_TYPE_NUMERIC:
				textField = GUIFieldFactory.createNumericField();
				break;
			case COL_TYPE_NATURAL:
				textField = GUIFieldFactory.createNaturalField();
				break;
			case COL_TYPE_NOTE_20:
				textField = GUIFieldFactory.createNumericField(2, 2, 0., 20.);
				// Only note fields get the focus listener that checks the 0 to 20 range and
				// selects the text on focus.
				textField.addFocusListener(focusListenerCell);
				break;
			default:
				textField = GUIFieldFactory.createSimpleTextField();
				break;
			}

			textField.addKeyListener(keyListenerCell);
			textField.addFocusListener(focusListenerCellLost);
			// the new field shows what the old one showed, as the old one did
			textField.setText(oldTextField.getText());
			textField.setEditable(oldTextField.isEditable());
			textField.setBorder(BorderFactory.createEmptyBorder(), true);
			textField.setBackground(oldTextField.getBackground(), true);

			updateLayout();
		}

		@Override
		protected void updateLayout() {

			try {
				removeAll();
			} catch (Exception ex) {
			}

			GroupLayout layout = (GroupLayout) getLayout();

			// The field fills the cell inside a 2-pixel margin on every side.
			layout.setHorizontalGroup(layout.createSequentialGroup().addGap(2, 2, 2)
					.addComponent(textField, 1, 1, Short.MAX_VALUE).addGap(2, 2, 2));

			layout.setVerticalGroup(layout.createSequentialGroup().addGap(2, 2, 2)
					.addComponent(textField, 1, 1, Short.MAX_VALUE).addGap(2, 2, 2));
		}

		// création d'un layout gérant les éléments de la GridBag
		private void allLayout() {

			GroupLayout layout = new GroupLayout(this);
			setLayout(layout);

			updateLayout();
		}

		@Override
		public void setValue(Object value) {
			this.value = value;
			textField.setText(formater());
		}

		@Override
		public Object getValue() {
			return value;
		}

		@Override
		public String getValueAsString() {
			return value.toString();
		}

		// GridBag field colSpan
		@Override
		public int getColSpan() {
			return colSpan;
		}

		/**
		 * CellContent keeps its own span fields, apart from DefaultCell's, and derives visibility
		 * from them in the same way.
		 */
		@Override
		public void setColSpan(int colSpan) {
			this.colSpan = colSpan;
			setVisible((this.colSpan > 0) && (this.rowSpan > 0));
		}

		// GridBag row span
		@Override
		public int getRowSpan() {
			return rowSpan;
		}

		@Override
		public void setRowSpan(int rowSpan) {
			this.rowSpan = rowSpan;
			setVisible((this.colSpan > 0) && (this.rowSpan > 0));
		}

		// activation de l'objet
		@Override
		public void setEnabled(boolean enabled) {
			textField.setEnabled(enabled);
		}

		@Override
		public void setReadOnly(boolean readOnly) {
			textField.setEditable(!readOnly);
		}

		@Override
		public boolean isReadOnly() {
			return !textField.isEditable();
		}

		@Override
		public void initBackgroundColor(Color backgroundColor) {
			// Setting the old colour to the new one makes this the colour restaureBackgroundColor
			// returns to. Both branches of setBackgroundColor below leave it in place, because the
			// text field already shows this colour.
			setOldBackgroundColor(backgroundColor);
			textField.setBackground(backgroundColor, true);

			setBackgroundColor(backgroundColor);
		}

		@Override
		public void setBackgroundColor(Color backgroundColor) {

			// The panel colour is compared, but the text field colour is recorded. When the colour
			// is unchanged, an earlier recorded colour is kept, so a second highlight with the
			// same colour does not replace the colour a restore goes back to.
			if (getBackground().getRGB() == backgroundColor.getRGB()) {

				if (getOldBackgroundColor() == null) {
					setOldBackgroundColor(textField.getBackground());
				}

				return;
			}

			setOldBackgroundColor(textField.getBackground());
			textField.setBackground(backgroundColor);
			setBackground(backgroundColor);
		}

		@Override
		public void restaureBackgroundColor() {
			if (getOldBackgroundColor() == null) {
				return;
			}
			textField.setBackground(getOldBackgroundColor());
			setBackground(getOldBackgroundColor());
		}

		@Override
		public void initForegroundColor(Color foregroundColor) {
			textField.setForeground(foregroundColor);
		}

		@Override
		public void setForegroundColor(Color foregroundColor) {

			if (getForeground().getRGB() == foregroundColor.getRGB()) {

				if (getOldForegroundColor() == null) {
					setOldForegroundColor(textField.getForeground());
				}
				return;
			}

			setOldForegroundColor(textField.getForeground());
			textField.setForeground(foregroundColor);
		}

		@Override
		public void restaureForegroundColor() {
			if (getOldForegroundColor() == null) {
				return;
			}
			textField.setForeground(getOldForegroundColor());
		}

		// SET AND GET avec évenements
		@Override
		public void addMouseListenerGrid(MouseListener mouseListener) {
			textField.addMouseListener(mouseListener);
		}

		@Override
		public void removeMouseListenerGrid(MouseListener mouseListener) {
			textField.removeMouseListener(mouseListener);
		}

		@Override
		public void addMouseMotionListenerGrid(MouseMotionListener mouseMotionListener) {
			textField.addMouseMotionListener(mouseMotionListener);
		}

		@Override
		public void removeMouseMotionListenerGrid(MouseMotionListener mouseMotionListener) {
			textField.removeMouseMotionListener(mouseMotionListener);
		}

		@Override
		public void setHorizontalAlignement(int hAlignement) {
			textField.setHorizontalAlignment(hAlignement);
		}

		// sans effet pour un champ texte
		@Override
		public void setVerticalAlignement(int vAlignement) {
		}

		@Override
		public void setToolTipText(String text) {
			super.setToolTipText(text);
			textField.setToolTipText(text);
		}

		@Override
		public JComponent getComponentText() {
			return textField;
		}

		// évenements
		static void tfFocusLost(FocusEvent evt) {

			if (evt.getSource() instanceof MyJTextField) {
			} else {
				return;
			}

			MyJTextField tf = (MyJTextField) evt.getSource();
			CellContent cell = (CellContent) tf.getParent();
			if (cell.getGUIGrid() == null) {
				return; // la ligne n'est plus dans la grille
			}

			// ce que l'utilisateur a saisi devient la valeur de la cellule et de la donnée
			if (!tf.getText().equals(cell.formater())) {
				cell.value = tf.getText();
				Vector<Vector<Object>> data = cell.getGUIGrid().getData();
				if (cell.getNumRow() < data.size() && cell.getNumCol() < data.get(cell.getNumRow()).size()) {
					data.get(cell.getNumRow()).set(cell.getNumCol(), cell.value);
				}
			}

			// mise à jour des couleurs alternatifs de la ligne uniquement
			cell.getGUIGrid().updateAlternativesColors(cell.getNumRow());
		}

		static void focusIsLost(FocusEvent evt, boolean lost) {

			if (evt.getSource() instanceof MyJTextField) {
			} else {
				return;
			}

			MyJTextField tf = (MyJTextField) evt.getSource();
			CellContent cell = (CellContent) tf.getParent();

			if (lost) {
				// Text that does not parse leaves nb at 0, which is in range, so it is written
				// back as zero in the two-decimal form. A value below 0 or above 20 brings back
				// the cell's formatted value.
				float nb = 0.f;
				try {
					nb = Float.parseFloat(tf.getText());
				} catch (Exception ex) {
				}

				// une note refusée (hors de 0 à 20) laisse la cellule à sa valeur
				tf.setText(nb < 0 || nb > 20 ? cell.formater() : StringUtils.floatToString(nb, 2, 2));
				return;
			}

			// On focus gain the whole text is selected and remembered, so Escape can bring it
			// back.
			tf.selectAll();
			cell.oldValue = tf.getText();
		}

		static void keyPressedCell(KeyEvent evt) {

			if (evt.getSource() instanceof MyJTextField) {
			} else {
				return;
			}

			MyJTextField tf = (MyJTextField) evt.getSource();

			int keyCode = evt.getKeyCode();

			if ((keyCode == KeyEvent.VK_ENTER) || (keyCode == KeyEvent.VK_DOWN)) {
				((DefaultCell) tf.getParent()).getGUIGrid().nextFocusCellDown();
			} else if (keyCode == KeyEvent.VK_UP) {
				((DefaultCell) tf.getParent()).getGUIGrid().nextFocusCellUp();
			} else if (keyCode == KeyEvent.VK_LEFT) {
				((DefaultCell) tf.getParent()).getGUIGrid().nextFocusCellLeft();
			} else if (keyCode == KeyEvent.VK_RIGHT) {
				((DefaultCell) tf.getParent()).getGUIGrid().nextFocusCellRight();
			} else if (keyCode == KeyEvent.VK_ESCAPE) {
				CellContent cell = (CellContent) tf.getParent();
				// Escape restores the text seen at the last focus gain. When no focus gain has
				// been recorded, it restores the formatted value.
				tf.setText(String.valueOf(cell.oldValue != null ? cell.oldValue : cell.formater()));
			}
		}

		// le focus de la cellule est celui de son champ texte
		@Override
		public void requestFocus() {
			// The focus of a cell is that of its text field, which lets setFocusCell and
			// getSelectedCell work on cells.
			textField.requestFocus();
		}

		@Override
		public boolean hasFocus() {
			return textField.hasFocus();
		}

		public MyJTextField getTextField() {
			return textField;
		}
	}

	/*
	 * ROWS STARTS HERE
	 */

	/**
	 * une rangée de cellules
	 */
	public static class CellsRow extends JXPanel {

		private static final long serialVersionUID = 1L;

		private int colCount = 10;
		private int cellType = CELLS_TYPE_HEADER;
		private int numRow = -1;

		private DefaultCell[] cells;

		private Vector<Integer> colWidths = null;
		private int rowHeight = 25;

		/**
		 * Creates new form CellsRow
		 */
		public CellsRow() {
			initComponents();
		}

		public CellsRow(int numRow) {
			this.numRow = numRow;
			initComponents();
		}

		public CellsRow(int rowCount, int cellType) {
			// The counts and the type must be set before initComponents, which sizes and builds
			// the cells from them. The parameter named rowCount is the number of cells in the row.
			setColCount(rowCount);
			setCellType(cellType);
			initComponents();
		}

		public CellsRow(int numRow, int rowCount, int cellType) {
			setColCount(rowCount);
			setCellType(cellType);
			this.numRow = numRow;
			initComponents();
		}

		/**
		 * Cette méthode est appelée à l'initialisation de cet objet pour organiser les
		 * composantes de la fenêtre
		 */
		private void initComponents() {

			// ajustement automatique des largeurs et hauteur de colonnes et lignes
			// largeur des colonnes
			if (colWidths == null) {
				colWidths = new Vector<>();
			} else {
				colWidths.clear();
			}

			for (int i = 0; i < colCount; i++) {
				colWidths.add(-1);
			}

			// création des cellules
			cells = new DefaultCell[colCount];
			for (int i = 0; i < cells.length; i++) {

				DefaultCell cell = null;

				if (getCellType() == CELLS_TYPE_HEADER) {
					cell = new CellHeader(numRow, i);
				} else if (getCellType() == CELLS_TYPE_CONTENT) {
					cell = new CellContent(numRow, i);
				}

				cells[i] = cell;
			}

			allLayout();
		}

		/**
		 * Initialise les largeurs des cellules tableau
		 *
		 * @param colWidths Les largeurs des cellules à définir
		 */
		public void setColWidths(int[] colWidths) {

			this.colWidths.clear();

			for (int h : colWidths) {
				this.colWidths.add(h);
			}
		}

		/**
		 * Initialise les largeurs des cellules
		 *
		 * @param colWidths Les largeurs des cellules à définir
		 */
		public void setColWidths(Vector<Integer> colWidths) {

			this.colWidths.clear();
			this.colWidths.addAll(colWidths);
		}

		/**
		 * Initialise les largeurs des cellules des colonnes
		 * 
		 * @param col   l'index de la colonne
		 * @param width la largeur à defnir
		 */
		public void setColumnWidth(int col, int width) {

			if ((col < 0) || (col >= colWidths.size())) {
				return;
			} else {
				colWidths.set(col, width);
			}
		}

		/**
		 * Initialise la hauteur des lignes
		 *
		 * @param rowHeight Hauteur à définir
		 */
		public void setRowHeight(int rowHeight) {
			this.rowHeight = rowHeight;
		}

		/**
		 * Retourne le grid container
		 * 
		 * @return le conteneur GUIGrid parent, ou null
		 */
		public Container getGUIGridContainer() {
			Container parent = getParent();

			while ((parent != null) && (parent instanceof GUIGrid == false)) {
				parent = parent.getParent();
			}

			return parent;
		}

		/**
		 * Mise à jour du layout des composantes de la cellule
		 */
		public void updateLayout() {
			updateLayout(false);
		}

		/**
		 * mise à jour du layout
		 *
		 * @param forRows si true, le row est le row contenu, false, si le row est le row
		 *                d'entête
		 */
		public void updateLayout(boolean forRows) {

			// mise à jour des cellules
			DefaultCell[] cells = this.cells;
			for (DefaultCell cell : cells) {
				cell.updateLayout();
			}

			// mise à jour de la disposition des tuples
			removeAll();

			GroupLayout layout = (GroupLayout) getLayout();

			GroupLayout.SequentialGroup hg = layout.createSequentialGroup();
			GroupLayout.ParallelGroup vg = layout.createParallelGroup();

			Container grid = getGUIGridContainer();

			// la largeur de GUIGrid
			int totalWidth = 0;

			if ((this != null) && (grid != null)) {
				// Before the row is attached to a GUIGrid, totalWidth stays 0, so every automatic
				// width comes out 0 until a later layout pass.
				totalWidth = grid.getSize().width;
			}

			for (int i = 0; i < this.cells.length; i++) {

				int w = colWidths.get(i);

				// calculer la largeur automatique
				if (colWidths.get(i) < 0) {
					int nbCols = getColCount();
					if (forRows) {
						nbCols++;
					}

					// A negative width means a share of the grid width: |w| × totalWidth / nbCols.
					// Content rows count one extra column for the first column. With a grid 1100
					// wide and 10 columns, a content cell at -1 gets 1100 / 11 = 100. The header
					// row already holds 11 cells and passes forRows=false, so it also gets 100 and
					// the columns line up. A width of -2 gets 200.
					w = (int) (Math.abs(colWidths.get(i)) * ((float) totalWidth / nbCols));
				}

				// MAXIMISATION de LARGEUR par SPAN
				// largeur
				w *= this.cells[i].getColSpan();

				hg.addComponent(this.cells[i], w, w, w);
				vg.addComponent(this.cells[i], rowHeight, rowHeight, rowHeight);
			}

			// mise ajour du layout
			layout.setHorizontalGroup(hg);
			layout.setVerticalGroup(vg);

			updateUI();
		}

		// création d'un layout gérant les éléments de la GridBag
		private void allLayout() {

			GroupLayout layout = new GroupLayout(this);
			setLayout(layout);

			updateLayout();
		}

		/**
		 * retourne la valeur de colCount
		 * 
		 * @return le nombre de cellules de cette rangée
		 */
		public int getColCount() {
			return colCount;
		}

		/**
		 * modifie le nombre de colonnes
		 *
		 * @param colCount le nombre de cellules de cette rangée
		 */
		public void setColCount(int colCount) {
			this.colCount = colCount;
			if (cells != null) {
				// Shrinking drops the last cells. Growing pads with null entries, since no cells
				// are created here.
				cells = java.util.Arrays.copyOf(cells, colCount); // les cellules en trop ne sont plus affichées
			}
		}

		/**
		 * Retourne le type de cellule (HEADER ou CONTENT)
		 * 
		 * @return le type de cellule (HEADER ou CONTENT)
		 */
		public int getCellType() {
			return cellType;
		}

		/**
		 * Initialise le type de cellule (HEADER ou CONTENT)
		 * 
		 * @param cellType le type de cellule (HEADER ou CONTENT)
		 */
		public void setCellType(int cellType) {
			this.cellType = cellType;
		}

		/**
		 * Retourne la cellule de l'objet GridBag
		 *
		 * @param numCol indice de la colonne
		 */
		public DefaultCell getCell(int numCol) {

			// An index out of range returns null, and the grid's getCell passes that null on.
			if ((numCol < 0) || (numCol >= cells.length)) {
				return null;
			} else {
				return cells[numCol];
			}
		}

		/**
		 * Retourne la valeur de la cellule de l'objet GridBag
		 *
		 * @param numCol indice de la colonne
		 * @return la valeur de la cellule à l'index numCol
		 */
		public Object getValue(int numCol) {

			if ((numCol < 0) || (numCol >= cells.length)) {
				return null;
			} else {
				DefaultCell cell = cells[numCol];
				return cell.getValue();
			}
		}

		/**
		 * Initialise la valeur de la cellule de l'objet GridBag
		 *
		 * @param numCol indice de la colonne
		 * @param value  valeur à initialiser
		 */
		public void setValue(int numCol, Object value) {

			if ((numCol < 0) || (numCol >= cells.length)) {
			} else {
				DefaultCell cell = cells[numCol];
				cell.setValue(value);
			}
		}

		/**
		 * Efface les valeurs de ts les cellules'un rand
		 */
		public void clearAll() {
			for (DefaultCell cell : cells) {
				cell.setValue("");
			}
		}

		/**
		 * Initialisation des données du row
		 *
		 * @param value Valeur à initialiser
		 */
		public void setAllValue(Object value) {
			for (DefaultCell cell : cells) {
				cell.setValue(value);
			}
		}

		/**
		 * Choisir l'activation de la cellule selon l'index
		 *
		 * @param numCol  indice de la colonne
		 * @param enabled Choix d'activatin
		 */
		public void setEnabledAt(int numCol, boolean enabled) {

			if ((numCol < 0) || (numCol >= cells.length)) {
			} else {
				DefaultCell cell = cells[numCol];
				cell.setEnabled(enabled);
			}
		}

		/**
		 * Choisir l'activation de toutes les cellules du rang
		 *
		 * @param enabled Choix d'activatin
		 */
		public void setEnabledAll(boolean enabled) {
			for (DefaultCell cell : cells) {
				cell.setEnabled(enabled);
			}
		}

		/**
		 * Lecture seule de la cellule
		 *
		 * @param numCol   indice de la colonne
		 * @param readOnly Lecture seule de la cellule
		 */
		public void setReadOnlyAt(int numCol, boolean readOnly) {

			if ((numCol < 0) || (numCol >= cells.length)) {
			} else {
				DefaultCell cell = cells[numCol];
				cell.setReadOnly(readOnly);
			}
		}

		/**
		 * Lecture seule de tous les cellules du rang
		 *
		 * @param readOnly Lecture seule
		 */
		public void setReadOnlyAll(boolean readOnly) {
			for (DefaultCell cell : cells) {
				cell.setReadOnly(readOnly);
			}
		}

		/**
		 * initialise la couleur de fond de la colonne
		 *
		 * @param numCol          index de la colonne
		 * @param backgroundColor Couleure d'arrière plan à initialiser
		 */
		public void setBackgroundColorAt(int numCol, Color backgroundColor) {

			if ((numCol < 0) || (numCol >= cells.length)) {
			} else {
				DefaultCell cell = cells[numCol];
				cell.setBackgroundColor(backgroundColor);
			}
		}

		/**
		 * initialise et retient la couleur de fond de toutes les colonnes
		 *
		 * @param backgroundColor Couleure d'arrière plan
		 */
		public void initBackgroundColorAll(Color backgroundColor) {
			for (DefaultCell cell : cells) {
				cell.initBackgroundColor(backgroundColor);
			}
		}

		/**
		 * initialise la couleur de fond de toutes les colonnes
		 *
		 * @param backgroundColor Couleure d'arrière plan
		 */
		public void setBackgroundColorAll(Color backgroundColor) {
			for (DefaultCell cell : cells) {
				cell.setBackgroundColor(backgroundColor);
			}
		}

		/**
		 * Restaure la couleur de fond de toutes les cellules du rang
		 */
		public void restaureBackgroundColorAll() {
			for (DefaultCell cell : cells) {
				cell.restaureBackgroundColor();
			}
		}

		/**
		 * Initialise la couleur de police d'une cellule
		 *
		 * @param numCol          l'index de la colonne
		 * @param foregroundColor la nouvelle couleur de la police
		 */
		public void setForegroundColorAt(int numCol, Color foregroundColor) {

			if ((numCol < 0) || (numCol >= cells.length)) {
			} else {
				DefaultCell cell = cells[numCol];
				cell.setForegroundColor(foregroundColor);
			}
		}

		/**
		 * Initialise la couleur de police de toutes les cellules
		 *
		 * @param foregroundColor la nouvelle couleur de la police
		 */
		public void setForegroundColorAll(Color foregroundColor) {
			for (DefaultCell cell : cells) {
				cell.setForegroundColor(foregroundColor);
			}
		}

		/**
		 * Restaure la couleur de police de toutes les cellules du rang
		 */
		public void restaureForegroundColorAll() {
			for (DefaultCell cell : cells) {
				cell.restaureForegroundColor();
			}
		}

		/**
		 * Initialise l'alignement de toutes les cellules du rang
		 *
		 * @param hAlignement alignement horizontal (SwingConstants.LEFT,..CENTER, RIGHT)
		 */
		public void setAllHorizontalAlignement(int hAlignement) {
			for (DefaultCell cell : cells) {
				cell.setHorizontalAlignement(hAlignement);
			}
		}

		/**
		 * Initialise l'alignement de toutes les cellules du rang
		 *
		 * @param vAlignement alignement vertical (SwingConstants.TOP,..CENTER, BOTTOM)
		 */
		public void setAllVerticalAlignement(int vAlignement) {
			for (DefaultCell cell : cells) {
				cell.setVerticalAlignement(vAlignement);
			}
		}
	}

	/**
	 * base d'une colonne ayant même nombre de lignes qu'il y en a dans le grid
	 */
	public static class CellsColumn extends JXPanel {

		private static final long serialVersionUID = 1L;

		private int rowCount = 100;
		private int cellType = CELLS_TYPE_HEADER;
		private DefaultCell[] cells;
		private int colWidth = -1;
		private Vector<Integer> rowHeights = null;

		/**
		 * Creates new form CellsColumn
		 */
		public CellsColumn() {
			initComponents();
		}

		public CellsColumn(int rowCount, int cellType) {
			// This stores the number of cells the column will create, and it must run before
			// initComponents.
			setColCount(rowCount);
			initComponents();
		}

		// initialisation des composantes
		private void initComponents() {
			// ajustement automatique des largeurs et hauteur de colonnes et lignes
			// hauteur des lignes
			if (rowHeights == null) {
				rowHeights = new Vector<>();
			} else {
				rowHeights.clear();
			}

			for (int i = 0; i < rowCount; i++) {
				rowHeights.add(25);
			}

			// création des cellules
			cells = new DefaultCell[rowCount];
			for (int i = 0; i < cells.length; i++) {

				DefaultCell cell = null;

				if (getCellType() == CELLS_TYPE_HEADER) {
					cell = new CellHeader(i, -1);
				} else if (getCellType() == CELLS_TYPE_CONTENT) {
					cell = new CellContent(i, -1);
				}

				cells[i] = cell;
			}

			allLayout();
		}

		/**
		 * Initialise les largeurs des cellules de la première colonnes
		 *
		 * @param colWidth Les largeur des cellules à définir
		 */
		public void setColWidth(int colWidth) {
			this.colWidth = colWidth;
		}

		/**
		 * Initialise les hauteueurs des lignes de la première colonne
		 *
		 * @param rowHeights Les hauteurs des cellules à définir
		 */
		public void setRowHeights(int[] rowHeights) {

			this.rowHeights.clear();

			for (int h : rowHeights) {
				this.rowHeights.add(h);
			}
		}

		/**
		 * Initialise les hauteueurs des lignes
		 *
		 * @param rowHeights Les hauteueurs des cellules à définir
		 */
		public void setRowHeights(Vector<Integer> rowHeights) {

			this.rowHeights.clear();
			this.rowHeights.addAll(rowHeights);
		}

		/**
		 * Retourne rowCount
		 * 
		 * @return rowCount
		 */
		public int getRowCount() {
			return rowCount;
		}

		/**
		 * retourne le parent container GUIGrid
		 * 
		 * @return Le conteneur GUIGrid
		 */
		public Container getGUIGridContainer() {
			Container parent = getParent();

			while ((parent != null) && (parent instanceof GUIGrid == false)) {
				parent = parent.getParent();
			}

			return parent;
		}

		/**
		 * mise à jour du layout
		 */
		public void updateLayout() {

			removeAll();

			GroupLayout layout = (GroupLayout) getLayout();

			GroupLayout.ParallelGroup hg = layout.createParallelGroup();
			GroupLayout.SequentialGroup vg = layout.createSequentialGroup();

			int totalWidth = 0;
			Container parentGrid = getGUIGridContainer();

			if ((this != null) && (parentGrid != null)) {
				totalWidth = parentGrid.getSize().width;
			}

			// largeur de la première cellule
			int w = colWidth;

			if (colWidth < 0) {
				// getColCount returns the grid's column count plus one. A first column at -1
				// therefore gets the same share as a content column, for example 1100 / 11 = 100.
				// Outside a grid, totalWidth is 0 and so is w.
				w = (int) (Math.abs(w) * ((float) totalWidth / getColCount()));
			}

			for (int i = 0; i < cells.length; i++) {
				hg.addComponent(cells[i], w, w, w);
				vg.addComponent(cells[i], rowHeights.get(i), rowHeights.get(i), rowHeights.get(i));
			}

			// mise ajour du layout
			layout.setHorizontalGroup(hg);
			layout.setVerticalGroup(vg);

			updateUI();
		}

		// création d'un layout gérant les éléments de la GridBag
		private void allLayout() {

			GroupLayout layout = new GroupLayout(this);
			setLayout(layout);

			updateLayout();
		}

		/**
		 * Retourne le nombre des colonnes du GUIGrid
		 * 
		 * @return le nombre des colonnes de GUIGrid
		 */
		public int getColCount() {
			GUIGrid grid = (GUIGrid) getGUIGridContainer();

			if (grid == null) {
				// Outside a grid this counts one column, so no division by zero occurs.
				return 1;
			}

			return grid.getColCount() + 1;
		}

		/**
		 * Initialise le nombre de lignes (rowCount)
		 * 
		 * @param colCount
		 */
		public void setColCount(int colCount) {
			this.rowCount = colCount;
		}

		/**
		 * Retourne le type des cellules de colonne
		 * 
		 * @return CELLS_TYPE_HEADER, CELLS_TYPE_CONTENT
		 */
		public int getCellType() {
			return cellType;
		}

		/**
		 * Initialise le type des cellules de la colonne
		 * 
		 * @param cellType CELLS_TYPE_HEADER, CELLS_TYPE_CONTENT
		 */
		public void setCellType(int cellType) {
			this.cellType = cellType;
		}

		/**
		 * Retourne la cellule à la ligne numRow de la colonne
		 *
		 * @param numRow indice de la ligne
		 */
		public DefaultCell getCell(int numRow) {

			if ((numRow < 0) || (numRow >= cells.length)) {
				return null;
			} else {
				return cells[numRow];
			}
		}

		/**
		 * Initialise l'alignement horizontal de la première colonne
		 * 
		 * @param numRow      numéro de la ligne
		 * @param hAlignement l'alignement horizontal (SwingConstants.LEFT,..CENTER,
		 *                    RIGHT)
		 */
		public void setHorizontalAlignement(int numRow, int hAlignement) {

			if ((numRow < 0) || (numRow >= cells.length)) {
			} else {
				cells[numRow].setHorizontalAlignement(hAlignement);
			}
		}

		/**
		 * Initialise l'alignement vertical de la première colonne
		 * 
		 * @param numRow      numéro de la ligne
		 * @param vAlignement l'alignement vertical (SwingConstants.TOP,..CENTER,
		 *                    BOTTOM)
		 */
		public void setVerticalAlignement(int numRow, int vAlignement) {

			if ((numRow < 0) || (numRow >= cells.length)) {
			} else {
				cells[numRow].setVerticalAlignement(vAlignement);
			}
		}

		/**
		 * Retourne la valeur de la cellule de l'objet GridBag
		 *
		 * @param numRow indice de la ligne
		 * @return la valeur de la cellule à l'index numRow
		 */
		public Object getValue(int numRow) {

			if ((numRow < 0) || (numRow >= cells.length)) {
				return null;
			} else {
				DefaultCell cell = cells[numRow];
				return cell.getValue();
			}
		}

		/**
		 * Initialise la valeur de la cellule de l'objet GridBag
		 *
		 * @param numRow indice de la ligne
		 * @param value  valeur à initialiser
		 */
		public void setValue(int numRow, Object value) {

			if ((numRow < 0) || (numRow >= cells.length)) {
			} else {
				DefaultCell cell = cells[numRow];
				cell.setValue(value);
			}
		}

		/**
		 * Efface les valeurs de ts les cellules'un rand
		 */
		public void clearAll() {
			for (DefaultCell cell : cells) {
				cell.setValue("");
			}
		}

		/**
		 * initialise alignement horizontal de toutes les cellules de la colonne
		 *
		 * @param hAlignement l'alignement horizontal (SwingConstants.LEFT,..CENTER,
		 *                    RIGHT)
		 */
		public void setAllHorizontalAlignement(int hAlignement) {
			for (DefaultCell cell : cells) {
				cell.setHorizontalAlignement(hAlignement);
			}
		}

		/**
		 * initialise l'alignement vertical de toutes les cellules de la colonne
		 *
		 * @param vAlignement l'alignement vertical (SwingConstants.TOP,..CENTER,
		 *                    BOTTOM)
		 */
		public void setAllVerticalAlignement(int vAlignement) {
			for (DefaultCell cell : cells) {
				cell.setVerticalAlignement(vAlignement);
			}
		}
	}
}
