/*
 * Holds static helpers for Swing widgets: the focus-highlight border and colours that MyJTextArea
 * applies, a way to preset a file chooser's file name, and removal of a component's mouse
 * listeners.
 */
package gui.utils;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.border.Border;
import javax.swing.plaf.FileChooserUI;

public abstract class MySwingComponents {

	public static final Border NEW_BORDER = BorderFactory.createLineBorder(Color.BLUE);
	public static final Color NEW_BACKGROUND = Color.YELLOW.brighter();
	public static final Color NEW_FOREGROUND = Color.BLUE;

	/**
	 * init file name
	 * 
	 * @param fileChooser
	 * @param fileName
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void setFileNameFileChooser(JFileChooser fileChooser, String fileName) {
		try {
			FileChooserUI fcUi = fileChooser.getUI();
			Class fcClass = fcUi.getClass();
			// getMethod finds only public methods; if the look-and-feel's UI has none named
			// setFileName, the exception is printed and the name stays unchanged.
			Method setFileName = fcClass.getMethod("setFileName", String.class);
			setFileName.invoke(fcUi, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * remove all mouse listener to component
	 * 
	 * @param component
	 */
	public static void removeAllMouseListeners(JComponent component) {
		// The loop works on a snapshot array, so removing listeners does not disturb it.
		MouseListener[] mouseListeners = component.getMouseListeners();

		for (int index = mouseListeners.length - 1; index >= 0; index--) {
			component.removeMouseListener(mouseListeners[index]);
		}
	}
}
