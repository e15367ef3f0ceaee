/*
 * Builds a form panel made of a scrollable bordered area that holds the given content, a
 * separator, and a footer whose single button closes the window or internal frame that contains
 * the panel. The constructor runs initUI, layoutUI and handleEvents in that order, because the
 * layouts need the components and the listener needs the button. A content passed in is then
 * placed into the scrolled area by updateLayout. When the panel joins a window, addNotify binds
 * Esc in that window's root pane to an action that does nothing.
 */
package gui.utils;

import app.utils.FrameworkRessources;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class MyPanelMainContainer extends JPanel {

	private static final long serialVersionUID = 1L;

	protected JPanel pMainContent;
	protected JScrollPane spPMainContent;
	protected JSeparator sepBas;
	protected JButton bFermer;
	protected JPanel pFooter;
	protected NotificationLayer pNotification;

	/**
	 * Static, so the value is shared by every instance of this class.
	 */
	protected static int timeOfNotificaiton = 5000;
	protected Object selectedItem = null;
	/**
	 * Container placed inside pMainContent; null leaves that area empty.
	 */
	protected Container content=null;

	public MyPanelMainContainer() {
		initUI();
		layoutUI();
		handleEvents();
	}

	public MyPanelMainContainer(Container content) {
		this();
		// Runs after this(), so pMainContent already has the GroupLayout that updateLayout casts.
		this.content = content; 
		updateLayout();
	}

	private void initUI() {
		// The notification popup takes this panel as owner, so it follows the panel's moves and
		// resizes.
		pNotification = new NotificationLayer(this);

		// One titled border with an empty title is shared by the main area and the footer.
		Border etchedBorder = BorderFactory.createTitledBorder("");
		pMainContent = new JPanel();
		pMainContent.setBorder(etchedBorder);
		spPMainContent = new JScrollPane(pMainContent);

		sepBas = new JSeparator();
		bFermer = GUIButtonFactory.createSimpleButton("Fermer", FrameworkRessources.EXIT_ICON, 'F');

		pFooter = new JPanel();
		pFooter.setBorder(etchedBorder);

		// Before the panel is in a window getRootPane returns null and this call does nothing;
		// addNotify repeats it later.
		configureRootPane(getRootPane());
	}

	private void configureRootPane(JRootPane rootPane) {
		if (rootPane == null) {
			return;
		}

		/*
		 * désactive le escape pour le formulaire
		 */
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Window-wide binding: Esc pressed anywhere in the window runs the empty action below,
		// replacing any other Esc entry in this input map.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escPressed");
		rootPane.getActionMap().put("escPressed", new AbstractAction("escPressed") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
			}
		});
	}

	private void layoutUI() {
		GroupLayout layoutPFooter = new GroupLayout(pFooter);
		pFooter.setLayout(layoutPFooter);
		// The stretchable gap pushes the button to the right edge; the button is fixed at 200 by
		// 25 pixels and is centred vertically by the two equal flexible gaps.
		layoutPFooter.setHorizontalGroup(layoutPFooter.createSequentialGroup().addGap(5, 5, 5).addGap(1, 1, Short.MAX_VALUE).addComponent(bFermer, 200, 200, 200)
				.addGap(5, 5, 5));
		layoutPFooter.setVerticalGroup(layoutPFooter.createSequentialGroup().addGap(1, 1, Short.MAX_VALUE)
				.addGroup(layoutPFooter.createParallelGroup().addComponent(bFermer, 25, 25, 25))
				.addGap(1, 1, Short.MAX_VALUE));

		//Formulaire core
		GroupLayout layoutPFormulaire = new GroupLayout(pMainContent);
		pMainContent.setLayout(layoutPFormulaire);
		// Placeholder groups of gaps only, replaced by updateLayout once content is set.
		layoutPFormulaire.setHorizontalGroup(layoutPFormulaire.createSequentialGroup().addGap(5, 5, 5).addGap(5, 5, 5));
		layoutPFormulaire.setVerticalGroup(layoutPFormulaire.createSequentialGroup().addGap(2, 2, 2).addGap(2, 2, 2));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		int minWidth = 500;
		layout.setHorizontalGroup(layout.createSequentialGroup().addGap(5).addGroup(layout.createParallelGroup()
				.addComponent(spPMainContent, minWidth, minWidth, Short.MAX_VALUE)
				.addComponent(sepBas, minWidth, minWidth, Short.MAX_VALUE)
				.addComponent(pFooter, minWidth, minWidth, Short.MAX_VALUE)).addGap(5));
		// Vertical sizes: at least 400 for the scrolled area, which takes all extra height, 2 for
		// the separator and 40 for the footer.
		layout.setVerticalGroup(layout.createSequentialGroup().addGap(5)
				.addComponent(spPMainContent, 400, 400, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sepBas, 2, 2, 2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pFooter, 40, 40, 40).addGap(5));
	}

	protected void updateLayout() {
		if (content == null) {

			return;
		}
		GroupLayout layoutPFormulaire = (GroupLayout) pMainContent.getLayout();
		// Content keeps a 2-pixel margin on every side and may grow from 100 pixels to fill the
		// area.
		layoutPFormulaire.setHorizontalGroup(layoutPFormulaire.createSequentialGroup().addGap(2, 2, 2)
				.addComponent(this.content, 100, 100, Short.MAX_VALUE).addGap(2, 2, 2));
		layoutPFormulaire.setVerticalGroup(layoutPFormulaire.createSequentialGroup().addGap(2, 2, 2)
				.addComponent(this.content, 100, 100, Short.MAX_VALUE).addGap(2, 2, 2));
	}

	private void handleEvents() {
		bFermer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bFermerActionPerformed();
			}
		});
	}

	/** Closes the window or internal frame that shows the panel, as its close box does. */
	private void bFermerActionPerformed() {
		JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
		Window window = SwingUtilities.getWindowAncestor(this);
		if (frame != null) {
			frame.doDefaultCloseAction();
		} else if (window != null) {
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		}
	}

	/** The root pane is known once the panel is in a window: its Esc mapping is installed then. */
	@Override
	public void addNotify() {
		super.addNotify();
		configureRootPane(getRootPane());
	}
}
