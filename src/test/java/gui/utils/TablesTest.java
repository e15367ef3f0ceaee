/*
 * Exercises GUITable, GUIXTable and the GUINavigator pager through their public calls and real
 * Swing events, run on the event dispatch thread where an assertion depends on it. The tables are
 * checked for the data and model they show, the extra number column, per-column list editors,
 * sorting, typed search and the search panel. The navigator is checked for its page arithmetic and
 * for the first index and count it hands to its handler.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TablesTest {

	/**
	 * Builds one table row; List.of rejects null, so rows made here cannot hold empty cells.
	 */
	private static Vector<Object> row(Object... values) {
		return new Vector<>(List.of(values));
	}

	@Test
	void guiTableShowsNewDataAndTheNumberColumn() {
		// a caller's DefaultTableModel, a cell without value, and the edit panel
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "Dupont", null } }, new Object[] { "Nom", "Ville" });
		GUITable table = Typing.shown(new GUITable(model, null, false, true));
		// Selecting row 0 on the EDT makes getSelectedRow return that row's values, first column
		// first.
		Typing.onEdt(() -> table.getTable().setRowSelectionInterval(0, 0));
		assertEquals("Dupont", table.getSelectedRow().get(0));
		List<String> clicked = new ArrayList<>();
		table.setEditButtonsActionListener(evt -> clicked.add(evt.getActionCommand()));
		// Buttons are clicked in the order findAll meets them in the component tree, so the
		// expected list also fixes their order: new, edit, delete.
		Typing.findAll(table, JButton.class).forEach(button -> Typing.onEdt(button::doClick));
		assertEquals(List.of(GUITable.ACTION_COMMAND_NEW_NAME, GUITable.ACTION_COMMAND_EDIT_NAME, GUITable.ACTION_COMMAND_DELETE_NAME), clicked);

		Vector<Vector<Object>> data = new Vector<>();
		data.add(row("Martin", "Nantes"));
		data.add(row("Bernard", "Lille"));
		// setData replaces the constructor's single row, and the two new rows appear in the order
		// given.
		table.setData(data);
		assertEquals(2, table.getTable().getRowCount());
		assertEquals("Bernard", table.getTable().getValueAt(1, 0));
		// The number column adds one column to the two data columns, giving 3.
		table.setWithNumOrdre(true);
		assertEquals(3, table.getTable().getColumnCount());

		// a model set later is the one shown
		DefaultTableModel other = new GUITable.MyTableModel(new Object[] { "Nom" }, new Object[][] { { "Petit" } });
		table.setTableModel(other);
		assertEquals("Petit", table.getTable().getValueAt(0, 0));
	}

	@Test
	void multiValueColumnsKeepTheirListsWithNumbersAndFromVectors() {
		// One entry per column: null gives the first column no list, and the second column's list
		// makes its editor a DefaultCellEditor, as the assertions expect.
		Object[][] villes = { null, { "Lyon", "Nantes" } };
		GUITable table = Typing.shown(new GUITable(new Object[] { "Nom", "Ville" }, new Object[][] { { "Dupont", "Lyon" } }, villes));
		Typing.onEdt(() -> table.setWithNumOrdre(true));
		// With the number column shown, the list column moves from index 1 to 2 and its editor
		// moves with it.
		assertTrue(table.getTable().getColumnModel().getColumn(2).getCellEditor() instanceof javax.swing.DefaultCellEditor);

		GUIXTable xTable = Typing.shown(new GUIXTable(row("Nom", "Ville"), new Vector<>(List.of(row("Dupont", "Lyon"))), villes));
		assertTrue(xTable.getTable().getColumnModel().getColumn(1).getCellEditor() instanceof javax.swing.DefaultCellEditor);
	}

	@Test
	void guiXTableEditorsRendererAndSearchTakeEmptyAndTypedCells() throws Exception {
		javax.swing.JTable anyTable = new javax.swing.JTable();
		GUIXTable.NumericCellEditor numeric = new GUIXTable.NumericCellEditor();
		// A null cell value reads back from the numeric editor as 0.0.
		numeric.getTableCellEditorComponent(anyTable, null, false, 0, 0);
		assertEquals(0.0, numeric.getCellEditorValue());
		GUIXTable.SaisieNoteCellEditor note = new GUIXTable.SaisieNoteCellEditor();
		note.getTableCellEditorComponent(anyTable, null, false, 0, 0);
		// a note already edited is text: edited again, it keeps its value
		note.getTableCellEditorComponent(anyTable, "12.50", false, 0, 0);
		assertEquals("12.50", note.getCellEditorValue());

		// The null middle row lies between row 0, where the search starts, and the row it must
		// reach.
		GUIXTable table = Typing.shown(new GUIXTable(new Object[] { "Nom" }, new Object[][] { { "Dupont" }, { null }, { "Martin" } }));
		javax.swing.table.TableCellRenderer render = new GUIXTable.MyTableCellRender(java.awt.Color.PINK, java.awt.Color.PINK);
		Typing.onEdt(() -> table.setMyDefaultRender(render));
		assertEquals(render, table.getTable().getDefaultRenderer(String.class));
		Typing.onEdt(() -> table.getTable().changeSelection(0, 0, false, false));
		// Typing one letter from row 0 lands the selection on the third row, so the null cell in
		// between is passed over without failing.
		Typing.type(table.getTable(), "m");
		assertEquals("Martin", table.getSelectedRow().get(0));
	}

	@Test
	void sortedGuiXTableGivesTheRowsTheUserSees() {
		GUIXTable table = Typing.shown(new GUIXTable(new Object[] { "Nom", "Ville" },
				new Object[][] { { "Dupont", "Lyon" }, { "Bernard", "Lille" }, { "Martin", "Nantes" } }));
		// Sorting the first column gives the view order of model rows 1, 0, 2; getRowAt takes view
		// indices, so view row 0 is model row 1.
		table.getTable().setSortOrder(0, SortOrder.ASCENDING);
		assertEquals("Bernard", table.getRowAt(0).get(0));
		assertEquals("Martin", table.getRowAt(2).get(0));
		// From view row 1, getNextRow moves to view row 2; getPrevRow then starts from there and
		// returns view row 1, so each call moves the selection.
		table.getTable().setRowSelectionInterval(1, 1);
		assertEquals("Martin", table.getNextRow().get(0));
		assertEquals("Dupont", table.getPrevRow().get(0));

		GUIXTable empty = Typing.shown(new GUIXTable(new Object[] { "Nom" }, new Object[0][]));
		// Sorting a table with no rows leaves it with zero rows and throws nothing.
		empty.getTable().setSortOrder(0, SortOrder.ASCENDING);
		assertEquals(0, empty.getTable().getRowCount());

		// on a caller's DefaultTableModel, with the number column
		GUIXTable numbered = Typing.shown(new GUIXTable(new DefaultTableModel(new Object[][] { { "Dupont" }, { "Martin" } }, new Object[] { "Nom" })));
		Typing.onEdt(() -> numbered.setWithNumOrdre(true));
		assertEquals(2, numbered.getTable().getColumnCount());
		Typing.onEdt(() -> numbered.getTable().setRowSelectionInterval(1, 1));
		// The number column holds 1-based row numbers, so the second row reads as 2 followed by
		// its name.
		assertEquals(List.of(2, "Martin"), numbered.getSelectedRow());
	}

	@Test
	void guiXTableSearchFieldHandsTheFilterToTheCaller() {
		GUIXTable table = Typing.shown(new GUIXTable(new Object[] { "Nom", "Ville" }, new Object[][] { { "Dupont", "Lyon" } }));
		// Each name in the array becomes a search field reachable by that key through
		// getMapSearchFields; the panel is toggled visible before typing.
		Typing.onEdt(() -> table.setMapSearchFields(new String[] { "nom" }));
		Typing.onEdt(table::togglePanelSearchFields);
		List<String> filters = new ArrayList<>();
		JTextField field = (JTextField) table.getMapSearchFields().get("nom");
		table.setiValidateSearchField(() -> filters.add(field.getText()));
		field.setText("Dup");
		// Enter in a search field calls the validate handler, which reads the field's text itself,
		// since the handler takes no argument.
		Typing.press(field, KeyEvent.VK_ENTER, 0);
		assertEquals(List.of("Dup"), filters);
	}

	@Test
	void navigatorCountsPagesAndHandsFirstAndCount() throws Exception {
		GUINavigator navigator = Typing.shown(new GUINavigator());
		List<String> asked = new ArrayList<>();
		// 95 items at 10 per page make (95 + 9) / 10 = 10 pages, and on the first page the First
		// button is disabled.
		navigator.setParams(1, 10, 95);
		assertEquals(10, navigator.getCount());
		assertEquals(10, navigator.getNumberOfPages());
		// The navigator's buttons, combo and page field are read by name through reflection.
		java.lang.reflect.Field first = GUINavigator.class.getDeclaredField("bFirst");
		first.setAccessible(true);
		assertFalse(((javax.swing.JButton) first.get(navigator)).isEnabled());
		navigator.setiValidateHandler(() -> asked.add(navigator.getFirst() + "," + navigator.getCount()));
		java.lang.reflect.Field next = GUINavigator.class.getDeclaredField("bNext");
		next.setAccessible(true);
		// Next moves to the second page, whose first index is 10 with a count of 10, as the
		// handler reports.
		Typing.onEdt(((javax.swing.JButton) next.get(navigator))::doClick);
		assertEquals("10,10", asked.get(0));

		java.lang.reflect.Field perPage = GUINavigator.class.getDeclaredField("cbMaxNumberInPage");
		perPage.setAccessible(true);
		javax.swing.JComboBox<?> combo = (javax.swing.JComboBox<?>) perPage.get(navigator);
		List<Integer> pagesSeen = new ArrayList<>();
		navigator.setCBNumberOfItemsActionListener(evt -> pagesSeen.add(navigator.getNumberOfPages()));
		// The page count is already recomputed for the new page size when the combo's listener
		// runs, so the listener sees the new count.
		Typing.onEdt(() -> combo.setSelectedIndex(1));
		int perPageCount = (Integer) combo.getSelectedItem();
		assertEquals((95 + perPageCount - 1) / perPageCount, navigator.getNumberOfPages());
		assertEquals(List.of(navigator.getNumberOfPages()), pagesSeen);

		// a page typed past the last one is the last one
		java.lang.reflect.Field numPage = GUINavigator.class.getDeclaredField("tfNumPage");
		numPage.setAccessible(true);
		JTextField pageField = (JTextField) numPage.get(navigator);
		Typing.onEdt(() -> pageField.setText("99"));
		// 99 lies past the last page and is taken as the last page: with p pages of n items, the
		// first index becomes (p - 1) times n.
		Typing.press(pageField, KeyEvent.VK_ENTER, 0);
		assertEquals((navigator.getNumberOfPages() - 1) * perPageCount, navigator.getFirst());

		navigator.setParams(1, 5, 12);
		assertTrue(navigator.getCount() > 0);
		// A page size of 0 still yields one page.
		navigator.setParams(1, 0, 12);
		assertEquals(1, navigator.getNumberOfPages());
	}
}
