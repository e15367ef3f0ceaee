/*
 * A JDialog that closes itself on Escape: each constructor installs a root-pane key binding that
 * routes to closeDialog, which hides the window.
 */
package gui.utils.mydialogs;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class MyJDialog extends JDialog {


	private static final long serialVersionUID = 1L;




	/**
	 * Leaves the dialog without a given owner and modeless, as JDialog's default constructor does.
	 */
	public MyJDialog() {
		configEscape();
	}

	public MyJDialog(Window parent) {
		// A parent alone gives a modal dialog.
		this(parent,true);

	}

	public MyJDialog(Window parent, boolean modal) {
		super(parent);
		setModal(modal);
		configEscape();
	}




	// Escape closes the dialog from anywhere in the window
	private void configEscape() {
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escPressed");
		rootPane.getActionMap().put("escPressed", new AbstractAction("escPressed"){
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent actionEvent) {
				closeDialog();
			}
		});
	}




	public void closeDialog() {
		// Hides without disposing, so the dialog can be shown again.
		this.setVisible(false);
	}



}
