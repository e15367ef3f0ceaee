package gui.utils;

import app.utils.FrameworkRessources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * 
 * notification avec barre
 * 
 */
public class NotificationLayer extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	/*
	 * Used to identify the alert as an error message.
	 */
	public static final int ERROR_MSG = 0;
	/*
	 * Used to identify the alert as an warning message.
	 */
	public static final int WARNING_MSG = 1;
	/*
	 * Used to identify the alert as an confirm message.
	 */
	public static final int CONFIRM_MSG = 2;

	/*
	 * icones links with messages with level number
	 */
	public static final ImageIcon[] ICONS = { FrameworkRessources.ERROR_ICON_20_20, FrameworkRessources.WARNING_ICON_20_20, FrameworkRessources.CONFIRM_WHITE_ICON_20_20, };

	float alpha = 0.7f;

	/*
	 * Colors
	 */
	public static final Color COLOR_RED = new Color(1f, 0f, 0f, 0.6f);
	/**
	 * All three backgrounds are 60% opaque, and each notifier sets its own before showing.
	 */
	public static final Color COLOR_GREEN = new Color(0f, 1f, 0f, 0.6f);
	public static final Color COLOR_YELLOW = new Color(1f, 1f, 0f, 0.6f);

	// ui
	private JLabel lMessage;

	// owner
	private Container ownerComponent = null;

	// control time of notification
	private int timeOfNotificaiton = 5000;
	/**
	 * One timer per layer: a new notification restarts it instead of adding another.
	 */
	private Timer timerNotification;

	/**
	 * Creates a notification layer without owner
	 */
	public NotificationLayer() {
		this(null);
	}

	/**
	 * 
	 * @param ownerComponent
	 */
	public NotificationLayer(Container ownerComponent) {
		// With a null owner the bar is placed at the screen origin and never follows a window.
		this.ownerComponent = ownerComponent;
		initComponents();
		allEvents();
	}

	/**
	 * Create swing components + for update
	 */
	private void initComponents() {
		//New Color
		Color color = new Color(0f, 0f, 0f, 0.4f);
		setBackground(color);

		// no border
		setBorder(BorderFactory.createEmptyBorder());
		// the form keeps the keyboard while the notification shows
		setFocusable(false);

		// Ui components
		lMessage = new javax.swing.JLabel();
		lMessage.setHorizontalAlignment(SwingConstants.CENTER);
		lMessage.setVerticalAlignment(SwingConstants.CENTER);
		lMessage.setBackground(color);
		add(lMessage);

		// hides the notification once the delay of its last showing is over
		timerNotification = new Timer(timeOfNotificaiton, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideNotification();
			}
		});
		// Fires once, after the initial delay that updatePositionAndShow resets before each
		// showing.
		timerNotification.setRepeats(false);
	}

	private void allEvents() {
		// Only an owner gives events to follow; moving or resizing it keeps the bar at its top
		// right.
		if (ownerComponent != null) {
			ownerComponent.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentMoved(ComponentEvent e) {
					ntofiyChangeOwner();
				}

				@Override
				public void componentResized(ComponentEvent e) {
					ntofiyChangeOwner();
				}
			});
		}
	}

	/*
	 * Controlleurs
	 */
	public int getTimeOfNotificaiton() {
		return this.timeOfNotificaiton;
	}

	public void setTimeOfNotificaiton(int timeOfNotificaiton) {
		// Takes effect at the next notification, not on one already counting down.
		this.timeOfNotificaiton = timeOfNotificaiton;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * Notifier une erreur avec le temps par défaut
	 * 
	 * @param erreur
	 *            ce qui s'affiche dans la popup
	 */
	public void notifierErreur(String erreur) {
		notifierErreur(erreur, timeOfNotificaiton);
	}

	/**
	 * Notifier une erreur avec le temps donné
	 * 
	 * @param erreur
	 *            ce qui s'affiche dans la popup
	 * @param timeOfNotificaiton
	 *            temps d'affichage de l'erreur
	 */
	public void notifierErreur(String erreur, int timeOfNotificaiton) {
		// The given time also becomes the default for later one-argument calls. For example,
		// notifierErreur("x", 2000) followed by notifierErreur("y") shows "y" for 2000 ms.
		this.timeOfNotificaiton = timeOfNotificaiton;

		lMessage.setText(getMessageAsHTML(erreur, ERROR_MSG));
		// ICONS is indexed by the message constants, so its order must stay error, warning,
		// confirm.
		lMessage.setIcon(ICONS[ERROR_MSG]);
		setBackground(COLOR_RED);

		updatePositionAndShow();
	}

	/**
	 * Notifier un warning avec le temps par défaut
	 * 
	 * @param warning
	 *            ce qui s'affiche dans la popup
	 */
	public void notifierWarning(String warning) {
		notifierWarning(warning, timeOfNotificaiton);
	}

	/**
	 * Notifier un warning avec le temps donné
	 * 
	 * @param warning
	 *            ce qui s'affiche dans la popup
	 * @param timeOfNotificaiton
	 *            temps d'affichage de l'erreur
	 */
	public void notifierWarning(String warning, int timeOfNotificaiton) {
		this.timeOfNotificaiton = timeOfNotificaiton;
		lMessage.setText(getMessageAsHTML(warning, WARNING_MSG));

		lMessage.setIcon(ICONS[WARNING_MSG]);
		setBackground(COLOR_YELLOW);

		updatePositionAndShow();
	}

	/**
	 * Notifier une confirmation avec le temps par défaut
	 * 
	 * @param confirmation
	 *            ce qui s'affiche dans la popup
	 */
	public void notifierConfirmation(String confirmation) {
		notifierConfirmation(confirmation, timeOfNotificaiton);
	}

	/**
	 * Notifier une confirmation avec le temps donné
	 * 
	 * @param confirmation
	 *            ce qui s'affiche dans la popup
	 * @param timeOfNotificaiton
	 *            temps d'affichage de l'erreur
	 */
	public void notifierConfirmation(String confirmation, int timeOfNotificaiton) {
		this.timeOfNotificaiton = timeOfNotificaiton;
		lMessage.setText(getMessageAsHTML(confirmation, CONFIRM_MSG));
		lMessage.setIcon(ICONS[CONFIRM_MSG]);
		setBackground(COLOR_GREEN);

		updatePositionAndShow();
	}

	/*
	 * le message envoyé peut être aussi un code HTML simple
	 */
	private String getMessageAsHTML(String message, int typeMessage) {
		// Error and confirmation text is white and warning text green. The message is inserted as
		// is, inside a size-4 font tag.
		String color = "green";
		switch (typeMessage) {
			case ERROR_MSG:
				color = "WHITE";
				break;
			case WARNING_MSG:
				color = "GREEN";
				break;
			case CONFIRM_MSG:
				color = "WHITE";
				break;
		}

		String ret = "<html><body>";
		ret += "<font color='" + color + "' size='4'>";
		ret += message;
		ret += "</font>";
		ret += "</body></html>";
		return ret;
	}

	/*
	 * Update position and show notification
	 */
	void updatePositionAndShow() {
		updatePosition();

		// restart counts from the initial delay, so a notification arriving while another shows
		// gets a full new delay from now.
		timerNotification.setInitialDelay(timeOfNotificaiton);
		timerNotification.restart();
	}

	/**
	 * notifie the change coponent owner
	 */
	private void ntofiyChangeOwner() {
		// Only repositions; the running countdown is left as it is.
		if (isVisible()) {
			updatePosition();
		}
	}

	/*
	 * Update position and show bar notification
	 */
	private void updatePosition() {
		// getLocationOnScreen throws for a component that is not showing, so the bar is not placed
		// while the owner is hidden.
		if (ownerComponent != null && !ownerComponent.isShowing()) {
			return; // shown once its owner is
		}
		// pack sizes the popup to the label before its preferred width is used below.
		pack();
		updateUI();

		Rectangle rectangle = getOwnerRectangle();
		// The bar's right edge meets the owner's: an owner 800 wide and a bar 300 wide give x =
		// 500, y = 0. An internal frame is measured and anchored by its content pane, below the
		// title bar.
		if (ownerComponent != null) {
			Component owner = ownerComponent;
			if (ownerComponent instanceof JInternalFrame) {
				owner = ((JInternalFrame) ownerComponent).getContentPane();
			}
			// incline à droite
			show(owner, rectangle.width - getPreferredSize().width, 0);
		} else {
			// plein écran
			setLocation(0, 0);
			setVisible(true);
		}
	}

	/**
	 * @return rectangle ow owner component
	 */
	private Rectangle getOwnerRectangle() {
		Rectangle rectangle = null;
		if (ownerComponent != null) {
			Point point = ownerComponent.getLocationOnScreen();
			Dimension size = ownerComponent.getSize();
			if (ownerComponent instanceof JInternalFrame) {
				point = ((JInternalFrame) ownerComponent).getContentPane().getLocationOnScreen();
				size = ((JInternalFrame) ownerComponent).getContentPane().getSize();
				point.x = 0;
				point.y = 0;
			}
			rectangle = new Rectangle(point.x, point.y, size.width, size.height);
		} else {
			Dimension dimensionScreen = Toolkit.getDefaultToolkit().getScreenSize();
			rectangle = new Rectangle(dimensionScreen.width, dimensionScreen.height);
		}

		return rectangle;
	}

	/**
	 * Hide bar notification
	 */
	private void hideNotification() {
		setVisible(false);
	}

	/**
	 * Sets the font for this component.
	 * 
	 * @param font
	 *            the desired <code>Font</code> for this component.
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// The superclass constructor can set the font before lMessage exists.
		if (lMessage != null) {
			lMessage.setFont(font);
		}
	}

	/**
	 * Change font size
	 * 
	 * @param fontSize
	 */
	public void setFontSize(float fontSize) {
		// Keeps the label's current family and style; only the size changes.
		lMessage.setFont(lMessage.getFont().deriveFont(fontSize));
	}
}
