/*
 * Checks that ToggleListButtonsPanel keeps exactly one button selected, reports the chosen
 * button's index to its listener, and takes back its own button list with an extra button added.
 */
package gui.utils.mycomboboxcheckradiobuttons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class ToggleListButtonsPanelTest {

	@Test
	void clickedButtonIsTheOnlySelectedAndItsIndexIsReported() {
		List<Integer> reported = new ArrayList<>();
		JToggleButton a = new JToggleButton("a"), b = new JToggleButton("b"), c = new JToggleButton("c");
		ToggleListButtonsPanel panel = new ToggleListButtonsPanel(reported::add, a, b, c);
		c.doClick();
		// 0 is reported when the panel is built, before any click, and then 2 for the click on the
		// third button.
		assertEquals(List.of(0, 2), reported);
		assertEquals(2, panel.getIndexOfSelectedButton());
		assertTrue(c.isSelected());
		assertFalse(a.isSelected());
		assertEquals(c, panel.getSelectedToggleButton());

		// The returned list can be added to and then handed back through setListOfButtons.
		List<JToggleButton> own = panel.getListOfButtons();
		own.add(new JToggleButton("d"));
		panel.setListOfButtons(own);
		assertEquals(4, panel.getNbButtons());
		// a click reports its button once
		reported.clear();
		b.doClick();
		assertEquals(List.of(1), reported);
	}
}
