/*
 * Modal, borderless text editor shown at a point to edit one string in either a plain or an Arabic
 * text field. A single shared dialog is reused: getInstance creates it once and afterwards only
 * swaps which field sits in the content pane. showLayer places it, stores the starting text and
 * shows it. Because the dialog is modal, showLayer then waits until a key handler hides it before
 * returning the trimmed text of the visible field.
 */
package gui.utils.reporteditor;

import gui.utils.GUIFieldFactory;
import gui.utils.reporteditor.elements.StaticText;

import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Jdialog utilisé pour saisir/modifier du texte dans un JTextField ou autre.
 */
public class InputTextLayer extends JDialog {

	private static final long serialVersionUID = 1L;
	private JTextField textField;
	private JTextField textFieldArabic;
	
	private static InputTextLayer instance = null;
	private String oldText = "";
	
	public static InputTextLayer getInstance(int typeField){
		if (instance == null){
			instance = new InputTextLayer(typeField);
		} else {
			instance.updateLayout(typeField);
		}
		
		return instance;
	}

	private InputTextLayer(int typeField){
		// The cast selects the constructor that takes a Dialog owner. A null owner with modal set
		// to true makes setVisible(true) in showLayer block until hideLayer runs.
		super((Dialog)null, true);
		
		initComponents(typeField);
	}

	private void initComponents(int typeField){
		setUndecorated(true);
		
		textField = GUIFieldFactory.createSimpleTextField();
		textFieldArabic = GUIFieldFactory.createArabicField();

		allLayout(typeField);
		allEvents();
	}

	private void allLayout(int typeField){
		getContentPane().setLayout(new GridLayout(1, 1));

		updateLayout(typeField);
	}

	/**
	 * Visibility decides which field getText and setText use. A typeField matching neither
	 * constant leaves the pane empty and both visibilities unchanged.
	 */
	private void updateLayout(int typeField){
		getContentPane().removeAll();
		if (typeField == StaticText.ARABIC_FIELD){
			getContentPane().add(textFieldArabic);
			textFieldArabic.setVisible(true);
			textField.setVisible(false);
		} else if (typeField == StaticText.FRENCH_FIELD){
			getContentPane().add(textField);
			textField.setVisible(true);
			textFieldArabic.setVisible(false);
		}
	}
	
	private void allEvents(){
		KeyListener kl = new KeyAdapter() {
			
			@Override
	        public void keyReleased(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER){
					hideLayer(true);
				} else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE){
					hideLayer(false);
				}
	        }
		};
		
		textField.addKeyListener(kl);
		textFieldArabic.addKeyListener(kl);
	}
	
	private void hideLayer (boolean validate){
		if (!validate){
			// Escape writes oldText back into the visible field, so showLayer returns the original
			// string, trimmed, instead of the edit.
			setText(oldText);
		}
		
		setVisible(false);
	}
	
	static String showLayer (Point point, int typeField, String text) {
		
		getInstance(typeField);
		
		instance.setLocation(point);
		
		// The size is fixed at 200 by 20 and reset on every call.
		instance.setSize(200, 20);
		instance.setOldText(text);
		instance.setText(text);
		
		instance.setVisible(true);
		
		return instance.getText();
	}
	
	private String getText(){
		if (textField.isVisible()){
			return textField.getText().trim();
		} else if (textFieldArabic.isVisible()){
			return textFieldArabic.getText().trim();
		}
		
		return "";
	}
	
	private void setText(String text){
		if (textField.isVisible()){
			textField.setText(text);
		} else if (textFieldArabic.isVisible()){
			textFieldArabic.setText(text);
		}
	}

	public String getOldText() {
		return oldText;
	}

	public void setOldText(String oldText) {
		this.oldText = oldText;
	}
}
