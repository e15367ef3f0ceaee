/*
 * Drives the buttons made by GUIButtonFactory with real events: a mnemonic key, clicks on
 * two-state and toggle buttons, and mouse presses on the two halves of a split button. Listeners
 * fill shared counters and lists, and each check reads them after its events. Popups are hidden
 * again after each check, so the next check starts with them closed.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.mybuttons.JListButtonsSplitButton;
import gui.utils.mybuttons.JSplitButton;
import gui.utils.mybuttons.TowStateButton;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

class GUIButtonFactoryTest {

	@Test
	void validateButtonFiresOnItsMnemonic() {
		AtomicInteger clicks = new AtomicInteger();
		// Alt plus the mnemonic letter must fire the action exactly once, as a click would.
		JButton button = Typing.shown(GUIButtonFactory.createValidateButton("Valider", 'V'));
		button.addActionListener(e -> clicks.incrementAndGet());
		Typing.press(button, KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK);
		assertEquals(1, clicks.get());
	}

	@Test
	void twoStateButtonTogglesAndUnclicksItsExclusionList() {
		// The list is given to both buttons while it is still empty and filled afterwards, so the
		// test relies on each button reading the list when it is clicked.
		List<Component> group = new ArrayList<>();
		TowStateButton a = (TowStateButton) GUIButtonFactory.createTwoStateButton("a", null, group);
		TowStateButton b = (TowStateButton) GUIButtonFactory.createTwoStateButton("b", null, group);
		group.add(a);
		group.add(b);
		List<Boolean> seenByListener = new ArrayList<>();
		a.addActionListener(e -> seenByListener.add(a.isClicked()));
		a.doClick();
		assertTrue(a.isClicked());
		// The caller's listener runs before the button changes state, so it records false even
		// though the click leaves a clicked.
		assertEquals(List.of(false), seenByListener, "a caller's listener reads the state before the click");
		b.doClick();
		assertTrue(b.isClicked());
		assertFalse(a.isClicked());
		// Clicking b unclicks a through the shared list; a second click on b then unclicks b
		// itself.
		b.doClick();
		assertFalse(b.isClicked());

		javax.swing.ImageIcon icon = new javax.swing.ImageIcon(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB));
		// The same 8×8 image serves for all three states; only the selection after one click is
		// checked.
		JButton toggle = GUIButtonFactory.createToggleThreeImageButton(icon, icon, icon, 20, 20);
		toggle.doClick();
		assertTrue(toggle.isSelected(), "one click selects the three-image toggle");
	}

	@Test
	void splitButtonsShowTheirPopupWithTheGivenButtons() {
		JPopupMenu popup = new JPopupMenu();
		popup.add(new JMenuItem("un"));
		JSplitButton split = Typing.shown(GUIButtonFactory.createSplitButton(null, "Actions", popup));
		// The factory's split button opens its popup on a release at x = 5, on the main part of
		// the button.
		Typing.onEdt(() -> split.dispatchEvent(new MouseEvent(split, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		assertTrue(popup.isVisible());
		Typing.onEdt(() -> popup.setVisible(false));

		// without alwaysShowPopup, the arrow part shows the popup and runs no action
		AtomicInteger actions = new AtomicInteger();
		JSplitButton arrowOnly = Typing.shown(new JSplitButton("Imprimer"));
		arrowOnly.setComponentPopupMenu(popup);
		arrowOnly.addActionListener(e -> actions.incrementAndGet());
		// The first x is 5 px from the right edge, on the arrow; the second is 5 px from the left.
		// The arrow must open the popup with no action, and the main part must run one action with
		// no popup, so the count reads 0 and then 1.
		for (int x : new int[] { arrowOnly.getWidth() - 5, 5 }) {
			Typing.onEdt(() -> {
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
					// The press carries BUTTON1_DOWN_MASK and the release carries no modifier, as
					// in a real click.
					arrowOnly.dispatchEvent(new MouseEvent(arrowOnly, id, 0, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, 5, 1, false, MouseEvent.BUTTON1));
				}
			});
			assertEquals(x == 5 ? 1 : 0, actions.get());
			assertEquals(x != 5, popup.isVisible());
			Typing.onEdt(() -> popup.setVisible(false));
		}

		AtomicInteger secondClicks = new AtomicInteger();
		JButton second = new JButton("Deux");
		second.addActionListener(e -> secondClicks.incrementAndGet());
		// The popup gets one menu item per given button, in order, and clicking the second item
		// must fire that button's own listener.
		JListButtonsSplitButton list = GUIButtonFactory.createListButtonsSplitButton(new JButton[] { new JButton("Un"), second });
		JPopupMenu listPopup = list.getComponentPopupMenu();
		assertEquals(2, listPopup.getComponentCount());
		assertEquals("Deux", ((JMenuItem) listPopup.getComponent(1)).getText());
		((JMenuItem) listPopup.getComponent(1)).doClick();
		assertEquals(1, secondClicks.get());
	}
}
