/*
 * Wraps a given container in a resizable, closable, maximizable and iconifiable internal frame and
 * stretches it to fill the content pane. Closing only hides the frame, so the same instance can be
 * brought back with createAndShow. On first show that method adds the frame to a desktop pane,
 * centres it and maximizes it; later calls just restore and raise it.
 */
package gui.utils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import utils.StringUtils;

public class MyInternalFrameModel extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	private boolean added = false;

	private Container content;

	public MyInternalFrameModel() {
		// The four booleans are resizable, closable, maximizable and iconifiable.
		super("", true, true, true, true);
		// Closing is left to the listener below: fermer hides the frame without disposing of it.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		layoutUI();
		handleEvents();
	}

	public MyInternalFrameModel(Container content) {
		// Chaining to the no-argument constructor installs the GroupLayout before setContent,
		// whose updateLayout casts the content pane's layout to GroupLayout.
		this();
		setContent(content);
	}

	public MyInternalFrameModel(String title, Container content) {
		this(content);
		setTitle(title);
	}

	private void layoutUI() {
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		updateLayout();
	}

	protected void handleEvents() {
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent evt) {
				fermer();
			}
		});
	}

	private void updateLayout() {
		// Clears the previous content so only the new container remains; with null content the
		// pane stays empty.
		getContentPane().removeAll();
		GroupLayout layout = (GroupLayout) getContentPane().getLayout();

		if (content != null) {
			// Content has a minimum and preferred size of 100 and may grow without bound on both
			// axes.
			layout.setHorizontalGroup(
					layout.createSequentialGroup().addComponent(content, 100, 100, Short.MAX_VALUE));
			layout.setVerticalGroup(
					layout.createSequentialGroup().addComponent(content, 100, 100, Short.MAX_VALUE));
		}
	}

	public Container getContent() {
		return content;
	}

	public void setContent(Container content) {
		this.content = content;
		updateLayout();
	}

	public boolean isAdded() {
		return this.added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	protected void fermer() {
		setVisible(false);
	}

	public void createAndShow() {
		createAndShow(null);
	}

	public void createAndShow(JDesktopPane desktop) {
		createAndShow(desktop, true);
	}

	public void createAndShow(JDesktopPane desktop, boolean isVisible) {
		// This is the frame's current visibility, not the isVisible parameter.
		if (isVisible()) {
			if (isIcon) {
				this.getDesktopPane().getDesktopManager().deiconifyFrame(this);
				try {
					setIcon(false);
				} catch (Exception e) {
				}
			}
			toFront();
			requestFocus();
			try {
				setSelected(true);
			} catch (Exception e) {
				StringUtils.printDebug(e);
			}

			return;
		}
		// added is set only when a desktop is given, so without one the bounds are recomputed on
		// each call.
		if (!isAdded()) {
			Dimension tempDesktop = Toolkit.getDefaultToolkit().getScreenSize();

			if (desktop != null) {
				tempDesktop = desktop.getSize();

				setAdded(true);
				desktop.add(this);
			}

			int i_width = 1050;
			int i_heigth = 550;
			// Centres a 1050 by 550 frame: on a 1250 by 750 desktop it lands at (100, 100).
			setBounds((tempDesktop.width - i_width) / 2, (tempDesktop.height - i_heigth) / 2, i_width, i_heigth);
			setMinimumSize(getSize());

			try {
				setMaximum(true);
			} catch (Exception e) {
			}
		}

		if (isIcon) {
			try {
				this.getDesktopPane().getDesktopManager().deiconifyFrame(this);
				setIcon(false);
			} catch (Exception e) {
				StringUtils.printDebug(e);
			}
		}

		// With isVisible false the frame is added and sized but stays hidden.
		if (isVisible) {
			setVisible(true);
			toFront();
			requestFocus();
		}
	}
}
