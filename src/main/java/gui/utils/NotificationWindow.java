/*
 * Shows a short translucent message bar (red for errors, yellow for warnings, green for
 * confirmations) pinned to the top-right corner of an owner component, or of the screen when there
 * is none. Each notifier method sets the label's HTML text, icon and panel background, then places
 * the window, shows it and restarts a one-shot Swing timer that hides it again. A listener on the
 * owner re-runs the placement whenever the owner moves or is resized, so the bar follows it.
 */
package gui.utils;

import app.utils.FrameworkRessources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

import utils.StringUtils;

public class NotificationWindow extends JWindow {

	private static final long serialVersionUID = 1L;

	public static final int ERROR_MSG = 0;
	public static final int WARNING_MSG = 1;
	public static final int CONFIRM_MSG = 2;
	/**
	 * Indexed by the message-type constants above, so the order here must stay error, warning,
	 * confirmation (0, 1, 2).
	 */
	public static final ImageIcon[] ICONS = {
			FrameworkRessources.ERROR_ICON_20_20,
			FrameworkRessources.WARNING_ICON_20_20,
			FrameworkRessources.CONFIRM_WHITE_ICON_20_20};

	
	float alpha = 0.7f;

	/**
	 * The 0.7 alpha channel makes the panel background partly transparent, on top of the window
	 * opacity set through setTranslucency.
	 */
	public static final Color COLOR_RED = new Color(1.0f, 0.0f, 0.0f, 0.7f);
	public static final Color COLOR_GREEN = new Color(0.0f, 1.0f, 0.0f, 0.7f);
	public static final Color COLOR_YELLOW = new Color(1.0f, 1.0f, 0.0f, 0.7f);

	private JPanel panel;
	private JLabel lMessage;
	
	private JComponent ownerComponent = null;
	/**
	 * Delay in milliseconds before the window hides itself; each notifier call that takes a time
	 * also stores it here, so later calls without a time reuse it.
	 */
	private int timeOfNotificaiton = 5000;
	
	/**
	 * Single shared timer: a new notification restarts it instead of adding a second one, so only
	 * the latest message's delay counts.
	 */
	private Timer timerNotification;
	
	public NotificationWindow() {
		this(null);
	}
	
	public NotificationWindow(JComponent ownerComponent) {
		this.ownerComponent = ownerComponent;
		
		initComponents();
		allEvents();
	}
	
	//-------------------------------------------------------------------//
	private void initComponents() {
		
		// The window starts at 0.75 opacity.
		setTranslucency(this, 0.75f);
				
		panel = new JPanel();
		
		lMessage = new JLabel();
		lMessage.setHorizontalAlignment(JLabel.CENTER);
		lMessage.setVerticalAlignment(JLabel.CENTER);
		
		panel.add(lMessage);
		
		add(panel);
		
		// Hides the window once the delay of its last notification is over.
		timerNotification = new Timer(timeOfNotificaiton, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideNotification();
			}
		});
		// One-shot: the timer fires once per restart and then stops, so the window is hidden
		// exactly once per notification.
		timerNotification.setRepeats(false);
	}
	
	//-------------------------------------------------------------------//
	private void allEvents() {

		if(ownerComponent != null) {
			// Keeps the bar aligned with the owner; this also runs while the bar is hidden, so it
			// reappears in the right place.
			ownerComponent.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentMoved(ComponentEvent e) {
					updatePosition();
				}
				@Override
				public void componentResized(ComponentEvent e) {
					updatePosition();
				}
			});
		}
	    
	} 
	
	//-------------------------------------------------------------------//
    private static void setTranslucency(Window window, float alpha) {
		try {
			// Window.setOpacity throws when translucency is unsupported or the value lies outside
			// 0.0 to 1.0; the exception is only printed and the previous opacity stays.
			window.setOpacity(alpha);
		} catch (Exception ex) {
			// the screen doesn't support translucent windows: the notification stays opaque
			StringUtils.printDebug(ex, false);
		}
	}

    //-------------------------------------------------------------------//
	public int getTimeOfNotificaiton() {
		return timeOfNotificaiton;
	}

	//-------------------------------------------------------------------//
	public void setTimeOfNotificaiton(int timeOfNotificaiton) {
		this.timeOfNotificaiton = timeOfNotificaiton;
	}

	//-------------------------------------------------------------------//
	public float getAlpha() {
		return alpha;
	}

	//-------------------------------------------------------------------//
	public void setAlpha(float alpha) {
		// Stores the value and applies it right away as the window opacity.
		this.alpha = alpha;
		setTranslucency(this, alpha);
	}

	//-------------------------------------------------------------------//
	public void notifierErreur(String erreur) {
		notifierErreur(erreur, timeOfNotificaiton);
	}
	
	//-------------------------------------------------------------------//
	public void notifierErreur(String erreur, int timeOfNotificaiton) {
		// Stored, not just used once: later calls to notifierErreur(String) and the other
		// one-argument notifiers use this delay too.
		this.timeOfNotificaiton = timeOfNotificaiton;
		
		lMessage.setText(getMessageAsHTML(erreur, ERROR_MSG));
		lMessage.setIcon(ICONS[ERROR_MSG]);
		
		panel.setBackground(COLOR_RED);
		
		updatePositionAndShow();
	}

	//-------------------------------------------------------------------//
	public void notifierWarning(String warning) {
		notifierWarning(warning, timeOfNotificaiton);
	}
	
	//-------------------------------------------------------------------//
	public void notifierWarning(String warning, int timeOfNotificaiton) {
		this.timeOfNotificaiton = timeOfNotificaiton;
		
		lMessage.setText(getMessageAsHTML(warning, WARNING_MSG));
		lMessage.setIcon(ICONS[WARNING_MSG]);
		
		panel.setBackground(COLOR_YELLOW);
		
		updatePositionAndShow();
	}

	//-------------------------------------------------------------------//
	public void notifierConfirmation(String confirmation) {
		notifierConfirmation(confirmation, timeOfNotificaiton);
	}
	
	//-------------------------------------------------------------------//
	public void notifierConfirmation(String confirmation, int timeOfNotificaiton) {
		this.timeOfNotificaiton = timeOfNotificaiton;
		
		lMessage.setText(getMessageAsHTML(confirmation, CONFIRM_MSG));
		lMessage.setIcon(ICONS[CONFIRM_MSG]);
		
		panel.setBackground(COLOR_GREEN);
		
		updatePositionAndShow();
	}
	
	//-------------------------------------------------------------------//
	private String getMessageAsHTML(String message, int typeMessage) {
		
		// Text colour per type: error and confirmation get WHITE, warning gets GREEN, and any
		// other type keeps the lowercase default.
		String color = "green";
		
		if(typeMessage == ERROR_MSG) {
			color = "WHITE";
		}
		else if(typeMessage == WARNING_MSG) {
			color = "GREEN";
		}
		else if(typeMessage == CONFIRM_MSG) {
			color = "WHITE";
		}
		
		String ret = "<html><body>";
		ret += "<font color='"+color+"' size='4'>";
		// The message goes in as given, so any HTML tags inside it are rendered by the label.
		ret+=message;
		ret += "</font>";
		ret += "</body></html>";
		
		return ret;
	}
	
	//-------------------------------------------------------------------//
	private void updatePositionAndShow() {
		updatePosition();
		
		setVisible(true);
		// Timer.restart waits for the initial delay, not the repeat delay, so this line is what
		// makes the new time apply; e.g. notifierWarning(msg, 2000) hides the bar after 2 s.
		timerNotification.setInitialDelay(timeOfNotificaiton);
		timerNotification.restart();
	}
	
	//-------------------------------------------------------------------//
	private void updatePosition() {
		// getLocationOnScreen throws when the component is not showing, so placement is skipped
		// until the owner is on screen; the move and resize listener places it later.
		if (ownerComponent != null && !ownerComponent.isShowing()) {
			return; // placed once its owner is shown
		}
		
		Rectangle rectangle = null;
		
		if(ownerComponent != null) {
			Point point = ownerComponent.getLocationOnScreen();
			Dimension size = ownerComponent.getSize();
			
			// For an internal frame the content pane is used instead, so the bar sits below the
			// frame's title bar rather than over it.
			if(ownerComponent instanceof JInternalFrame) {
				point = ((JInternalFrame)ownerComponent).getContentPane().getLocationOnScreen();
				size = ((JInternalFrame)ownerComponent).getContentPane().getSize();
			}
			
			rectangle = new Rectangle(point.x, point.y, 
									  size.width, size.height);
		}
		else {
			Dimension size =  Toolkit.getDefaultToolkit().getScreenSize();
			// Without an owner the area is the whole screen from (0,0).
			rectangle = new Rectangle(size.width, size.height);
		}

		pack();
		int width = getWidth();
		
		// Right-aligns the packed window on the area's top edge: owner at x=100 with width 800 and
		// a bar 300 wide gives x = 100 + 800 - 300 = 600.
		setLocation(rectangle.x + rectangle.width - width, rectangle.y);
	}
	
	//-------------------------------------------------------------------//
	private void hideNotification() {	
		setVisible(false);
	}
}
