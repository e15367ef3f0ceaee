package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SortOrder;

import org.junit.jupiter.api.Test;

class TablesTest {

	private static Vector<Object> row(Object... values) {
		return new Vector<>(List.of(values));
	}

	@Test
	void guiTableShowsNewDataAndTheNumberColumn() {
		GUITable table = Typing.shown(new GUITable(new Object[] { "Nom", "Ville" }, new Object[][] { { "Dupont", "Lyon" } }));
		Vector<Vector<Object>> data = new Vector<>();
		data.add(row("Martin", "Nantes"));
		data.add(row("Bernard", "Lille"));
		table.setData(data);
		assertEquals(2, table.getTable().getRowCount());
		assertEquals("Bernard", table.getTable().getValueAt(1, 0));
		table.setWithNumOrdre(true);
		assertEquals(3, table.getTable().getColumnCount());
	}

	@Test
	void sortedGuiXTableGivesTheRowsTheUserSees() {
		GUIXTable table = Typing.shown(new GUIXTable(new Object[] { "Nom", "Ville" },
				new Object[][] { { "Dupont", "Lyon" }, { "Bernard", "Lille" }, { "Martin", "Nantes" } }));
		table.getTable().setSortOrder(0, SortOrder.ASCENDING);
		assertEquals("Bernard", table.getRowAt(0).get(0));
		assertEquals("Martin", table.getRowAt(2).get(0));
		table.getTable().setRowSelectionInterval(1, 1);
		assertEquals("Martin", table.getNextRow().get(0));
		assertEquals("Dupont", table.getPrevRow().get(0));

		GUIXTable empty = Typing.shown(new GUIXTable(new Object[] { "Nom" }, new Object[0][]));
		empty.getTable().setSortOrder(0, SortOrder.ASCENDING);
		assertEquals(0, empty.getTable().getRowCount());
	}

	@Test
	void guiXTableSearchFieldHandsTheFilterToTheCaller() {
		GUIXTable table = Typing.shown(new GUIXTable(new Object[] { "Nom", "Ville" }, new Object[][] { { "Dupont", "Lyon" } }));
		Typing.onEdt(() -> table.setMapSearchFields(new String[] { "nom" }));
		Typing.onEdt(table::togglePanelSearchFields);
		List<String> filters = new ArrayList<>();
		JTextField field = (JTextField) table.getMapSearchFields().get("nom");
		table.setiValidateSearchField(() -> filters.add(field.getText()));
		field.setText("Dup");
		Typing.press(field, KeyEvent.VK_ENTER, 0);
		assertEquals(List.of("Dup"), filters);
	}

	@Test
	void navigatorCountsPagesAndHandsFirstAndCount() throws Exception {
		GUINavigator navigator = Typing.shown(new GUINavigator());
		List<String> asked = new ArrayList<>();
		navigator.setParams(1, 10, 95);
		assertEquals(10, navigator.getCount());
		assertEquals(10, navigator.getNumberOfPages());
		navigator.setiValidateHandler(() -> asked.add(navigator.getFirst() + "," + navigator.getCount()));
		java.lang.reflect.Field next = GUINavigator.class.getDeclaredField("bNext");
		next.setAccessible(true);
		Typing.onEdt(((javax.swing.JButton) next.get(navigator))::doClick);
		assertEquals("10,10", asked.get(0));

		java.lang.reflect.Field perPage = GUINavigator.class.getDeclaredField("cbMaxNumberInPage");
		perPage.setAccessible(true);
		javax.swing.JComboBox<?> combo = (javax.swing.JComboBox<?>) perPage.get(navigator);
		Typing.onEdt(() -> combo.setSelectedIndex(1));
		int perPageCount = (Integer) combo.getSelectedItem();
		assertEquals((95 + perPageCount - 1) / perPageCount, navigator.getNumberOfPages());

		navigator.setParams(1, 5, 12);
		assertTrue(navigator.getCount() > 0);
	}
}
