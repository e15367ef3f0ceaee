/*
 * Static wrappers around JOptionPane for error, warning, information, yes/no and text-input
 * dialogs. Overloads without a Component pass null, so the dialog has no parent component.
 */
package gui.utils;

import java.awt.Component;

import javax.swing.JOptionPane;

public class GUIMessageByOptionPane {
	
	public static void showErrorMessage(String title, String message){
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showErrorMessage(Component component, String title, String message){
		JOptionPane.showMessageDialog(component, message, title, JOptionPane.ERROR_MESSAGE);
	}
	
	
	public static void show(String message){
		show((Object)message);
	}
	
	public static void show(Component component, String message){
		show(component, (Object)message);
	}
	
	public static void show(Object message){
		show(null, message);
	}
	
	/**
	 * Every show overload ends here, with the fixed title "Erreur" and the error icon.
	 */
	public static void show(Component component, Object message){
		String title = "Erreur";
		JOptionPane.showMessageDialog(component, message, title, JOptionPane.ERROR_MESSAGE);
	}
	
	
	/**
	 * The exception's localized message becomes the dialog text.
	 */
	public static void show(Exception e){
		JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), "Erreur", JOptionPane.ERROR_MESSAGE);
	}
	
	public static void show(Component component, Exception e){
		JOptionPane.showMessageDialog(component, e.getLocalizedMessage(), "Erreur", JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showWarningMessage(String title, String message){
		showWarningMessage(null, title, message);
	}
	
	public static void showWarningMessage(Component component, String title, String message){
		JOptionPane.showMessageDialog(component, message, title, JOptionPane.WARNING_MESSAGE);
	}
	
	public static void showConfirmMessage(String title, String message){
		showConfirmMessage(null, title, message);
	}
	
	/**
	 * Despite the name, only an information message is shown and no choice is returned.
	 */
	public static void showConfirmMessage(Component component, String title, String message){
		JOptionPane.showMessageDialog(component, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static boolean showQuestionMessage(String title, String message){
		return showQuestionMessage(null,title,message);
	}
	
	/**
	 * True only for Yes; No or closing the dialog gives false.
	 */
	public static boolean showQuestionMessage(Component component, String title, String message){
		int resp = JOptionPane.showConfirmDialog(component, message, title, JOptionPane.YES_NO_OPTION);
		if(resp==JOptionPane.YES_OPTION)
			return true;
		return false;
	}
	
	public static String showInputMessage(String title, String message,String initalValue){
		return showInputMessage(null,title,message,initalValue);
	}
	
	/**
	 * Returns null when the user cancels or closes the dialog. Without selection values the dialog
	 * shows a text field, whose value is a String.
	 */
	public static String showInputMessage(Component component, String title, String message, String initalValue){
		Object response = JOptionPane.showInputDialog(component, message, title, JOptionPane.QUESTION_MESSAGE, null, null, initalValue);
		if(response == null || !(response instanceof String))
			return null;
		return (String)response;
	}
}
