/*
 * Exercises GUIGrid through the text fields of its cells: typing, pressing keys, and leaving cells
 * by calling their focus listeners. Values are set and read with setCellValue, setData and
 * getCellValue. setData can add or remove rows, and added rows must take each column's type and
 * read-only state. A value out of range opens a message that is closed from another thread while
 * the focus change waits.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.mytextfields.MyJTextField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GUIGridTest {

	private static MyJTextField field(GUIGrid grid, int row, int col) {
		// Each cell is a GUIGrid.CellContent, which holds the text field the user types into.
		return ((GUIGrid.CellContent) grid.getCell(row, col)).getTextField();
	}

	/**
	 * Only the focus-lost listeners are called, so no real focus moves, but the grid reacts as if
	 * the user left the cell.
	 */
	private static void leave(MyJTextField field) {
		Typing.onEdt(() -> {
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			}
		});
	}

	private static Vector<Object> row(Object... values) {
		return new Vector<>(java.util.Arrays.asList(values));
	}

	@Test
	void typedValuesComeBackAndTheKeysMoveBetweenCells() throws Exception {
		GUIGrid grid = new GUIGrid(2, 3);
		Typing.onEdt(() -> {
			grid.setColumns(new Object[] { "Nom", "Note", "Rang" });
			grid.setRowTitles(new Object[] { "1", "2" });
			// Column 1 takes marks from 0 to 20, and column 2 takes natural numbers.
			grid.setColumnsType(1, GUIGrid.COL_TYPE_NOTE_20);
			grid.setColumnsType(2, GUIGrid.COL_TYPE_NATURAL);
			grid.setCellValue(0, 0, "Dupont");
			Typing.shown(grid);
		});

		// the grid's own mouse listeners leave Swing's caret, which gives a clicked cell the focus
		assertTrue(List.of(field(grid, 1, 0).getMouseListeners()).contains(field(grid, 1, 0).getCaret()));
		Typing.onEdt(() -> field(grid, 0, 0).setText(""));
		Typing.type(field(grid, 0, 0), "Martin");
		// The typed value reaches the grid once the cell is left.
		leave(field(grid, 0, 0));
		assertEquals("Martin", grid.getCellValue(0, 0));

		Typing.type(field(grid, 0, 2), "4x2");
		// The natural-number column drops the "x", so "4x2" becomes "42".
		assertEquals("42", field(grid, 0, 2).getText());

		Typing.type(field(grid, 1, 0), "abc");
		Typing.press(field(grid, 1, 0), KeyEvent.VK_ESCAPE, 0);

		Typing.type(field(grid, 0, 1), "25");
		// 25 is above 20, so leaving the cell opens "Erreur de Valeur", and the cell's value is
		// cleared to "".
		CompletableFuture<Void> leaving = CompletableFuture.runAsync(() -> leave(field(grid, 0, 1)));
		assertEquals("La valeur doit être entre 0.0 et 20.0", Typing.dismissMessage("Erreur de Valeur"));
		leaving.get();
		assertEquals("", grid.getCellValue(0, 1));
	}

	@Test
	void moreRowsFromSetDataAndDisabledRows() throws Exception {
		GUIGrid grid = new GUIGrid(1, 2);
		Vector<Vector<Object>> data = new Vector<>();
		data.add(row("a", "b"));
		data.add(row("c", "d"));
		// Three rows of data on a one-row grid make setData add two rows. The last column of each
		// row, "b", "d" and "user object", is what getListUserObject returns.
		data.add(row("e", "user object"));
		Typing.onEdt(() -> {
			grid.setColumnsType(1, GUIGrid.COL_TYPE_NATURAL);
			grid.setReadOnlyCol(0, true);
			Typing.shown(grid);
			SwingUtilities.getWindowAncestor(grid).setSize(500, 300);
		});
		// Waits for the event queue to go idle, so the window has its size before the data add
		// rows.
		new java.awt.Robot().waitForIdle(); // the grid is laid out in its window before the data come
		Typing.onEdt(() -> {
			grid.setData(data);
			grid.setEnabledRow(2, false);
			grid.setRowValue(2, "3");
		});
		assertEquals(3, grid.getRowCount());
		assertEquals("c", grid.getCellValue(1, 0));
		assertEquals(List.of("b", "d", "user object"), grid.getListUserObject());

		// the added rows are laid out beside their titles and take their columns' type and read-only state
		MyJTextField added = field(grid, 1, 1);
		Typing.onEdt(() -> {
			SwingUtilities.getWindowAncestor(grid).validate();
			// The first cell of an added row must start one cell width from the grid's left edge,
			// beside its row title.
			assertEquals(added.getParent().getWidth(), SwingUtilities.convertPoint(field(grid, 1, 0).getParent(), 0, 0, grid).x);
		});
		Typing.type(added, "x");
		// Column 1 is natural, so the "x" is dropped and "d" stays.
		assertEquals("d", added.getText());
		assertFalse(field(grid, 1, 0).isEditable());

		// fewer rows while the user is in a row that goes
		Typing.onEdt(() -> grid.setData(new Vector<>(data.subList(0, 1))));
		leave(added);
		assertEquals(1, grid.getRowCount());
		Typing.onEdt(() -> grid.setEnabledAll(false));

		// cleared data leave the cells empty; a row without value shows an empty cell
		Typing.onEdt(grid::clearData);
		// clearData empties the cells.
		assertEquals("", field(grid, 0, 0).getText());
		Typing.onEdt(() -> grid.setData(new Vector<>(List.of(row("f", null)))));
		// A null value shows as an empty cell.
		assertEquals("", field(grid, 0, 1).getText());
	}

	@Test
	void rowHeightsReachTheRowTitlesAndTheLastColumnGoes() throws Exception {
		GUIGrid grid = new GUIGrid(1, 3);
		Typing.onEdt(() -> {
			Typing.shown(grid);
			grid.setData(new Vector<>(List.of(row("a", "b", "c"), row("d", "e", "f"))));
			// One height per row; the panel of row 1 must take the 40 after the layout is updated
			// and validated.
			grid.setRowHeights(new int[] { 40, 40 });
			grid.updateLayout();
			SwingUtilities.getWindowAncestor(grid).validate();
		});
		assertEquals(40, grid.getPRowAt(1).getHeight());

		Typing.onEdt(grid::removeLastColumn);
		// After the last column is removed, its cell is null, yet the header of column 2 can still
		// be set and read back.
		assertEquals(null, grid.getCell(0, 2));
		grid.setHeaderValue(2, "Ville");
		assertEquals("Ville", grid.getHeaderValue(2));
	}
}
