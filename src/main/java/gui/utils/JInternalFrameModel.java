/*
 * Base for internal frames that are resizable, closable, maximizable and iconifiable, with an
 * added flag callers set and read, plus three abstract setup hooks for subclasses.
 */
package gui.utils;

import javax.swing.JInternalFrame;

public abstract class JInternalFrameModel extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	public JInternalFrameModel(String title) {
		super(title, true, true, true, true);
	}

	private boolean added = false;

	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	protected abstract void initComponents();

	protected abstract void allLayouts();

	protected abstract void allEvents();
}
