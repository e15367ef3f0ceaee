/*
 * Shows elapsed time as hours, minutes, seconds and centiseconds in a label, driven by four
 * buttons and a Swing Timer that refreshes the label every 10 ms while counting. Every button
 * click goes through one shared listener to init, start, pause or stop, which change the state
 * field together with timeStart and timePause. updateView derives the display from those fields
 * and the current clock. Static helpers turn such text back into milliseconds and subtract two
 * readings.
 */
package gui.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

import utils.StringUtils;

public class GUIChronometre extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final int STATE_INIT = 0;
	public static final int STATE_STOPED = 1;
	public static final int STATE_STARTED = 2;
	public static final int STATE_PAUSED = 3;

	/**
	 * Holds one of the four STATE_ constants; only STATE_STARTED makes updateView compute a time,
	 * and every other state renders zeros.
	 */
	private int state = STATE_INIT;
	private GUIPanelFactory.MyJLabel lViewChronometre;
	/**
	 * Clock reading in ms at which counting is treated as having begun; start pushes it forward on
	 * resume to hide the paused span.
	 */
	private long timeStart = 0L;
	private long timePause = 0L;

	private JButton bInit, bStart, bPause, bStop;
	private Timer timerUpdateView;

	public GUIChronometre() {
		initComponents();
	}

	private void initComponents() {
		lViewChronometre = new GUIPanelFactory.MyJLabel();
		bInit = GUIButtonFactory.createSimpleButton("RAZ");
		bStart = GUIButtonFactory.createSimpleButton("Start");
		bPause = GUIButtonFactory.createSimpleButton("Pause");
		bStop = GUIButtonFactory.createSimpleButton("Stop");

		// Runs before the timer exists, while state is still STATE_INIT, so the label starts with
		// all-zero fields.
		updateView();

		setBorder(BorderFactory.createEtchedBorder());
		lViewChronometre.setBorder(BorderFactory.createLineBorder(Color.BLUE));

		// The 10 ms delay matches the centisecond field, the finest unit shown.
		timerUpdateView = new Timer(
			10, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				updateView();
			}
		}
		);

		allLayout();
		allEvents();
	}

	private void allLayout() {
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup()
			.addGap(3)
			.addGroup(layout.createParallelGroup()
				.addComponent(
					lViewChronometre, 100, 100, Short.MAX_VALUE
				)
				.addGroup(layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bInit)
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bStart)
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bPause)
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bStop)
					.addGap(1, 1, Short.MAX_VALUE)
				)
			)
			.addGap(3)
		);

		layout.setVerticalGroup(layout.createSequentialGroup()
			.addGap(3)
			.addComponent(
				lViewChronometre, 40, 40, Short.MAX_VALUE
			)
			.addGap(2)
			.addGroup(layout.createParallelGroup()
				.addComponent(
					bInit, 20, 20, 20
				)
				.addComponent(
					bStart, 20, 20, 20
				)
				.addComponent(
					bPause, 20, 20, 20
				)
				.addComponent(
					bStop, 20, 20, 20
				)
			)
			.addGap(3)
		);
	}

	private void allEvents() {
		ActionListener alButtons = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonsActionPerformed(evt);
			}
		};

		bInit.addActionListener(alButtons);
		bStart.addActionListener(alButtons);
		bStop.addActionListener(alButtons);
		bPause.addActionListener(alButtons);
	}

	private void buttonsActionPerformed(ActionEvent evt) {
		if (evt.getSource().equals(bInit)) {
			init();
		}
		else if (evt.getSource().equals(bStart)) {
			start();
		}
		else if (evt.getSource().equals(bPause)) {
			pause();
		}
		else if (evt.getSource().equals(bStop)) {
			stop();
		}
	}

	/**
	 * Initialise sans debuter ou arreter.
	 */
	public void init() {
		state = STATE_INIT;
		timeStart = 0L;
		timerUpdateView.stop();
		updateView();
	}

	/**
	 * Demarre le chronometre.
	 */
	public void start() {
		if (state == STATE_STARTED) {
			return; // already running: the count goes on
		}
		// Resuming shifts timeStart by the pause length: started at t=1000, paused at 5000 showing
		// 4 s, resumed at 8000, timeStart becomes 4000 and the display continues from 4 s.
		if (state != STATE_PAUSED) {
			timeStart = System.currentTimeMillis();
		} else {
			// the paused time doesn't count
			timeStart += System.currentTimeMillis() - timePause;
		}
		state = STATE_STARTED;
		timerUpdateView.start();
	}

	/**
	 * Met en pause le chronometre.
	 */
	public void pause() {
		if (state != STATE_STARTED) {
			return;
		}
		// Recorded so start can compute the pause length; stopping the timer leaves the label
		// frozen on its last value.
		timePause = System.currentTimeMillis();
		state = STATE_PAUSED;
		timerUpdateView.stop();
	}

	/**
	 * Stoppe le chronometre.
	 */
	public void stop() {
		// Without an updateView call the label keeps its last reading until init runs, and a later
		// start counts again from zero.
		state = STATE_STOPED;
		timeStart = 0L;
		timerUpdateView.stop();
	}

	private void updateView() {
		long nHoure = 0;
		long nMinutes = 0;
		long nSeconds = 0;
		long nCentiSec = 0;

		if (state == STATE_STARTED) {
			long currentTime = System.currentTimeMillis();
			// Elapsed ms, traced: 3,723,456 ms gives 372345 cs, then 3723 s and 45 cs, 62 min and
			// 3 s, 1 h and 2 min. Hours are not wrapped at 24.
			currentTime -= timeStart;

			nCentiSec = currentTime / 10;
			nSeconds = nCentiSec / 100;
			nCentiSec = nCentiSec % 100;

			nMinutes = nSeconds / 60;
			nSeconds = nSeconds % 60;

			nHoure = nMinutes / 60;
			nMinutes = nMinutes % 60;
		}

		// Each part is cast to int and formatted by StringUtils.intToString with 2 as second
		// argument, then joined by colons.
		String value = StringUtils.intToString(
			(int) nHoure, 2
		);
		value += ":";
		value += StringUtils.intToString(
			(int) nMinutes, 2
		);
		value += ":";
		value += StringUtils.intToString(
			(int) nSeconds, 2
		);
		value += ":";
		value += StringUtils.intToString(
			(int) nCentiSec, 2
		);

		lViewChronometre.setText(value);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Also switches each button, since JPanel.setEnabled does not reach child components on
		// its own.
		super.setEnabled(enabled);

		bInit.setEnabled(enabled);
		bStart.setEnabled(enabled);
		bPause.setEnabled(enabled);
		bStop.setEnabled(enabled);
	}

	/**
	 * Fixe la visibilite des boutons.
	 * @param visibility
	 */
	public void setButtonsVisible(boolean visibility) {
		bInit.setVisible(visibility);
		bStart.setVisible(visibility);
		bStop.setVisible(visibility);
		bPause.setVisible(visibility);
	}

	/**
	 * Retourne la valeur du chronometre.
	 * @return
	 */
	public String getValueChrono() {
		// Returns the displayed text, so a running count can be up to one 10 ms refresh behind.
		return lViewChronometre.getText();
	}

	/**
	 * Fixe la taille d'affichage du chronometre.
	 * @param size
	 */
	public void setFontSize(float size) {
		Font newFont = lViewChronometre.getLabel().getFont();
		// deriveFont(float) keeps family and style and changes only the point size.
		newFont = newFont.deriveFont(size);
		lViewChronometre.getLabel().setFont(newFont);
	}

	/* =====================
	 * METHODES STATIC
	 * ===================== */

	/**
	 * COnverti une duree au format texte en milliseconde.
	 * @param valueChrono : representation textuel de la duree
	 * @return la duree en milliseconds.
	 */
	public static long convertValueChronoToMS(String valueChrono) {
		// Needs at least four colon-separated integer fields; fewer throw
		// ArrayIndexOutOfBoundsException and a non-numeric field throws NumberFormatException.
		String[] parts = valueChrono.split(":");

		int hh = Integer.parseInt(parts[0]);
		int mm = Integer.parseInt(parts[1]);
		int ss = Integer.parseInt(parts[2]);
		int cs = Integer.parseInt(parts[3]);

		// For "01:02:03:45": (3600+120+3)*1000+450 = 3723450 ms. The product is evaluated in int
		// arithmetic and widened to long only on assignment, which bounds input to about 596
		// hours.
		long ms = (hh * 60 * 60 + mm * 60 + ss) * 1000 + cs * 10;

		return ms;
	}

	/**
	 * Permet d'obtenir l'intervale en milliseconds entre tow chaines representant des horaires (NB : representation HH:MM:SS:CC).
	 * @param valueChrono1 représentent la valeur du chronométre1
	 * @param valueChrono2 représentent la valeur du chronométre2
	 * @return Intervale en mls.
	 */
	public static long getDiffBetweenTowMS(String valueChrono1, String valueChrono2) {
		long ms1 = convertValueChronoToMS(valueChrono1);
		long ms2 = convertValueChronoToMS(valueChrono2);

		// First value minus second, negative when the second is larger: "00:00:01:00" against
		// "00:00:02:50" gives -1500.
		return ms1 - ms2;
	}
}
