/*
 * Base for dialogs that can be modal; it names the build steps subclasses must supply and the
 * integer codes for dialog types. The titled constructors set the title right after construction,
 * before any subclass constructor body runs.
 */
package gui.utils.mydialogs;

import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class GUIDialogModel extends JDialog {

	private static final long serialVersionUID = 1L;


	public static final int TYPE_DIALOG_MESSAGE_ERROR	= 1;
	public static final int TYPE_DIALOG_MESSAGE_CONFIRMATION	= 2;
	public static final int TYPE_DIALOG_MESSAGE_INFORMATION	= 3;
	public static final int TYPE_DIALOG_MESSAGE_QUESTION	= 4;

	public static final int TYPE_DIALOG_AUTHENTIFICATION	= 10;
	/**
	 * Authentication and lock share code 10, so a check for either matches both.
	 */
	public static final int TYPE_DIALOG_LOCK		= 10;

	public GUIDialogModel(JDialog parent, boolean modal) 			{	super(parent,modal);		}
	public GUIDialogModel(JDialog parent, boolean modal, String title) {	this(parent,modal);	setTitle(title);	}
	public GUIDialogModel(JFrame parent, boolean modal) 			{	super(parent,modal);		}
	public GUIDialogModel(JFrame parent, boolean modal, String title) 	{	this(parent,modal);	setTitle(title);	}


	protected abstract void initComponents();
	protected abstract void layoutContents();
	protected abstract void handleEvents();


	protected abstract void updateVisibilies();





}
