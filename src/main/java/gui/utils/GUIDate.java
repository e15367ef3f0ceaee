/*
 * Provides a Swing panel for entering one date, either as day field, month combo and year field or
 * as one masked dd/mm/yyyy field, with a calendar button and a button that resets the value to
 * currentDay. Dates enter through setMySQLDate, setFrenchDate or setDate and leave through
 * getMySQLDate, which falls back to dateOfTheDay whenever the day, month and year fields do not
 * form a valid date. Each edit of the day, month or year runs updateDate, which copies a valid
 * date into tfDateDuJour, a text field kept out of the layout; listeners added with
 * setDocumentListener hear changes there. The calendar is a ContentCalendar shown either as the
 * button's tooltip or inside an undecorated always-on-top dialog, and the toShow flag with
 * timerHideLayer lets a click that takes focus from the open dialog close it without reopening it.
 */
package gui.utils;

import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;
import gui.utils.mytextfields.MyJFormattedTextField;
import gui.utils.mytextfields.MyJTextField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Date;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import utils.DateUtils;

/**
 * Date entry panel; the mode chosen at construction decides whether lCalendarLayer exists, so
 * tooltip-mode code must not rely on it being non-null.
 */
@SuppressWarnings("serial")
public class GUIDate extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final int MODE_SHOW_POPUP_TOOLTIP_MODE = 1;
	public static final int MODE_SHOW_POPUP_LAYER_MODE = 2;

	/**
	 * setTypeComponent shows the three-part fields for the first type, tfDateField for the second,
	 * and none of these four fields for TYPE_COMPONENT_LABEL.
	 */
	public static final int TYPE_COMPONENT_TEXTFIELD_COMBO_TEXTFIELD = 1;
	public static final int TYPE_COMPONENT_TEXTFIELD = 2;
	public static final int TYPE_COMPONENT_LABEL = 3;

	/**
	 * Read once when the class loads from the shared ToolTipManager; hideToolTip writes these
	 * values back after bCalendarMouseEntered changes the global delays.
	 */
	public static int DISMISS_DELAY = ToolTipManager.sharedInstance().getDismissDelay();
	public static int INITIAL_DELAY = ToolTipManager.sharedInstance().getInitialDelay();

	public static final String[] DAYS_OF_WEEK_LONG = { "Lundi", "Mardi",
			"Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche" };
	public static final String[] DAYS_OF_WEEK_SHORT2 = { "Lu", "Ma", "Me",
			"Je", "Ve", "Sa", "Di" };
	public static final String[] DAYS_OF_WEEK_SHORT = { "Lun.", "Mar.", "Mer.",
			"Jeu.", "Ven.", "Sam." , "Dim." };

	/**
	 * Index 0 is the placeholder, so the combo's selected index equals the month number 1 to 12,
	 * and 0 means no month chosen.
	 */
	public static final String[] MOIS = { "Mois", "Janvier", "F\u00e9vrier",
			"Mars", "Avril", "Mai", "Juin", "Juillet", "Ao\u00fbt",
			"Septembre", "Octobre", "Novembre", "D\u00e9cembre" };

	/**
	 * Unlike MOIS there is no placeholder here, so January sits at index 0.
	 */
	public static final String[] MOIS_ABREVIATIONS = { "Jan", "F\u00e9v",
			"Mar", "Avr", "Mai", "Jui", "Juil", "Ao\u00fbt", "Sept", "Oct",
			"Nov", "D\u00e9c" };

	// Allows the calendar layer to be shown again shortly after it lost focus
	private Timer timerHideLayer = new Timer(500, new ActionListener() {
		// Runs once, 500 ms after the dialog lost focus, and allows bCalendarMouseClicked to open
		// the dialog again.
		public void actionPerformed(ActionEvent evt) {
			toShow = true;
		}
	});

	private int modeShowPopup = MODE_SHOW_POPUP_LAYER_MODE;

	private int typeComponent = TYPE_COMPONENT_TEXTFIELD_COMBO_TEXTFIELD;

	/**
	 * Set false while the calendar dialog holds window focus; while false a click on bCalendar
	 * refreshes the calendar but does not show the dialog.
	 */
	private boolean toShow = true;

	/**
	 * Fallback returned by getMySQLDate when the fields are invalid; the constructor overwrites
	 * both values with a year-month-day string whose month and day are not zero-padded.
	 */
	private String dateOfTheDay = DateUtils.getDateOfThisDay();
	/**
	 * Value that clear and the clear button restore; setOwner does not reset it.
	 */
	private String currentDay = DateUtils.getDateOfThisDay();

	/**
	 * Never placed in the layout; updateDate writes each valid date here so listeners from
	 * setDocumentListener fire.
	 */
	private MyJTextField tfDateDuJour;
	/**
	 * Used when the type is TYPE_COMPONENT_TEXTFIELD; the text "__/__/____" is its empty mask.
	 */
	private MyJFormattedTextField tfDateField;
	private MyJTextField tfJour;
	private MyJTextField tfAnnee;
	private JComboBox<?> cbMois;
	private JButton bCalendar, bClear;

	private JCheckBox chbPresumedDate;
	private boolean showPresumedDate = false;
	private JLabel lValueDate, lValueTime;

	private boolean forShowingDateTime = false;

	/**
	 * Created only in layer mode, so it stays null in tooltip mode.
	 */
	private JDialog lCalendarLayer;

	private Window owner = null;

	/**
	 * In tooltip mode this object is itself returned as the button's tooltip; in layer mode its
	 * panel is placed inside lCalendarLayer.
	 */
	private ContentCalendar tipCalendar;

	/**
	 * Both public constructors use layer mode.
	 */
	public GUIDate(Window owner) {
		this(owner, MODE_SHOW_POPUP_LAYER_MODE);
	}

	public GUIDate() {
		this(null, MODE_SHOW_POPUP_LAYER_MODE);
	}

	private GUIDate(Window owner, int modeShowPopup) {
		// One-shot, so each loss of focus resets toShow once.
		this.timerHideLayer.setRepeats(false);
		this.owner = owner;

		Calendar calendar = Calendar.getInstance();
		// Builds today's date from the system calendar as year-month-day with month and day
		// unpadded, e.g. month 3 and day 5 give "-3-5".
		dateOfTheDay = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DATE);
		this.currentDay = dateOfTheDay;

		this.modeShowPopup = modeShowPopup;
		// initComponents must run before setTypeComponent, because it creates the fields whose
		// visibility that method sets.
		this.initComponents(dateOfTheDay);

		this.setTypeComponent(TYPE_COMPONENT_TEXTFIELD_COMBO_TEXTFIELD);
	}

	@Override
	public void setCursor(Cursor cursor) {
		super.setCursor(cursor);
		if (this.lCalendarLayer != null)
			if (this.lCalendarLayer.isVisible())
				;
	}

	/**
	 * The dialog's owner is fixed when the JDialog is made, so all children are dropped and
	 * rebuilt; values typed so far are lost, and the type is applied again because new fields
	 * start visible.
	 */
	public void setOwner(Window owner) {
		this.owner = owner;
		this.removeAll();
		this.initComponents(DateUtils.getDateOfThisDay());
		this.setTypeComponent(typeComponent);
	}

	/**
	 * Creates every child for the current mode, then lays them out and wires listeners;
	 * tipCalendar is made after bCalendar because it receives the button.
	 */
	private void initComponents(String dateDuJour) {

		this.setBorder(BorderFactory.createEtchedBorder());
		this.dateOfTheDay = dateDuJour;

		tfJour = GUIFieldFactory.createSimpleTextField();
		cbMois = new MyJCombobox(MOIS);
		tfAnnee = GUIFieldFactory.createSimpleTextField();

		// These placeholders mark an empty part; isDateValid, chiffreFocusLost and
		// chiffreFocusGained compare against the exact strings "JJ" and "AAAA".
		tfAnnee.setText("AAAA");
		tfJour.setText("JJ");

		tfAnnee.setHorizontalAlignment(SwingConstants.RIGHT);
		tfJour.setHorizontalAlignment(SwingConstants.RIGHT);

		if (modeShowPopup == MODE_SHOW_POPUP_TOOLTIP_MODE) {
			bCalendar = new JButton() {
				private static final long serialVersionUID = 1L;
				private int xTip = 0, yTip = 0;

				@Override
				public String getToolTipText(MouseEvent evt) {
					// Half of the button's width and height, returned by getToolTipLocation as
					// coordinates relative to the button, so the tooltip's corner sits at the
					// button's centre; a 15 by 20 button gives the point (7, 10).
					Rectangle rect = getBounds();
					xTip = rect.width / 2;
					yTip = rect.height / 2;
					return getToolTipText();
				}

				@Override
				public JToolTip createToolTip() {
					// Refreshes the shared calendar to the panel's current date each time the
					// tooltip is created.
					tipCalendar.updateCurrentDate(getMySQLDate());
					return tipCalendar;
				}

				@Override
				public Point getToolTipLocation(MouseEvent evt) {
					return new Point(xTip, yTip);
				}
			};
		} else if (modeShowPopup == MODE_SHOW_POPUP_LAYER_MODE) {
			bCalendar = new JButton();
			// owner may be null here; the dialog is non-modal, always on top, undecorated and uses
			// no layout manager, so its child keeps its own bounds.
			lCalendarLayer = new JDialog(owner);
			lCalendarLayer.setResizable(false);
			lCalendarLayer.setModal(false);
			lCalendarLayer.setAlwaysOnTop(true);
			lCalendarLayer.setLayout(null);
			lCalendarLayer.setUndecorated(true);
			configureRootPane(lCalendarLayer.getRootPane());
		}

		tipCalendar = ContentCalendar.getNewInstance(dateDuJour, 270, 230,
				bCalendar);

		bCalendar.setIcon(Ressources.CALENDAR_18_18_ICON);
		bCalendar.setBorder(null);

		// With a null layout nothing computes a preferred size, so the dialog is sized to the
		// calendar panel's current width and height.
		if (modeShowPopup == MODE_SHOW_POPUP_LAYER_MODE) {
			JPanel panel = tipCalendar.getContentCalendar();
			Dimension dimension = new Dimension(panel.getWidth(),
					panel.getHeight());
			lCalendarLayer.add(panel);
			lCalendarLayer.setSize(dimension);
		}

		bClear = new JButton(Ressources.CALENDAR_CLEAR_ICON_18_18);
		bClear.setBorder(null);

		chbPresumedDate = new JCheckBox("Prsm.");
		chbPresumedDate.setVisible(showPresumedDate);
		chbPresumedDate.setToolTipText("Date Pr\u00e9sum\u00e9e");

		bCalendar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		bCalendar.setToolTipText("Cliquer ici pour afficher le calendrier");
		// Non-focusable buttons do not take focus from the day or year field when clicked, so
		// chiffreFocusLost does not run on such a click.
		bCalendar.setFocusable(false);
		bClear.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		bClear.setToolTipText("Remettre la date \u00e0 la date du jour");
		bClear.setFocusable(false);

		tfDateDuJour = GUIFieldFactory.createSimpleTextField();

		// The cast requires GUIFieldFactory.getDateField to return a MyJFormattedTextField; any
		// other type throws ClassCastException.
		tfDateField = (MyJFormattedTextField) GUIFieldFactory.getDateField();

		lValueDate = new JLabel();
		lValueTime = new JLabel();

		lValueDate.setVerticalAlignment(SwingConstants.CENTER);
		lValueTime.setVerticalAlignment(SwingConstants.CENTER);

		lValueDate.setVisible(forShowingDateTime);
		lValueTime.setVisible(forShowingDateTime);

		allLayout();
		allEvents();
	}

	/**
	 * Binds Escape at WHEN_IN_FOCUSED_WINDOW level so it hides the dialog whichever component
	 * inside it has focus.
	 */
	private void configureRootPane(JRootPane rootPane) {

		InputMap inputMap = rootPane
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escPressed");

		rootPane.getActionMap().put("escPressed", new AbstractAction("escPressed") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				lCalendarLayer.setVisible(false);
			}
		});
	}

	/**
	 * Swaps the editing controls for the read-only date and time labels; tfDateField is not
	 * touched here and follows setTypeComponent alone.
	 */
	public void setForShowingDateTime(boolean forShowingDateTime) {
		this.forShowingDateTime = forShowingDateTime;
		lValueDate.setVisible(forShowingDateTime);
		lValueTime.setVisible(forShowingDateTime);

		tfJour.setVisible(!forShowingDateTime);
		cbMois.setVisible(!forShowingDateTime);
		tfAnnee.setVisible(!forShowingDateTime);
		bCalendar.setVisible(!forShowingDateTime);
		bClear.setVisible(!forShowingDateTime);
	}

	/**
	 * Builds one row of fixed sizes: date field 90, day 30, month 110, year 40, each button 15
	 * wide, all 20 high; every component is in both the horizontal and the vertical group, as
	 * GroupLayout requires.
	 */
	private void allLayout() {

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		layout.setHorizontalGroup(layout
				.createSequentialGroup()
				.addGap(0)
				.addComponent(lValueDate)
				.addComponent(lValueTime)
				.addGap(3)
				.addComponent(tfDateField, 90, 90, 90)
				.addComponent(tfJour, 30, 30, 30).addGap(3)
				.addComponent(cbMois, 110, 110, 110).addGap(3)
				.addComponent(tfAnnee, 40, 40, 40).addGap(3)
				.addComponent(bCalendar, 15, 15, 15).addGap(3)
				.addComponent(bClear, 15, 15, 15).addComponent(chbPresumedDate)
				.addGap(0));
		layout.setVerticalGroup(layout
				.createParallelGroup()
				.addComponent(lValueDate, 20, 20, 20)
				.addComponent(lValueTime, 20, 20, 20)
				.addComponent(tfDateField, 20, 20, 20)
				.addComponent(tfJour, 20, 20, 20)
				.addComponent(cbMois, 20, 20, 20)
				.addComponent(tfAnnee, 20, 20, 20)
				.addComponent(bCalendar, 20, 20, 20)
				.addComponent(bClear, 20, 20, 20)
				.addComponent(chbPresumedDate));
	}

	/**
	 * Wires the listeners for the components made by initComponents, so it must run after them and
	 * again after every rebuild.
	 */
	private void allEvents() {

		this.tfDateField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				tfDateFieldFocusGained();
			}

			public void focusLost(FocusEvent evt) {
				tfDateFieldFocusLost();
			}
		});


		// One listener instance shared by the day and year fields; the handlers tell the fields
		// apart through the event source.
		FocusListener chiffreFocusListener = new FocusListener() {
			public void focusLost(FocusEvent e) {
				chiffreFocusLost(e);
			}

			public void focusGained(FocusEvent e) {
				chiffreFocusGained(e);
			}
		};

		KeyAdapter onlyChiffreListener = new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				onlyChiffreKeyTyped(e);
			}
		};

		tfJour.addKeyListener(onlyChiffreListener);
		tfAnnee.addKeyListener(onlyChiffreListener);

		tfJour.addFocusListener(chiffreFocusListener);
		tfAnnee.addFocusListener(chiffreFocusListener);

		// Every selection change, including those made by setMois and setDateMySQL, runs
		// updateDate.
		cbMois.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateDate();
			}
		});

		// Clicks and hovers are ignored while the button is disabled.
		bCalendar.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (bCalendar.isEnabled()) {
					bCalendarMouseClicked(evt);
				}
			}

			public void mouseEntered(MouseEvent evt) {
				if (bCalendar.isEnabled()) {
					bCalendarMouseEntered(evt);
				}
			}
		});

		// Moving the button moves the open dialog with it; hiding the button, as
		// setForShowingDateTime(true) does, also hides the dialog.
		bCalendar.addComponentListener(new ComponentAdapter() {
			public void componentMoved(ComponentEvent evt) {
				updateLCalendarLayerPosition();
			}

			public void componentHidden(ComponentEvent evt) {
				if (lCalendarLayer != null)
					lCalendarLayer.setVisible(false);
			}
		});

		this.bClear.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (bClear.isEnabled()) {
					bClearMouseClicked(evt);
				}
			}
		});

		if (lCalendarLayer != null) {
			lCalendarLayer.addWindowFocusListener(new WindowFocusListener() {

				// Hiding on focus loss makes the dialog behave as a popup; the timer then restores
				// toShow after 500 ms.
				public void windowLostFocus(WindowEvent e) {
					lCalendarLayer.setVisible(false);
					timerHideLayer.restart();
				}

				public void windowGainedFocus(WindowEvent evt) {
					toShow = false;
				}
			});
		}

		// Each insertion or removal in the day or year text runs updateDate; setText fires a
		// removal then an insertion, so it runs twice.
		DocumentListener dl = new DocumentListener() {

			public void removeUpdate(DocumentEvent evt) {
				updateDate();
			}

			public void insertUpdate(DocumentEvent evt) {
				updateDate();
			}

			// Attribute changes do not alter the text and are ignored.
			public void changedUpdate(DocumentEvent evt) {
			}
		};

		tfJour.getDocument().addDocumentListener(dl);
		tfAnnee.getDocument().addDocumentListener(dl);
	}

	/**
	 * Sets the dialog's modality; in tooltip mode there is no dialog and nothing changes.
	 */
	public void setModel(boolean model) {
		if (lCalendarLayer != null) {
			this.lCalendarLayer.setModal(model);
		}
	}

	/**
	 * Turns the masked dd/mm/yyyy text into year-month-day and applies it through setMySQLDate,
	 * which also fills the day, month and year fields; if a part is not a number, those fields
	 * stay as they were.
	 */
	private void tfDateFieldFocusLost() {

		String strDateField = this.tfDateField.getText().trim();
		if (strDateField.equals("__/__/____")) {
			return;
		}

		String[] parts = strDateField.split("/");

		String mysqlDate = parts[2] + "-" + parts[1] + "-" + parts[0];

		this.setMySQLDate(mysqlDate);

	}

	private void tfDateFieldFocusGained() {
		// Puts the caret on the first mask slot so typing starts with the day.
		this.tfDateField.setCaretPosition(0);
	}

	/**
	 * Filters typed characters for the day and year fields: anything but a digit is replaced by
	 * the null character, which the text component does not insert.
	 */
	private void onlyChiffreKeyTyped(KeyEvent e) {

		if (!(e.getSource() instanceof MyJTextField)) {
			return;
		}

		MyJTextField text = (MyJTextField) e.getSource();

		if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE
				|| e.getKeyCode() == KeyEvent.VK_TAB) {
			return;
		}

		char c = e.getKeyChar();

		// KeyEvent.VK_0 to VK_9 have the same codes as the characters '0' to '9', so this keeps
		// digits only.
		if (!(c >= KeyEvent.VK_0 && c <= KeyEvent.VK_9)) {
			e.setKeyChar((char) 0);
			return;
		}


		// Caps the day at 2 and the year at 4 characters, unless some text is selected that the
		// typed digit would replace.
		int length = text.getText().length();
		if (text.equals(tfJour) && length == 2
				&& (text.getSelectedText() == null || text.getSelectedText()
						.equals(""))) {
			e.setKeyChar((char) 0);
			return;
		} else {
			if (text.equals(tfAnnee) && length == 4
					&& (text.getSelectedText() == null || text
							.getSelectedText().equals(""))) {
				e.setKeyChar((char) 0);
				return;
			}
		}
	}

	/**
	 * On leaving the day or year field: an empty field gets its placeholder back; once day, month
	 * and year are all given, an invalid date is reported and all three are reset.
	 */
	private void chiffreFocusLost(FocusEvent e) {

		if (!(e.getSource() instanceof MyJTextField)) {
			return;
		}

		MyJTextField text = (MyJTextField) e.getSource();

		// Clears any selection, so the next visit does not start with selected text.
		text.select(0, 0);

		if (text.getText().equals("")) {
			if (text.equals(tfJour)) {
				text.setText("JJ");
			} else if (text.equals(tfAnnee)) {
				text.setText("AAAA");
			}
			return;
		}

		int mm = cbMois.getSelectedIndex();
		int aaaa = 0, jj = 0;
		// the date is checked once its three parts are given
		if (tfAnnee.getText().equals("AAAA") || tfJour.getText().equals("JJ") || mm == 0) {
			return;
		}

		if (!(tfAnnee.getText().equals("AAAA") || tfAnnee.getText().equals(""))) {
			aaaa = Integer.valueOf(tfAnnee.getText());
		}

		if (!(tfJour.getText().equals("JJ") || tfJour.getText().equals(""))) {
			jj = Integer.valueOf(tfJour.getText());
		}

		if (!DateUtils.isDateValid(jj, mm, aaaa)) {
			GUIMessageByOptionPane.showErrorMessage("Date non valide",
					"La date : '" + jj + "/" + mm + "/" + aaaa
							+ "' est invalide");
			tfAnnee.setText("AAAA");
			tfJour.setText("JJ");
			cbMois.setSelectedIndex(0);
		}
	}

	/**
	 * Reports whether the presumed-date checkbox is shown.
	 */
	public boolean isShowPresumedDate() {
		return showPresumedDate;
	}

	/**
	 * A ticked checkbox counts only while it is shown.
	 */
	public boolean isPresumedDate() {
		if (showPresumedDate && chbPresumedDate.isSelected()) {
			return true;
		} else {
			return false;
		}
	}

	public void setShowPresumedDate(boolean showPresumedDate) {
		this.showPresumedDate = showPresumedDate;
		this.chbPresumedDate.setVisible(showPresumedDate);
	}

	/**
	 * Checks only the day, month and year parts, even when tfDateField is the visible one; a
	 * placeholder, blank or unparsable part becomes 0, and month index 0 means no month, all
	 * passed to DateUtils.isDateValid to decide.
	 */
	public boolean isDateValid() {
		int mm = cbMois.getSelectedIndex();
		int aaaa = 0, jj = 0;
		if (!(tfAnnee.getText().equals("AAAA") || tfAnnee.getText().trim()
				.equals(""))) {
			try {
				aaaa = Integer.valueOf(tfAnnee.getText());
			} catch (Exception e) {
			}
		}

		if (!(tfJour.getText().equals("JJ") || tfJour.getText().trim()
				.equals(""))) {
			try {
				jj = Integer.valueOf(tfJour.getText());
			} catch (Exception e) {
			}
		}
		return DateUtils.isDateValid(jj, mm, aaaa);
	}

	/**
	 * Removes the placeholder so the user types into an empty field.
	 */
	private void chiffreFocusGained(FocusEvent e) {

		if (!(e.getSource() instanceof MyJTextField)) {
			return;
		}

		MyJTextField text = (MyJTextField) e.getSource();

		if (text.getText().equals("JJ") || text.getText().equals("AAAA")) {
			text.setText("");
		}
	}

	/**
	 * Copies the date into tfDateDuJour only when valid and at least ten characters long, the
	 * length of a full yyyy-mm-dd value; that write is what notifies listeners from
	 * setDocumentListener.
	 */
	private void updateDate() {

		if (isDateValid() && this.getMySQLDate().length() >= 10) {
			this.tfDateDuJour.setText(this.getMySQLDate());
		}
	}

	/**
	 * Pads a one-digit day, so "5" becomes "05"; the placeholder "JJ" is returned as is.
	 */
	public String getJour() {
		String jj = this.tfJour.getText();
		if (jj.length() == 1) {
			jj = "0" + jj;
		}
		return jj;
	}

	public String getAnnee() {
		return this.tfAnnee.getText();
	}

	/**
	 * Returns 0 when the placeholder "Mois" is selected.
	 */
	public int getMois() {
		return this.cbMois.getSelectedIndex();
	}

	public String getMoisLettres() {
		return (String) this.cbMois.getSelectedItem();
	}

	public void setJour(int jj) {
		this.tfJour.setText(String.valueOf(jj));
	}

	/**
	 * Clears the selection first, so a month outside 1 to 12 leaves no month selected; each
	 * selection change runs updateDate.
	 */
	public void setMois(int mm) {
		cbMois.setSelectedIndex(0);
		if (mm < 1 || mm > 12) {
			return;
		} else {
			cbMois.setSelectedIndex(mm);
		}
	}

	public void setAnnee(int aaaa) {
		this.tfAnnee.setText(String.valueOf(aaaa));
	}

	/**
	 * The fields must be set before getFrenchDate reads them; day 5 and month 3 give "05/03/"
	 * followed by the year in tfDateField, and the calendar then moves to the same date.
	 */
	public void setDate(int jj, int mm, int aaaa) {
		this.setJour(jj);
		this.setMois(mm);
		this.setAnnee(aaaa);
		this.tfDateField.setText(getFrenchDate());
		this.tipCalendar.updateCurrentDate(getMySQLDate());
	}

	/**
	 * Expects "day MonthName year" separated by single spaces; the month must equal a MOIS entry
	 * exactly, and if none matches the combo keeps its selection; tfDateField and the calendar are
	 * not updated.
	 */
	public void setDateFrenchLettres(String dateValue) {
		String[] dateParts = dateValue.split(" ");
		if (dateParts.length != 3) {
			return;
		}
		this.setJour(Integer.parseInt(dateParts[0]));
		this.setAnnee(Integer.parseInt(dateParts[2]));

		for (int i = 1; i < this.cbMois.getItemCount(); i++) {
			if (((String) this.cbMois.getItemAt(i)).equals(dateParts[1])) {
				this.cbMois.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Resets every part to currentDay.
	 */
	public void clear() {
		setDateMySQL(this.currentDay);
	}

	/**
	 * Restores all placeholders and the empty mask; getMySQLDate then returns dateOfTheDay until a
	 * valid date is entered.
	 */
	public void initGUI() {
		tfJour.setText("JJ");
		cbMois.setSelectedIndex(0);
		tfAnnee.setText("AAAA");

		tfDateField.setText("__/__/____");
	}

	/**
	 * Pads day and month to two digits; with placeholders still in place the result is
	 * "JJ/00/AAAA".
	 */
	public String getFrenchDate() {
		String jj = getJour();
		String mm = getMois() + "";
		String aaaa = getAnnee();

		if (mm.length() == 1) {
			mm = "0" + mm;
		}

		return jj + "/" + mm + "/" + aaaa;
	}

	public String getFrenchDateLettres() {
		return getJour() + " " + getMoisLettres() + " " + getAnnee();
	}

	/**
	 * Never returns an invalid date: when the parts are invalid it returns dateOfTheDay; otherwise
	 * it reads tfDateField in formatted mode or joins the parts, then normalises through
	 * DateUtils.
	 */
	public String getMySQLDate() {
		String date;

		if (!isDateValid()) {
			date = this.dateOfTheDay;
		} else {
			if (this.isTypeComponentFormatedTextField()) {
				date = getMySQLDateFromTF();
			} else {
				date = getAnnee() + "-" + getMois() + "-" + getJour();
			}
		}

		return DateUtils.normalizeDateMySQL(date);
	}

	public String getMySQLDateFromTF() {
		String date = this.tfDateField.getText();
		date = DateUtils.transformDateToMySQL(date);
		return date;
	}

	public String getDateOfTheDay() {
		return DateUtils.normalizeDateMySQL(this.dateOfTheDay);
	}

	public Date getSQLDate() {
		return DateUtils.getDateFromString(this.getMySQLDate());
	}

	/**
	 * Writes today's date in blue HTML into the calendar's footer label.
	 */
	private void upadeDateDuJour() {
		this.tipCalendar
				.getFooter()
				.setText(
						"<html><font color='Blue'>Date d'aujourd'hui est : "
								+ DateUtils.formatDateFromMySQL(getDateOfTheDay())
								+ "</font></html>");
	}

	/**
	 * Left button only; the calendar is refreshed in both modes, and in layer mode the dialog
	 * opens under the panel's left edge only while toShow is true.
	 */
	private void bCalendarMouseClicked(MouseEvent evt) {

		if (evt.getButton() != MouseEvent.BUTTON1) {
			return;
		}

		tipCalendar.updateCurrentDate(getMySQLDate());
		upadeDateDuJour();

		if (modeShowPopup == MODE_SHOW_POPUP_LAYER_MODE && toShow) {
			Point point = this.getLocationOnScreen();
			this.lCalendarLayer.setLocation(point.x, point.y + this.getHeight());
			this.lCalendarLayer.setVisible(true);
		}
	}

	/**
	 * Keeps the open dialog under the day field; it is called only when bCalendar moves inside its
	 * parent.
	 */
	private void updateLCalendarLayerPosition() {
		if (modeShowPopup == MODE_SHOW_POPUP_LAYER_MODE
				&& lCalendarLayer.isVisible()) {
			Point point = tfJour.getLocationOnScreen();
			lCalendarLayer.setLocation(point.x, point.y + tfJour.getHeight());
		}
	}

	/**
	 * A non-null tooltip text registers the button with the shared ToolTipManager; the maximum
	 * dismiss delay and zero initial delay keep the calendar up and show it at once, and apply to
	 * every tooltip until hideToolTip restores them.
	 */
	private void bCalendarMouseEntered(MouseEvent evt) {
		if (!bCalendar.isEnabled())
			return;

		if (modeShowPopup == MODE_SHOW_POPUP_TOOLTIP_MODE) {
			bCalendar.setToolTipText("rrr");
			ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
			ToolTipManager.sharedInstance().setInitialDelay(0);
		}
	}

	/**
	 * In tooltip mode removes the text, briefly disables the shared manager to close an open
	 * tooltip, and restores the saved delays with reshow delay at 0 in between; in layer mode the
	 * fourth ancestor of the calendar panel, content pane then layered pane then root pane then
	 * dialog, is the dialog itself.
	 */
	public void hideToolTip() {
		if (modeShowPopup == MODE_SHOW_POPUP_TOOLTIP_MODE) {
			bCalendar.setToolTipText(null);
			ToolTipManager.sharedInstance().setEnabled(false);
			int rd = ToolTipManager.sharedInstance().getReshowDelay();
			ToolTipManager.sharedInstance().setReshowDelay(0);
			ToolTipManager.sharedInstance().setDismissDelay(DISMISS_DELAY);
			ToolTipManager.sharedInstance().setInitialDelay(INITIAL_DELAY);
			ToolTipManager.sharedInstance().setReshowDelay(rd);
			ToolTipManager.sharedInstance().setEnabled(true);
		} else if (modeShowPopup == MODE_SHOW_POPUP_LAYER_MODE) {
			tipCalendar.getContentCalendar().getParent().getParent()
					.getParent().getParent().setVisible(false);
		}
	}

	/**
	 * Accepts year-month-day: null or a value without exactly three dash-separated parts falls
	 * back to clear, and a non-numeric part leaves the fields unchanged; the display label is
	 * updated in every non-null three-part case.
	 */
	public void setMySQLDate(String date) {

		if (date == null) {
			this.clear();
			return;
		}

		String[] parts = date.split("-");
		if (parts.length != 3) {
			this.clear();
			return;
		}

		try {
			this.setDate(Integer.parseInt(parts[2]),
					Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
		} catch (Exception e) {

		}
		lValueDate.setText("Le : "
				+ DateUtils.transformDateFromMySQL(date) + " ");
		lValueTime.setText("");

	}

	/**
	 * Expects a date and a time separated by a space and fills only the display labels, not the
	 * entry fields.
	 */
	public void setMySQLDateTime(String mysqlDateTime) {
		String date = mysqlDateTime.split(" ")[0].trim();
		String time = mysqlDateTime.split(" ")[1].trim();

		lValueDate.setText("Le : "
				+ DateUtils.transformDateFromMySQL(date) + " ");
		lValueTime.setText(" \u00C0 : " + time);
	}

	/**
	 * Expects day/month/year; a value without exactly three parts is ignored, while a non-numeric
	 * part throws NumberFormatException to the caller.
	 */
	public void setFrenchDate(String date) {
		String[] parts = date.split("/");
		if (parts.length != 3) {
			return;
		}
		this.setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
				Integer.parseInt(parts[2]));
	}

	/**
	 * The setEnabled call at the end also covers tfDateField, which is absent from the list above
	 * it.
	 */
	public void setAllEnabled(boolean enabled) {

		this.tfJour.setEnabled(enabled);
		this.tfAnnee.setEnabled(enabled);
		this.cbMois.setEnabled(enabled);
		this.bCalendar.setEnabled(enabled);
		this.bClear.setEnabled(enabled);
		this.chbPresumedDate.setEnabled(enabled);

		this.setEnabled(enabled);
	}

	/**
	 * The listener sees each valid date that updateDate writes; each call adds one more listener.
	 */
	public void setDocumentListener(DocumentListener dl) {
		this.tfDateDuJour.getDocument().addDocumentListener(dl);
	}

	private void bClearMouseClicked(MouseEvent evt) {

		if (evt.getButton() != MouseEvent.BUTTON1) {
			return;
		}

		this.clear();
	}

	/**
	 * Adds the listener to the day and year fields only, not to the month combo or tfDateField.
	 */
	public void addKeyListener2(KeyListener kl) {
		this.tfJour.addKeyListener(kl);
		this.tfAnnee.addKeyListener(kl);
	}

	public MyJTextField getTFJour() {
		return tfJour;
	}

	public JComboBox<?> getCBMois() {
		return cbMois;
	}

	public MyJTextField getTFAnnee() {
		return tfAnnee;
	}

	public MyJFormattedTextField getTfDateField() {
		return tfDateField;
	}

	/**
	 * Copies the year-month-day parts as text without padding or validation; the month part must
	 * parse to 0 to 12, since JComboBox.setSelectedIndex throws IllegalArgumentException outside
	 * the item range; the calendar is not updated.
	 */
	public void setDateMySQL(String date) {
		String[] parts = date.split("-");
		if (parts.length != 3) {
			return;
		}

		tfJour.setText(parts[2]);
		tfAnnee.setText(parts[0]);
		cbMois.setSelectedIndex(Integer.parseInt(parts[1]));

		tfDateField.setText(DateUtils.formatDateFromMySQL(date));
	}

	public String getCurrentDay() {
		return currentDay;
	}

	public void setCurrentDay(String currentDay) {
		this.currentDay = currentDay;
	}

	/**
	 * Icons loaded from the classpath when the class is first used; the 18 by 18 versions are
	 * resized copies.
	 */
	public static abstract class Ressources {

		public static final ImageIcon CALENDAR_20_20_ICON = new ImageIcon(
				Ressources.class.getResource("/ressources/imgs/framework/calendar20x20.png"));

		public static final ImageIcon CALENDAR_18_18_ICON = GUIImageUtils
				.resizeIconTo(CALENDAR_20_20_ICON, 18, 18);

		public static final ImageIcon CALENDAR_CLEAR_ICON = new ImageIcon(
				Ressources.class.getResource("/ressources/imgs/framework/calendarClear.png"));

		public static final ImageIcon CALENDAR_CLEAR_ICON_18_18 = GUIImageUtils
				.resizeIconTo(CALENDAR_CLEAR_ICON, 18, 18);

		public static final ImageIcon ARROW_LEFT_10_10_ICON = new ImageIcon(
				Ressources.class.getResource("/ressources/imgs/framework/arrowLeft10x10.png"));

		public static final ImageIcon ARROW_RIGHT_10_10_ICON = new ImageIcon(
				Ressources.class.getResource("/ressources/imgs/framework/arrowRight10x10.png"));

	}

	public int getModeShow() {
		return modeShowPopup;
	}

	/**
	 * Only the flag changes; bCalendar and lCalendarLayer keep the form built for the mode in
	 * force when initComponents last ran.
	 */
	public void setModeShow(int modeShow) {
		this.modeShowPopup = modeShow;
	}

	public int getTypeComponent() {
		return typeComponent;
	}

	/**
	 * Hides the four entry fields, then shows those for the given type; the buttons and labels are
	 * left as they are.
	 */
	public void setTypeComponent(int typeComponent) {
		this.typeComponent = typeComponent;

		this.setAllVisibility(false);

		if (typeComponent == TYPE_COMPONENT_TEXTFIELD_COMBO_TEXTFIELD) {
			tfAnnee.setVisible(true);
			tfJour.setVisible(true);
			cbMois.setVisible(true);
		} else if (typeComponent == TYPE_COMPONENT_TEXTFIELD) {
			tfDateField.setVisible(true);
		}
	}

	public boolean isTypeComponentTFComboTextField() {
		if (this.typeComponent == TYPE_COMPONENT_TEXTFIELD_COMBO_TEXTFIELD) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isTypeComponentFormatedTextField() {
		if (this.typeComponent == TYPE_COMPONENT_TEXTFIELD) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Covers only the four entry fields; buttons, checkbox and labels keep their visibility.
	 */
	private void setAllVisibility(boolean visibility) {

		tfAnnee.setVisible(visibility);
		tfJour.setVisible(visibility);
		cbMois.setVisible(visibility);
		tfDateField.setVisible(visibility);
	}

	/**
	 * Passes the state on to every child control, so enabling or disabling the panel acts on the
	 * whole editor.
	 */
	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);

		this.tfDateField.setEnabled(enabled);
		this.tfAnnee.setEnabled(enabled);
		this.tfJour.setEnabled(enabled);
		this.cbMois.setEnabled(enabled);
		this.bCalendar.setEnabled(enabled);
		this.bClear.setEnabled(enabled);
		this.chbPresumedDate.setEnabled(enabled);
	}
}
