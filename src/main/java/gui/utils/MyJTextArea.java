package gui.utils;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Text area that takes the shared highlight border and colours on focus gain and restores the
 * saved ones on focus loss.
 */
public class MyJTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	/**
	 * for remenber old object this action will be use for focus gained and lost
	 */
	private Border oldBorder = null;
	private Color oldBackground = null;
	private Color oldForeground = null;

	private Border newBorder = null;
	private Color newBackground = null;
	private Color newForeground = null;

	public MyJTextArea() {
		super();
		focusColor();
	}

	private void focusColor() {
		/*
		 * keep old properties background in first time and focus gained and
		 * focus lost
		 */
		if (oldBackground == null) {
			// These are the look-and-feel values at construction; focus loss restores them.
			oldBackground = getBackground();
			oldBorder = getBorder();
			oldForeground = getForeground();

			newBackground = MySwingComponents.NEW_BACKGROUND;
			newBorder = MySwingComponents.NEW_BORDER;
			newForeground = MySwingComponents.NEW_FOREGROUND;
		}

		addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent evt) {
				thisFocusGainedLost(false);
			}

			public void focusGained(FocusEvent evt) {
				thisFocusGainedLost(true);
			}
		});
	}

	/**
	 * Every focus change reapplies a full set, so a plain setBackground or setForeground is undone
	 * at the next focus loss. Use the setOld methods or setForeground(c, true) to keep it.
	 */
	private void thisFocusGainedLost(boolean isFocusGained) {
		Border border = oldBorder;
		Color bgColor = oldBackground;
		Color foreground = oldForeground;

		if (isFocusGained) {
			border = newBorder;
			bgColor = newBackground;
			foreground = newForeground;
		}

		setBorder(border);
		setBackground(bgColor);
		setForeground(foreground);
	}

	public void setOldBackground(Color oldBackground) {
		this.oldBackground = oldBackground;
	}

	public void setOldBorder(Border oldBorder) {
		this.oldBorder = oldBorder;
	}

	public void setOldForeground(Color oldForeground) {
		this.oldForeground = oldForeground;
	}

	public void setNewBackground(Color newBackground) {
		this.newBackground = newBackground;
	}

	public void setNewBorder(Border newBorder) {
		this.newBorder = newBorder;
	}

	public void setNewForeground(Color newForeground) {
		this.newForeground = newForeground;
	}

	/**
	 * Sets the foreground of this component to the specified color + initialize
	 * oldForeground. The color should be specified in the context of the
	 * component's parent and its opacity. If a <code>null</code> color value is
	 * specified, the color or colors of the parent will be inherited.
	 * <p>
	 * 
	 * If this component does not have an opaque background, this method may not
	 * change the component's visible display color.
	 * 
	 * @param c
	 *            the color to become this component's color; if this parameter
	 *            is <code>null</code>, then this component will inherit the
	 *            color of its parent
	 * @param initOldForeground
	 *            if true init old color of Foreground
	 */
	public void setForeground(Color c, boolean initOldForeground) {
		// Updating oldForeground keeps the colour after the next focus loss.
		if (initOldForeground) {
			oldForeground = c;
		}
		super.setForeground(c);
	}
}
