/*
 * A combo box that switches its border, background and foreground to the shared focus style from
 * MySwingComponents while it has keyboard focus, and goes back to its starting look when focus
 * leaves. Both constructors call focusColor only after the superclass has built the box, so the
 * values it saves are the look-and-feel defaults. focusColor saves those defaults once and adds a
 * focus listener that sends both events to thisFocusGainedLost.
 */
package gui.utils.mycomboboxcheckradiobuttons;

import gui.utils.MySwingComponents;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.border.Border;

public class MyJCombobox<E> extends JComboBox<E> {

    private static final long serialVersionUID = 1L;
    /**
     * The look saved at construction, put back on focus loss; all fields stay null until
     * focusColor runs.
     */
    private Border oldBorder = null;
    private Color oldBackground = null;
    private Color oldForeground = null;
    private Border newBorder = null;
    private Color newBackground = null;
    private Color newForeground = null;

    public MyJCombobox() {
        super();
        focusColor();
    }

    public MyJCombobox(E[] items) {
        super(items);
        focusColor();
    }

    private void focusColor() {
        // oldBackground marks that the defaults were already saved, so a later call keeps the
        // first saved values.
        if (oldBackground == null) {
            oldBackground = getBackground();
            oldBorder = getBorder();
            oldForeground = getForeground();
            newBackground = MySwingComponents.NEW_BACKGROUND;
            newBorder = MySwingComponents.NEW_BORDER;
            newForeground = MySwingComponents.NEW_FOREGROUND;
        }
        addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent evt) {
                thisFocusGainedLost(false);
            }

            @Override
            public void focusGained(FocusEvent evt) {
                thisFocusGainedLost(true);
            }
        });
    }

    /**
     * Uses the saved defaults when focus is false and the shared focus style when it is true, then
     * applies all three.
     */
    private void thisFocusGainedLost(boolean focus) {

        Border border = oldBorder;
        Color bgColor = oldBackground;
        Color foreground = oldForeground;
        if (focus) {
            border = newBorder;
            bgColor = newBackground;
            foreground = newForeground;
        }
        setBorder(border);
        setBackground(bgColor);
        setForeground(foreground);
    }

}
