/*
 * A hand-drawn on/off switch. The whole panel is painted as a rounded zone, a track two
 * knob-widths wide sits at its left, and a knob fills the left half of the track when off and the
 * right half when on. Each mouse release flips activated, repaints and calls the IClicked
 * callback, and setActivated changes the state from code with an option to skip the callback.
 * Painting goes into an offscreen BufferedImage that is reused until the panel size changes, then
 * copied to the screen with one drawImage. Optional textOn and textOff labels are drawn to the
 * right of the track.
 */
package gui.utils.mycomboboxcheckradiobuttons;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ToggleSwitch extends JPanel {

    private boolean activated = false;
    /**
     * Knob width in pixels; the track is twice as wide. A negative value makes paint set it to a
     * quarter of the panel width, and it then stays at that value.
     */
    private int widthButton = 30;
    private Color switchColor = new Color(200, 200, 200),
            buttonColor = new Color(255, 255, 255),
            borderColor = new Color(50, 50, 50),
            activeSwitchColor = new Color(0, 125, 255),
            activeSwithColorZone = Color.GREEN;
    /**
     * Offscreen image, created in paint together with its Graphics g; a null g means no image
     * exists yet.
     */
    private BufferedImage puffer;
    private int borderRadius = 10;
    private Graphics2D g;
    private String textOn, textOff;
    private IClicked doClicked = null;

    public ToggleSwitch() {
        this(null);
    }

    public ToggleSwitch(IClicked doClicked) {
        this(doClicked, null, null);
    }

    public ToggleSwitch(IClicked doClicked, String textOff, String textOn) {
        this.doClicked = doClicked;
        this.textOff = textOff;
        this.textOn = textOn;
        setVisible(true);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent arg0) {
                // Fires on release of any press that began on the switch, even if the pointer has
                // moved off it.
                activated = !activated;
                repaint();
                doClicked();
            }
        });
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        // These bounds matter only inside a parent without a layout manager; layout managers use
        // the preferred size set below.
        setBounds(0, 0, 41, 21);
        // the switch and, at its right, its text
        setPreferredSize(new java.awt.Dimension(2 * widthButton + (textOn == null && textOff == null ? 0 : 60), 21));
    }

    private void doClicked() {
        if (doClicked != null) {
            doClicked.clicked();
        }
    }

    public void setDoClicked(IClicked doClicked) {
        this.doClicked = doClicked;
    }

    @Override
    public void paint(Graphics gr) {
        // Makes a new buffer when none exists yet or the panel size has changed; createImage needs
        // a displayable component, which is the case while Swing paints it.
        if (g == null || puffer.getWidth() != getWidth() || puffer.getHeight() != getHeight()) {
            puffer = (BufferedImage) createImage(getWidth(), getHeight());
            g = (Graphics2D) puffer.getGraphics();
            RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHints(rh);
            g.setFont(g.getFont().deriveFont(12f));
        }
        // The full-panel zone is green when on and grey when off.
        g.setColor(activated ? activeSwithColorZone : switchColor);
        g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, borderRadius, borderRadius);
        if (widthButton < 0) {
            widthButton = getWidth() / 4;
        }
        int width = widthButton * 2, height = getHeight();

        String text = null;

        g.setColor(activated ? activeSwitchColor : switchColor);
        // The track is 2 * widthButton wide, so 60 pixels with the default of 30.
        g.fillRoundRect(0, 0, width - 1, height - 1, borderRadius, borderRadius);
        g.setColor(borderColor);
        g.drawRoundRect(0, 0, width - 1, height - 1, borderRadius, borderRadius);

        g.setColor(buttonColor);
        if (activated) {
            text = textOn;
            // When on, the knob fills the right half of the track, from x = widthButton.
            g.fillRoundRect(widthButton, 0, widthButton, height, borderRadius, borderRadius);
            g.setColor(borderColor);
            g.drawRoundRect(widthButton, 0, widthButton - 1, height - 1, borderRadius, borderRadius);
        } else {
            text = textOff;
            // When off, the knob is inset by 1 pixel inside the left half, and the border drawn
            // next outlines it.
            g.fillRoundRect(1, 1, widthButton - 2, height - 1 - 2, borderRadius, borderRadius);
            g.setColor(borderColor);
            g.drawRoundRect(0, 0, widthButton - 1, height - 1, borderRadius, borderRadius);
        }
        if (text != null) {
            // The text starts 10 pixels right of the track; with a height of 21, the baseline is
            // at 21/2 + 5 = 15.
            g.drawString(text, width + 10, height / 2 + 5);
        }

        // The finished frame goes to the screen in one copy.
        gr.drawImage(puffer, 0, 0, null);
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        setActivated(activated, true);
    }

    /**
     * withAction false changes the look without calling the callback. updateUI reinstalls the UI
     * delegate, which also repaints the switch.
     */
    public void setActivated(boolean activated, boolean withAction) {
        this.activated = activated;
        updateUI();
        if (doClicked != null && withAction) {
            doClicked.clicked();
        }
    }

    public boolean isOn() {
        return activated;
    }

    public boolean isOff() {
        return !activated;
    }

    public Color getSwitchColor() {
        return switchColor;
    }

    /**
     * Color and size setters do not repaint; they take effect on the next paint.
     */
    public void setSwitchColor(Color switchColor) {
        this.switchColor = switchColor;
    }

    public Color getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(Color buttonColor) {
        this.buttonColor = buttonColor;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public Color getActiveSwitchColor() {
        return activeSwitchColor;
    }

    public void setActiveSwitchColor(Color activeSwitchColor) {
        this.activeSwitchColor = activeSwitchColor;
    }

    public Color getActiveSwithColorZone() {
        return activeSwithColorZone;
    }

    public void setActiveSwithColorZone(Color activeSwithColorZone) {
        this.activeSwithColorZone = activeSwithColorZone;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public int getWidthButton() {
        return widthButton;
    }

    public void setWidthButton(int widthButton) {
        this.widthButton = widthButton;
    }

    /**
     * Called after each toggle by mouse, and by setActivated when withAction is true.
     */
    public interface IClicked {

        public void clicked();
    }

}
