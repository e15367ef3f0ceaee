/*
 * Checks small Swing helpers one at a time: form gaps and value access in GroupLayouter, the main
 * container's close button, the titled panel, the internal frame model, the toggle grid and toggle
 * switch, focus colours on the combo box, the image component's size and the filter button's
 * mnemonic.
 */
package gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;
import gui.utils.mycomboboxcheckradiobuttons.ToggleGridButtonsPanel;
import gui.utils.mycomboboxcheckradiobuttons.ToggleSwitch;
import gui.utils.myimages.ImageComponent;
import gui.utils.mypanels.MyTitledJRoundedPanel;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WidgetsTest {

	@Test
	void simpleFormPlacesItsGapsOnceAndFieldsAreReadAndWritten() {
		JTextField name = new JTextField();
		JPanel content = new JPanel();
		// The same one-row form is built twice on one panel: gaps of 10 and 10 must make it
		// exactly 20 pixels wider than gaps of 0 and 0, which would fail if the first call's gaps
		// stayed and added to the second's.
		GroupLayouter.createSimpleForm(content, new GroupLayouter.Form(new JComponent[][] { { new JLabel("Nom"), name } }, 10, 10));
		int withGaps = content.getPreferredSize().width;
		GroupLayouter.createSimpleForm(content, new GroupLayouter.Form(new JComponent[][] { { new JLabel("Nom"), name } }, 0, 0));
		assertEquals(20, withGaps - content.getPreferredSize().width);

		GroupLayouter.setValue(name, "Dupont");
		assertEquals("Dupont", GroupLayouter.getValue(name));
		javax.swing.JList<Object> list = new javax.swing.JList<>(new javax.swing.DefaultListModel<>());
		// Setting a JList from a List fills its model with one element per entry.
		GroupLayouter.setValue(list, List.of("a", "b"));
		assertEquals(2, list.getModel().getSize());
	}

	@Test
	void mainContainerClosesItsWindowAndTitledPanelShowsItsTitle() {
		MyPanelMainContainer container = new MyPanelMainContainer(new JLabel("contenu"));
		JDialog dialog = new JDialog((JFrame) null, "formulaire");
		Typing.onEdt(() -> {
			dialog.setContentPane(container);
			dialog.pack();
			dialog.setVisible(true);
		});
		// The container's own button, found by its text, closes the dialog it sits in.
		JButton fermer = Typing.findAll(container, JButton.class).stream().filter(b -> "Fermer".equals(b.getText())).findFirst().get();
		Typing.onEdt(fermer::doClick);
		assertFalse(dialog.isVisible());

		MyTitledJRoundedPanel titled = new MyTitledJRoundedPanel();
		titled.setTitle("Client");
		assertEquals("Client", titled.getLabelTitle().getText());
	}

	@Test
	void internalFrameModelShowsItsContentAndComesBackAfterClosing() {
		JDesktopPane desktop = new JDesktopPane();
		desktop.setPreferredSize(new Dimension(1200, 700));
		Typing.shown(desktop);
		MyInternalFrameModel frame = new MyInternalFrameModel("Clients", new JLabel("liste"));
		Typing.onEdt(() -> frame.createAndShow(desktop));
		assertTrue(frame.isShowing());
		Typing.onEdt(frame::doDefaultCloseAction);
		assertFalse(frame.isVisible());
		// The same frame object can be shown again after its default close action.
		Typing.onEdt(() -> frame.createAndShow(desktop));
		assertTrue(frame.isShowing());
	}

	@Test
	void smallWidgets(@TempDir File dir) throws Exception {
		JToggleButton a = new JToggleButton("a"), b = new JToggleButton("b");
		ToggleGridButtonsPanel grid = new ToggleGridButtonsPanel(a, b);
		grid.setPreferredSize(new Dimension(400, 300));
		Typing.shown(grid);
		// The empty EDT task lets the events queued by showing the window run before the layout is
		// checked.
		Typing.onEdt(() -> { });
		Typing.onEdt(grid::validate);
		assertTrue(a.getWidth() > 0 && b.getWidth() > 0, "the grid shows its buttons");
		grid.setSelectedButton(1);
		assertEquals(1, grid.getIndexOfSelectedButton());

		List<Boolean> clicks = new ArrayList<>();
		ToggleSwitch[] holder = new ToggleSwitch[1];
		// The array lets the callback read the switch that this same statement is still creating.
		holder[0] = new ToggleSwitch(() -> clicks.add(holder[0].isOn()), "Non", "Oui");
		assertTrue(holder[0].getPreferredSize().width > 10);
		// One mouse release turns the switch on and runs the callback once, and the callback
		// already sees it on.
		holder[0].dispatchEvent(new MouseEvent(holder[0], MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		assertEquals(List.of(true), clicks);

		MyJCombobox<String> combo = new MyJCombobox<>(new String[] { "x" });
		for (FocusListener listener : combo.getFocusListeners()) {
			listener.focusGained(new FocusEvent(combo, FocusEvent.FOCUS_GAINED));
		}
		assertEquals(MySwingComponents.NEW_BACKGROUND, combo.getBackground());

		// The preferred size follows the image: 64 by 32 here, and 20 by 10 after setImage loads
		// the other file.
		ImageComponent image = Typing.shown(new ImageComponent(new ImageIcon(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB))));
		assertEquals(new Dimension(64, 32), image.getPreferredSize());
		File other = new File(dir, "other.png");
		javax.imageio.ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", other);
		Typing.onEdt(() -> {
			// setImage invalidates the component, so the enclosing window lays it out again at the
			// new image's size.
			image.setImage(other);
			assertFalse(image.isValid(), "the window lays out the new image");
		});
		assertEquals(new Dimension(20, 10), image.getPreferredSize());

		// With null, the filter button's mnemonic equals the space character's code.
		assertEquals(' ', GUIButtonFactory.createFilterButton(null).getMnemonic());
	}
}
