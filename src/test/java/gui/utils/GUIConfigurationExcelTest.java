/*
 * Drives GUIConfigurationExcel by reading its private controls through reflection and clicking
 * them, then checks the ConfigurationExcel it yields. A click that opens an error message runs off
 * the calling thread, so the test can read and close the message while the click waits. The second
 * test checks that closing the window from getInstance leaves the caller's configuration as it was
 * and unconfirmed.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import utils.ConfigurationExcel;

class GUIConfigurationExcelTest {

	/**
	 * getDeclaredField looks only at the runtime class itself, so inherited fields are not found.
	 */
	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Clicks the button; the message that the click shows is read and closed. */
	private static String clickForMessage(JButton button) throws Exception {
		// Running the click asynchronously lets this thread close the message; get() then waits
		// for the click to end and rethrows any failure from it.
		CompletableFuture<Void> click = CompletableFuture.runAsync(() -> Typing.onEdt(button::doClick));
		String message = Typing.dismissMessage("Erreur");
		click.get();
		return message;
	}

	@Test
	void mappingLinesAndSheetsComeBackAndTheRefusalsShow() throws Exception {
		GUIConfigurationExcel dialog = new GUIConfigurationExcel(null, "Import des clients", new String[] { "nom", "ville" });
		assertEquals("Import des clients", dialog.getTitle());
		JComboBox<?> names = (JComboBox<?>) field(dialog, "cbColumnsNames"), letters = (JComboBox<?>) field(dialog, "cbColumnsLetters");
		JButton add = (JButton) field(dialog, "bAddColumnInfo"), ok = (JButton) field(dialog, "bOk");

		names.setSelectedItem("nom");
		letters.setSelectedItem("A");
		// Mapping "nom" to column A works once; the second add is refused because the attribute is
		// already mapped, and OK is refused while "ville" is still unmapped.
		Typing.onEdt(add::doClick);
		assertEquals("Attribut déjà indiqué dans la colonne : 'A'", clickForMessage(add));
		assertEquals("Vous devez utiliser tous les attributs indiqués !!!", clickForMessage(ok));

		names.setSelectedItem("ville");
		letters.setSelectedItem("C");
		Typing.onEdt(add::doClick);
		((JTextField) field(dialog, "tfStartLine")).setText("2");
		((JTextField) field(dialog, "tfFinishLine")).setText("40");
		Typing.onEdt(ok::doClick);

		ConfigurationExcel config = dialog.getConfigExcel();
		assertEquals(2, config.getStartLine());
		assertEquals(40, config.getFinishLine());
		assertEquals(Map.of("nom", "A", "ville", "C"), config.getMapAttributsColumns());

		// until the end of the sheet, the finish line may stay empty
		Typing.onEdt(((JCheckBox) field(dialog, "chbEndOfSheet"))::doClick);
		((JTextField) field(dialog, "tfFinishLine")).setText("");
		// With the end-of-sheet box ticked, an empty finish line is accepted and the earlier 40 is
		// kept rather than cleared.
		Typing.onEdt(ok::doClick);
		assertTrue(config.isUntilEndOfSheet());
		assertEquals(40, config.getFinishLine());
	}

	@Test
	void closingTheSharedDialogLeavesTheConfigurationAsItWasAndUnconfirmed() throws Exception {
		ConfigurationExcel config = new ConfigurationExcel();
		config.getMapAttributsColumns().put("nom", "A");
		// Every attribute in the list is already mapped in config, so OK confirms at once.
		GUIConfigurationExcel confirmed = GUIConfigurationExcel.getInstance(null, "Import", config, new String[] { "nom" });
		Typing.onEdt(((JButton) field(confirmed, "bOk"))::doClick);
		assertTrue(confirmed.isValidated());

		// The dialog is asked for again on the same configuration with a longer attribute list.
		// The "ville" mapping and the all-sheets box set here must not reach config once the
		// window is closed without confirming.
		GUIConfigurationExcel dialog = GUIConfigurationExcel.getInstance(null, "Import", config, new String[] { "nom", "ville" });
		((JComboBox<?>) field(dialog, "cbColumnsNames")).setSelectedItem("ville");
		((JComboBox<?>) field(dialog, "cbColumnsLetters")).setSelectedItem("B");
		Typing.onEdt(((JButton) field(dialog, "bAddColumnInfo"))::doClick);
		Typing.onEdt(((JCheckBox) field(dialog, "chbAllSheets"))::doClick);
		// the user closes the window instead of confirming
		Typing.onEdt(() -> dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		assertFalse(dialog.isValidated());
		assertEquals(Map.of("nom", "A"), config.getMapAttributsColumns());
		assertFalse(config.isAllSheets());
	}
}
