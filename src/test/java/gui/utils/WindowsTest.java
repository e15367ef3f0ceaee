/*
 * Checks dialogs, internal frames, notifications, the splash screen and the themes. Modal dialogs
 * are driven by useModal, which shows them from a pool thread and acts on them from the test
 * thread while the EDT stays inside the modal loop. Management frames are checked through Clients,
 * a subclass that records each handler called on it. Notifications are checked for their
 * placement, their timing and for starting no non-daemon thread.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.mydialogs.GUIDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;

import org.junit.jupiter.api.Test;

import utils.Item;

class WindowsTest {

	/**
	 * Finds a button by its text anywhere in the container's tree and fails at once when none
	 * matches.
	 */
	private static JButton button(java.awt.Container container, String text) {
		for (JButton button : Typing.findAll(container, JButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Shows the modal dialog from another thread, runs the user's action on it, and waits until it is closed. */
	private static void useModal(GUIDialog dialog, Runnable user) throws Exception {
		// setVisible(true) on a modal dialog returns only when it closes, so it runs in
		// invokeAndWait on a pool thread; the test thread polls until the dialog shows, runs the
		// user's action on the EDT, which the modal loop still serves, and then waits for the
		// close.
		CompletableFuture<Void> shown = CompletableFuture.runAsync(() -> Typing.onEdt(() -> dialog.setVisible(true)));
		while (!dialog.isShowing()) {
			Thread.sleep(20);
		}
		Typing.onEdt(user);
		shown.get();
	}

	@Test
	void authenticationDialogGivesTheUserAndKnowsWhichButtonClosedIt() throws Exception {
		GUIDialog dialog = GUIDialogFactory.createAuthentificationDialog("Connexion");
		assertEquals(GUIDialogFactory.Ressources.PASSWORD_ICON, dialog.getEmblemIcon());
		useModal(dialog, () -> {
			Typing.findAll(dialog.getContentPane(), JTextField.class).stream().filter(f -> !(f instanceof JPasswordField))
					.findFirst().get().setText("admin");
			Typing.find(dialog.getContentPane(), JPasswordField.class).setText("secret");
			button(dialog.getContentPane(), "OK").doClick();
		});
		assertTrue(dialog.isValidated());
		assertEquals("admin", dialog.getUserName());
		assertEquals("secret", dialog.getPassword());

		// The same dialog is reused, and Annuler clears the validated flag that OK set.
		useModal(dialog, () -> button(dialog.getContentPane(), "Annuler").doClick());
		assertFalse(dialog.isValidated());
		// A window-closing event also ends the modal wait and leaves the dialog hidden.
		useModal(dialog, () -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertFalse(dialog.isShowing());

		GUIDialog message = GUIDialogFactory.createMessageDialog();
		assertNotNull(message);
		Typing.onEdt(() -> message.setMessage("Rapport enregistré dans rapport.xml"));
		javax.swing.JLabel text = Typing.findAll(message.getContentPane(), javax.swing.JLabel.class).stream()
				.filter(l -> "Rapport enregistré dans rapport.xml".equals(l.getText())).findFirst().get();
		assertTrue(message.getContentPane().getPreferredSize().width > text.getPreferredSize().width, "the dialog packs to the whole message");

		// a confirmation shows its message with Yes and No, and tells which closed it
		GUIDialog confirmation = new GUIDialog("Confirmer");
		// The confirmation type hides OK, Annuler and the row holding the password field.
		confirmation.setTypeDialog(GUIDialog.TYPE_DIALOG_MESSAGE_CONFIRMATION);
		assertFalse(button(confirmation.getContentPane(), "OK").isVisible() || button(confirmation.getContentPane(), "Annuler").isVisible());
		assertFalse(Typing.find(confirmation.getContentPane(), JPasswordField.class).getParent().isVisible());
		useModal(confirmation, () -> button(confirmation.getContentPane(), "Yes").doClick());
		assertTrue(confirmation.isValidated());
		useModal(confirmation, () -> button(confirmation.getContentPane(), "No").doClick());
		assertFalse(confirmation.isValidated());
	}

	/** A calling program's management frame: it records what the frame asks of it. */
	static class Clients extends JInternalFrameManagementModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Handlers that matter append a tag here, so the tests compare both which handlers ran and
		 * in what order.
		 */
		final List<String> asked = new ArrayList<>();

		Clients() {
			super("Clients");
		}

		@Override protected void initFields() { }
		@Override protected void emptyFields() { }
		@Override protected void tfFilterDocumentUpdated(DocumentEvent evt) { asked.add("filter"); }
		@Override protected void bAjouterActionPerformed(ActionEvent evt) { asked.add("add"); }
		@Override protected void bSupprimerActionPerformed(ActionEvent evt) { asked.add("delete"); }
		@Override protected void bValiderActionPerformed(ActionEvent evt) { }
		/**
		 * Records the list value that is selected when the click handler runs.
		 */
		@Override protected void listItemsMouseClicked(MouseEvent evt) { asked.add("load " + listItems.getSelectedValue()); }
		@Override protected void bFermerActionPerformed(ActionEvent evt) { asked.add("close"); }
		@Override protected void miDeleteAllActionPerformed(ActionEvent evt) { }
		@Override protected void bExporterActionPerformed(ActionEvent evt) { }
		@Override protected void bImporterActionPerformed(ActionEvent evt) { }
		@Override protected void bPrintActionPerformed(ActionEvent evt) { }
	}

	@Test
	void managementFrameFilterDialogAndDesktopTiling() {
		JDesktopPaneModified desktop = new JDesktopPaneModified();
		desktop.setPreferredSize(new Dimension(800, 600));
		Typing.shown(desktop);
		Clients clients = new Clients();
		Typing.onEdt(() -> {
			desktop.add(clients);
			clients.setVisible(true);
			// The find button is enabled by hand before the click that opens the filter dialog.
			clients.bFind.setEnabled(true);
			clients.bFind.doClick();
		});
		assertTrue(clients.dlgLayerFilter.isVisible());
		// Escape on the filter dialog's root pane hides it without running the frame's close
		// handler.
		Typing.press(clients.dlgLayerFilter.getRootPane(), KeyEvent.VK_ESCAPE, 0);
		assertFalse(clients.dlgLayerFilter.isVisible());
		assertFalse(clients.asked.contains("close"));
		Typing.onEdt(clients.bFilterLayer::doClick);
		assertEquals(List.of("filter"), clients.asked);

		// during a notification, a row the user presses and releases loads its record; the popup deletes the selection
		Typing.onEdt(() -> {
			clients.dlmListItems.addElement("Dupont");
			clients.notifierConfirmation("Enregistré");
			java.awt.Rectangle row = clients.listItems.getCellBounds(0, 0);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				// Only the press carries BUTTON1_DOWN_MASK, as in a real click, and both events
				// land 5 pixels inside the first cell's bounds.
				clients.listItems.dispatchEvent(new MouseEvent(clients.listItems, id, 0, id == MouseEvent.MOUSE_PRESSED ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : 0, row.x + 5, row.y + 5, 1, false, MouseEvent.BUTTON1));
			}
			clients.miDeleteSelection.doClick();
		});
		assertEquals(List.of("filter", "load Dupont", "delete"), clients.asked);
		// The notification bar takes no focus, so showing it cannot pull focus away from the list.
		assertFalse(clients.getNotificationBar().isFocusable());

		JInternalFrame other = new JInternalFrame("autre", true, true, true, true);
		JInternalFrame hidden = new JInternalFrame("cachée");
		Typing.onEdt(() -> {
			desktop.add(other);
			desktop.add(hidden);
			other.setVisible(true);
			// The two visible frames each take half the desktop width, for example 400 pixels of
			// 800.
			desktop.mosaique(true);
		});
		assertEquals(desktop.getWidth() / 2, clients.getWidth());
		assertEquals(desktop.getWidth() / 2, other.getWidth());
	}

	@Test
	void notificationShowsWholeAtTheTopRightThenHides() throws Exception {
		JPanel owner = new JPanel();
		owner.setPreferredSize(new Dimension(600, 400));
		NotificationLayer notShown = new NotificationLayer(new JPanel());
		// A layer on a panel that was never shown accepts a notification without failing.
		notShown.notifierWarning("rien", 100);

		Typing.shown(owner);
		// Non-daemon threads are counted before the notifiers exist, so the later count shows they
		// start none.
		long threads = Thread.getAllStackTraces().keySet().stream().filter(thread -> !thread.isDaemon()).count();
		NotificationLayer layer = new NotificationLayer(owner);
		NotificationWindow window = new NotificationWindow(owner);
		// notifications hold no thread of their own
		assertEquals(threads, Thread.getAllStackTraces().keySet().stream().filter(thread -> !thread.isDaemon()).count());
		Typing.onEdt(() -> layer.notifierErreur("Erreur de saisie", 1000));
		assertTrue(layer.isVisible());
		// The layer's right edge lies on the owner's: its offset from the owner plus its width
		// equals the owner's width.
		assertEquals(owner.getWidth(), layer.getLocationOnScreen().x - owner.getLocationOnScreen().x + layer.getWidth());
		// Timeline: the error shows at 0 ms for 1000 ms and the warning at 500 ms for 1000 ms, so
		// the layer is still visible at 1250 ms and hidden at 2000 ms; had the first delay held,
		// it would have hidden at 1000 ms.
		Thread.sleep(500);
		// a second notification shows for its own delay
		Typing.onEdt(() -> {
			layer.notifierWarning("Attention", 1000);
			window.notifierConfirmation("Enregistré", 1000);
		});
		Thread.sleep(750);
		// The empty EDT task lets pending timer events run before visibility is read.
		Typing.onEdt(() -> { });
		assertTrue(layer.isVisible());
		assertTrue(window.isVisible());
		Thread.sleep(750);
		Typing.onEdt(() -> { });
		assertFalse(layer.isVisible());
		assertFalse(window.isVisible());
	}

	/**
	 * Set by work, which the splash calls through reflection, so the test can see that the call
	 * happened.
	 */
	public static boolean ran = false;

	public static void work(String text) {
		ran = "go".equals(text);
	}

	@Test
	void splashScreenRunsTheMethodThenCloses() throws Exception {
		SplashScreen splash = SplashScreen.getInstance(GUIDialogFactory.Ressources.PASSWORD_ICON, 200, 100);
		// showSplash calls the named static method with the given argument types and values, then
		// hides itself.
		Typing.onEdt(() -> splash.showSplash(new GUIPanelFactory.BusyLayer.RunningClassMethod(WindowsTest.class, null, "work",
				new Class<?>[] { String.class }, new Object[] { "go" })));
		assertTrue(ran);
		assertFalse(splash.isVisible());
		// asked again with another image, the splash shows that one
		SplashScreen.getInstance(GUIDialogFactory.Ressources.ERROR_ICON, 200, 100);
		// getInstance hands back the same splash object, now showing the new icon.
		assertTrue(Typing.findAll(splash.getContentPane(), javax.swing.JLabel.class).stream()
				.anyMatch(label -> label.getIcon() == GUIDialogFactory.Ressources.ERROR_ICON));
		// A method name that matches nothing still leaves the splash hidden afterwards.
		Typing.onEdt(() -> splash.showSplash(new GUIPanelFactory.BusyLayer.RunningClassMethod(WindowsTest.class, null, "nowhere",
				new Class<?>[0], new Object[0])));
		assertFalse(splash.isVisible());
	}

	@Test
	void everyListedThemeCanBeSet() throws Exception {
		// Both theme lists are tried, and a theme that fails to load fails the test with its name.
		List<Item> themes = new ArrayList<>(GUIThemes.getListOfThmes());
		themes.addAll(GUIThemes.getListOfSubstancesThmes());
		try {
			for (Item theme : themes) {
				Typing.onEdt(() -> {
					try {
						UIManager.setLookAndFeel(theme.getValue());
					} catch (Exception e) {
						throw new AssertionError(theme + ": " + e, e);
					}
				});
			}
			// The ribbon setup makes new frames use look-and-feel decorations.
			GUIRibbonFrameFactory.PrepareRibbonFrameConfig();
			assertTrue(JFrame.isDefaultLookAndFeelDecorated());
		} finally {
			// The cross-platform look and feel and undecorated frames are restored even when the
			// test fails, so later tests start from standard Swing.
			Typing.onEdt(() -> {
				try {
					UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			JFrame.setDefaultLookAndFeelDecorated(false);
		}
	}
}
