/*
 * Static helpers that build owner-less GUIDialog instances preset to a dialog type, plus shared
 * icons loaded from classpath resources.
 */
package gui.utils;

import gui.utils.mydialogs.GUIDialog;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public abstract class GUIDialogFactory {

	public abstract static class Ressources{
		/**
		 * Loaded once, when the Ressources class is first initialized.
		 */
		public static final ImageIcon PASSWORD_ICON = new ImageIcon(Ressources.class.getResource("/ressources/imgs/framework/password.png"));
		public static final ImageIcon ERROR_ICON = new ImageIcon(Ressources.class.getResource("/ressources/imgs/framework/cancel2.png"));
		
	}
	
	//Create Message Dialog
	public static GUIDialog createMessageDialog(){
		// The cast picks the constructor overload that takes a JDialog owner.
		GUIDialog dialog = new GUIDialog((JDialog)null, "Message");
		dialog.setTypeDialog(GUIDialog.TYPE_DIALOG_MESSAGE_INFORMATION);

		return dialog;
	}

	public static GUIDialog createAuthentificationDialog(String title){
		GUIDialog dialog = new GUIDialog((JDialog)null, title);
		dialog.setTypeDialog(GUIDialog.TYPE_DIALOG_AUTHENTIFICATION);
		
		return dialog;
	}
}
