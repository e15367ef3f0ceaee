/*
 * Builds a month-view date picker that is shown as tooltip content for a component whose parent is
 * a GUIDate. Dates are passed as "year-month-day" strings with a 1-based month. updateCurrentDate
 * parses such a string and fills a 6x7 grid of Monday-first day cells, adding ISO week numbers,
 * greyed days from the neighbouring months and highlights. allLayout then rebuilds the
 * GroupLayouts for only the rows the month uses. The shared calendar field keeps the shown date
 * between calls, so arrow clicks and wheel moves step it through DateUtils and redraw. Clicking a
 * day redraws on that day, hands the string to the owning GUIDate and hides the popup.
 */
package gui.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import gui.utils.GUIPanelFactory.MyJLabel;
import utils.DateUtils;

/**
 * 
 * ContentCalendar => component's popup content
 * 
 *
 */
class ContentCalendar extends JToolTip {
   
	private static final long serialVersionUID = 1L;
	/**
	 * Shared object handed out by getInstance; getNewInstance never reads or sets it.
	 */
	private static ContentCalendar instance = null;	
	/**
	 * getGUIDate, allLayout and daysMouseClicked cast this component's parent to GUIDate, and
	 * updateCurrentDate does nothing while that parent is null.
	 */
	private JComponent component = null;
	/**
	 * Last string passed to updateCurrentDate or setCurrentDate, in "year-month-day" form with a
	 * 1-based month.
	 */
	private String currentDate;
	/**
	 * Holds the selected date after each updateCurrentDate; its Monday week start and 4-day first
	 * week are set there and stay set.
	 */
	private Calendar calendar;
	/**
	 * Year and 0-based month of the shown page; daysMouseClicked builds its date from them.
	 */
	private int navigYear;
	private int navigMonth;
	/**
	 * Number of grid rows the shown month reaches, 4 to 6; allLayout lays out only that many week
	 * numbers and day rows.
	 */
	private int nbOfWeekInMonth;
	private JPanel pTipArea;
	private JLabel lTipText;
	private JPanel pHeader;
	private JPanel pFooter;
	private JPanel pNavigator;
	private JPanel pMainGrid;
	private JPanel pNumWeek;
	private JPanel pDayNames;
	private JPanel pDays;
	private JLabel lHeader;
	private JLabel lFooter;
	private JLabel[] lNumWeek = new JLabel[6];
	private JLabel[] lDayNames = new JLabel[7];
	/**
	 * Indexed as [row][column], where column 0 is Monday and column 6 is Sunday.
	 */
	private MyJLabel[][] lDays = new MyJLabel[6][7];
	private JLabel lPrevMonth;
	private JLabel lNextMonth;
	private JLabel lPrevYear;
	private JLabel lNextYear;
	private JLabel lMonth;
	private JLabel lYear;

	
	/**
	 * getInstance
	 * 
	 * @param currentDate
	 * @param width
	 * @param height
	 * @param component
	 * @return
	 */
	public static ContentCalendar getInstance(String currentDate, int width, int height, JComponent component) {
		// The first call builds the shared instance. Later calls resize it, point it at the new
		// component and redraw it with the new date. allEvents is not run again, so the wheel
		// listener stays on the component given at the first build.
		if (instance == null) {
			instance = new ContentCalendar(currentDate, width, height, component);
		}
		else {
			instance.setPreferredSize(new Dimension(width, height));
			instance.component = component;
			instance.setComponent(component);
			instance.updateCurrentDate(currentDate);			
		}
		return instance;
	}
	
	/**
	 * getNewInstance
	 * 
	 * @param currentDate
	 * @param width
	 * @param height
	 * @param component
	 * @return
	 */
	public static ContentCalendar getNewInstance(String currentDate, int width, int height, JComponent component) {			
		// Builds a separate calendar that shares no state with the cached one.
		ContentCalendar newInstance = new ContentCalendar(currentDate, width, height, component);
		return newInstance;
	}
	
	
	/**
	 * constructor
	 * 
	 * @param currentDate
	 * @param width
	 * @param height
	 */
	private ContentCalendar(String currentDate, int width, int height) {
		this(currentDate, width, height, null);
	}
	
	/**
	 * constructor
	 * 
	 * @param currentDate
	 * @param width
	 * @param height
	 * @param component
	 */
	private ContentCalendar(String currentDate, int width, int height, JComponent component) {
		// Must be stored before initComponents runs, because initComponents ends by drawing this
		// date.
		this.currentDate = currentDate;		
		initComponents(width, height, component);
	}	

	
	/**
	 * updateCurrentDate with Calendar as parameter
	 * 
	 * @param calendar
	 */
	public void updateCurrentDate(Calendar calendar) {
		// Produces the same unpadded form the string overload parses, shifting the 0-based month
		// to 1-based; a Calendar with MONTH 2 and DAY_OF_MONTH 5 yields "year-3-5".
		updateCurrentDate(new StringBuilder("").append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH)+1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).toString());	
	}
	
	/**
	 * updateCurrentDate with String as parameter
	 * 
	 * @param currentDate
	 */
	public void updateCurrentDate(String currentDate) {

		// With no GUIDate parent nothing is updated, not even the currentDate field. During
		// construction this leaves the grid empty and nbOfWeekInMonth at 0.
		if (getGUIDate() == null) {
			return;			
		}
		
		this.currentDate = currentDate;
		// Expects three numeric parts separated by "-". Fewer parts or non-numeric text throws.
		String[] parts = currentDate.split("-");
		
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1])-1;	
		int day = Integer.parseInt(parts[2]);
		
		calendar.set(year, month, day);
		
		// The GUIDate's current day, in the same format, is used only to decide whether a day on
		// this page is marked in blue.
		String[] parts2 = getGUIDate().getCurrentDay().split("-");
		int yearThisDay = Integer.parseInt(parts2[0]);
		int monthThisDay = Integer.parseInt(parts2[1])-1;
		int dayThisDay = Integer.parseInt(parts2[2]);
		
		boolean isSameMonthYear = (yearThisDay == year && monthThisDay == month); 		
		
		lMonth.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRENCH));
		lYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		
		// Until the calendar is set again further down, it sits on the 1st of the month, so the
		// week numbers and the first column are read from that day.
		calendar.set(year, month, 1);	
		
		int i;
		int firstWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);	
		int numOfWeek ;			
		String numOfWeekStr;
		// A Monday start with at least 4 days in the first week gives ISO-8601 week numbers. Both
		// settings remain on the shared calendar.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setMinimalDaysInFirstWeek(4);
		for (i = 0; i < lNumWeek.length; i++) {
			// the week (ISO) of the row's day 1 + 7 i
			Calendar dayOfRow = (Calendar) calendar.clone();
			// Adding 7 days keeps the same column, so day 1+7i always lies in row i. In the last
			// rows this may pass into the next month, which still yields that row's week number.
			dayOfRow.add(Calendar.DAY_OF_MONTH, 7 * i);
			numOfWeek = dayOfRow.get(Calendar.WEEK_OF_YEAR);
			numOfWeekStr = String.valueOf(numOfWeek);
			// Pads to two digits, so 7 becomes "07".
			if (numOfWeekStr.length() < 2) {
				numOfWeekStr = new StringBuilder("0").append(numOfWeekStr).toString();
			}
			lNumWeek[i].setText(numOfWeekStr);
			if (numOfWeek > 50 && i == 0) {
				firstWeekOfYear = 0;		
			}
					
		}
		
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Maps Calendar's SUNDAY=1..SATURDAY=7 onto Monday-first columns: Monday 2 gives 0,
		// Saturday 7 gives 5, Sunday 1 gives 6. The result is both the column of the 1st and the
		// number of leading cells.
		dayOfWeek = (dayOfWeek + 5) % 7;
		Calendar previousDay = DateUtils.getPreviousDateByDay(calendar);
		// Day count of the month that holds the date returned by getPreviousDateByDay; the leading
		// cells show the last dayOfWeek numbers of that count.
		int numberOfDays = previousDay.getActualMaximum(Calendar.DAY_OF_MONTH);
		int d =1;		
		int j;		
		// With dayOfWeek 3 and numberOfDays 30, the cells show 28, 29 and 30. They are disabled
		// and not zero-padded. There are at most 6 such cells, so for a month of 28 or more days
		// their numbers are at least 23.
		for (j = 0; j < dayOfWeek; j++) {	
			lDays[0][j].setText(new StringBuilder(" ").append(numberOfDays + j - dayOfWeek + 1).append(" ").toString());
			lDays[0][j].setEnabled(false);
			lDays[0][j].getLabel().setEnabled(false);
			lDays[0][j].getLabel().setForeground(Color.BLACK);
			lDays[0][j].setBackground(Color.WHITE);
			lDays[0][j].setBorder(null);			
		}
		
		// Back on the selected day, so getActualMaximum gives the shown month's length and the
		// later reads use that day.
		calendar.set(year, month, day);		
		numberOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		j = dayOfWeek;
		boolean enabled = true;
		String ds;
		// Row 0 starts at column dayOfWeek and later rows start at 0. d counts 1..numberOfDays,
		// then restarts at 1, and the remaining cells become disabled, padded next-month days. At
		// most 14 such cells fit, so the restart happens only once. nbOfWeekInMonth is the row of
		// the last day plus 1: a 31-day month starting on Saturday (5) ends at cell 35, which is
		// row 5, giving 6 rows.
		for (i = 0; i < lNumWeek.length; i++) {
			for (; j < lDayNames.length; j++) {
				ds = String.valueOf(d);
				if (ds.length() < 2) {
					ds = new StringBuilder("0").append(ds).toString();  
				}
				ds = new StringBuilder(" ").append(ds).append(" ").toString();
				lDays[i][j].setText(ds);
				lDays[i][j].setEnabled(enabled);
				lDays[i][j].getLabel().setEnabled(enabled);
				lDays[i][j].getLabel().setForeground(Color.BLACK);
				lDays[i][j].setBackground(Color.WHITE);
				lDays[i][j].setBorder(null);
				if (++d > numberOfDays) {
					enabled = false;
					d = 1;
					nbOfWeekInMonth = i+1;
				}				
			}
			j = 0;			
		}	
		
		// Column of the selected day, using the same Monday-first mapping.
		int currentDayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int currentWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);	

		String jour = "";
		// the row of a day is found from the column of the month's first day
		int row = (dayOfWeek + day - 1) / 7;
		// With the 1st in column 5 and day 10, the row is (5+9)/7 = 2. That cell gets white text
		// on light gray, and jour takes its padded number.
		lDays[row][currentDayOfWeek].getLabel().setForeground(Color.WHITE);
		lDays[row][currentDayOfWeek].setBackground(Color.LIGHT_GRAY);
		jour = lDays[row][currentDayOfWeek].getText().trim();

		if (isSameMonthYear) {

			calendar.set(year, month, dayThisDay);		
			
			currentDayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			currentWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);	
			
			// This runs after the selected-day colouring, so when both fall on the same cell the
			// blue text replaces the white.
			lDays[(dayOfWeek + dayThisDay - 1) / 7][currentDayOfWeek].getLabel().setForeground(Color.BLUE);
			
		}
		
		// The calendar must end on the selected day, because the arrow and wheel handlers pass it
		// to DateUtils and the header needs its weekday.
		calendar.set(year, month, day);		
		
		// currentDayOfWeek & currentWeekOfYear have to be updated 
		currentDayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		currentWeekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);	

		// Produces the long weekday name, the padded day, the French month name and the year.
		lHeader.setText(new StringBuilder().append(GUIDate.DAYS_OF_WEEK_LONG[currentDayOfWeek]).append(" ").append(jour).append(" ").append(lMonth.getText()).append(" ").append(lYear.getText()).toString());
		
		// Kept for daysMouseClicked; the month is 0-based.
		navigYear = year;
		navigMonth = month;
		
		// The row count may have changed with the month, so the layouts are rebuilt.
		allLayout();
		
	}	
	
	
	/**
	 * initComponents
	 * 
	 * @param width
	 * @param height
	 * @param component
	 */
	private void initComponents(int width, int height, JComponent component) {
		
		// Uses the default time zone and locale.
		calendar = Calendar.getInstance();
		
		this.component = component;
		
		setPreferredSize(new Dimension(width, height));
		setSize(width, height);
		
		pTipArea = new JPanel();
		lTipText = new JLabel();		
		
		// Takes its background from the look-and-feel's tooltip colour.
		pTipArea.setBackground(UIManager.getColor("ToolTip.background"));				
		
		setComponent(component);
		
		pTipArea.setSize(width, height);

		pHeader = new JPanel();
		pFooter = new JPanel();
		pNavigator = new JPanel();
		pMainGrid = new JPanel();
		lHeader = new JLabel();
		lHeader.setHorizontalAlignment(JLabel.CENTER);
		lFooter = new JLabel();				
		lFooter.setHorizontalAlignment(JLabel.CENTER);

		Border etchedBorder = BorderFactory.createEtchedBorder();
		pNavigator.setBorder(etchedBorder);
		pMainGrid.setBorder(etchedBorder);
		pHeader.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		pFooter.setBorder(BorderFactory.createEtchedBorder());
		pMainGrid.setBackground(Color.WHITE);				
		
		lPrevMonth = new JLabel(GUIDate.Ressources.ARROW_LEFT_10_10_ICON);
		lNextMonth = new JLabel(GUIDate.Ressources.ARROW_RIGHT_10_10_ICON); 
	    lPrevYear = new JLabel(GUIDate.Ressources.ARROW_LEFT_10_10_ICON);
		lNextYear = new JLabel(GUIDate.Ressources.ARROW_RIGHT_10_10_ICON);

		lPrevMonth.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lNextMonth.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lPrevYear.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lNextYear.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		lMonth = new JLabel();
		lYear = new JLabel();		
		lMonth.setHorizontalAlignment(JLabel.CENTER);
		lYear.setHorizontalAlignment(JLabel.CENTER);
		
		pNumWeek = new JPanel();
		pDayNames = new JPanel();
		pDays = new JPanel();
		pNumWeek.setBackground(Color.LIGHT_GRAY);
		pDayNames.setBackground(Color.LIGHT_GRAY);
		pDays.setBackground(Color.WHITE);				
	
		// A 10-point version of the default label font, shared by week numbers, day names and day
		// cells.
		Font font = lMonth.getFont().deriveFont(10f);		
		
		int i;		
		for (i=0; i< lNumWeek.length; i++) {
			lNumWeek[i] = new JLabel();
			lNumWeek[i].setFont(font);
		}

		for (i=0; i< lDayNames.length; i++) {
			// Names go into columns 0 to 6, which the grid fills Monday first.
			lDayNames[i] = new JLabel(GUIDate.DAYS_OF_WEEK_SHORT[i]);
			lDayNames[i].setHorizontalAlignment(JLabel.CENTER);
			lDayNames[i].setVerticalAlignment(JLabel.CENTER);
			lDayNames[i].setFont(font);
		}
		
		
		int j;
		for (i = 0; i < lDays.length; i++) {
			for (j = 0; j < lDays[i].length; j++) {
				// Each cell wraps an inner label from getLabel. Cursor, alignment and font are set
				// on the inner label too, because updateCurrentDate colours and enables it.
				lDays[i][j] = new MyJLabel();
				lDays[i][j].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				lDays[i][j].getLabel().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				lDays[i][j].getLabel().setHorizontalAlignment(JLabel.CENTER);
				lDays[i][j].getLabel().setVerticalAlignment(JLabel.CENTER);
				lDays[i][j].getLabel().setFont(font);
			}
		}				
		
		// Must follow the label creation, since it writes into these arrays.
		updateCurrentDate(currentDate);
		
		allLayout();
		// Runs once per instance; reuse through getInstance does not call it again.
		allEvents();
		
	}
	
	/**
	 * allLayout
	 */
	private void allLayout() {
		
		
		// Each panel is emptied and its group layout rebuilt because the row count changes with
		// the month; an existing GroupLayout is reused.
		pNavigator.removeAll();
		GroupLayout pNavigatorLayout;
		if (pNavigator.getLayout() == null || !(pNavigator.getLayout() instanceof GroupLayout)) {
			pNavigatorLayout = new GroupLayout(pNavigator);
			pNavigator.setLayout(pNavigatorLayout);
		}
		else {
			pNavigatorLayout = (GroupLayout) pNavigator.getLayout();
		}
		// Month arrows sit around a fixed 80-pixel month name on the left and year arrows around a
		// fixed 40-pixel year on the right, separated by a stretchable gap.
		pNavigatorLayout.setHorizontalGroup(pNavigatorLayout
				.createSequentialGroup().addGap(1, 1, 1).addComponent(lPrevMonth)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lMonth,80,80,80)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lNextMonth).addGap(1, 1, Short.MAX_VALUE).addComponent(lPrevYear)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lYear,40,40,40)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lNextYear).addGap(1, 1, 1));		

		pNavigatorLayout.setVerticalGroup(pNavigatorLayout.createSequentialGroup()
				.addGap(1, 1, Short.MAX_VALUE).addGroup(pNavigatorLayout.createParallelGroup()
				.addComponent(lPrevMonth).addComponent(lMonth).addComponent(lNextMonth).addComponent(lPrevYear)
				.addComponent(lYear).addComponent(lNextYear)).addGap(1, 1, Short.MAX_VALUE));		
		
		
		
		pDayNames.removeAll();
		GroupLayout pDayNamesLayout;
		if (pDayNames.getLayout() == null || !(pDayNames.getLayout() instanceof GroupLayout)) {
			pDayNamesLayout = new GroupLayout(pDayNames);
			pDayNames.setLayout(pDayNamesLayout);
		}
		else {
			pDayNamesLayout = (GroupLayout) pDayNames.getLayout();
		}
			
		GroupLayout.SequentialGroup hsgPDayNames = pDayNamesLayout.createSequentialGroup();
		GroupLayout.ParallelGroup vsgPDayNames = pDayNamesLayout.createParallelGroup();
		int i = 0;
		// This gap matches the 25-pixel width given to pNumWeek in the main grid, so the names
		// line up over the day columns.
		hsgPDayNames.addGap(25,25,25);
		hsgPDayNames.addGap(1,1,Short.MAX_VALUE);		
		for (JLabel label: lDayNames) {
			hsgPDayNames.addComponent(label);
			if (++i < lDayNames.length) {
				hsgPDayNames.addGap(1,1,Short.MAX_VALUE);
			}
			vsgPDayNames.addComponent(label);
		}
		hsgPDayNames.addGap(1,1,Short.MAX_VALUE);
		
		GroupLayout.SequentialGroup vsgrp = pDayNamesLayout.createSequentialGroup().addGap(1,1,Short.MAX_VALUE).addGroup(vsgPDayNames)
		.addGap(1,1,Short.MAX_VALUE);
		
	    pDayNamesLayout.setHorizontalGroup(hsgPDayNames);
		pDayNamesLayout.setVerticalGroup(vsgrp);	

		
		
		
		
		pNumWeek.removeAll();
		GroupLayout pNumWeekLayout;
		if (pNumWeek.getLayout() == null || !(pNumWeek.getLayout() instanceof GroupLayout)) {
			pNumWeekLayout = new GroupLayout(pNumWeek);
			pNumWeek.setLayout(pNumWeekLayout);
		}
		else {
			pNumWeekLayout = (GroupLayout) pNumWeek.getLayout();
		}
		
		GroupLayout.ParallelGroup hgrpPNumWeek = pNumWeekLayout.createParallelGroup();
		GroupLayout.SequentialGroup vgrpPNumWeek = pNumWeekLayout.createSequentialGroup();
		vgrpPNumWeek.addGap(1,1,Short.MAX_VALUE);
		
		// Only the used week labels are added, each 20 pixels high like the day rows, so each
		// number lines up with its row.
		for (i = 0; i < nbOfWeekInMonth; i++) {
			JLabel label = lNumWeek[i];
			hgrpPNumWeek.addComponent(label);
			vgrpPNumWeek.addComponent(label,20,20,20);
			vgrpPNumWeek.addGap(1,1,Short.MAX_VALUE);
		}
		
		GroupLayout.SequentialGroup hsgrp = pNumWeekLayout.createSequentialGroup().addGap(1,1,Short.MAX_VALUE).addGroup(hgrpPNumWeek)
		.addGap(1,1,Short.MAX_VALUE);

		pNumWeekLayout.setHorizontalGroup(hsgrp);
		pNumWeekLayout.setVerticalGroup(vgrpPNumWeek);
			
			
		
		pDays.removeAll();
		GroupLayout pDaysLayout;		
		if (pDays.getLayout() == null || !(pDays.getLayout() instanceof GroupLayout)) {
			pDaysLayout = new GroupLayout(pDays);
			pDays.setLayout(pDaysLayout);
		}
		else {
			pDaysLayout = (GroupLayout) pDays.getLayout();
		}
		pDays.setLayout(pDaysLayout);
		
		int j;
		GroupLayout.SequentialGroup vSequentialGroupPDays = pDaysLayout.createSequentialGroup();
		GroupLayout.SequentialGroup hSequentialGroupPDays = pDaysLayout.createSequentialGroup();
		GroupLayout.SequentialGroup[] groupLignesH = new GroupLayout.SequentialGroup[nbOfWeekInMonth];
		GroupLayout.ParallelGroup[] groupLignesV = new GroupLayout.ParallelGroup[nbOfWeekInMonth];		
		
		i = 0;
		// Rows beyond nbOfWeekInMonth stay out of the layout. Each row is a horizontal sequence of
		// seven 25x20 cells with stretchable gaps, plus a parallel group for its height.
		for (MyJLabel[] MyJLabelArray: lDays) {
			if (i >= nbOfWeekInMonth) {
				break;
			}
			groupLignesH[i] = pDaysLayout.createSequentialGroup();
			groupLignesV[i] = pDaysLayout.createParallelGroup();	
			j = 0;
			groupLignesH[i] = groupLignesH[i].addGap(1,1,Short.MAX_VALUE);
			for (MyJLabel MyJLabel: MyJLabelArray) {
				j++;
				groupLignesH[i] = groupLignesH[i].addComponent(MyJLabel,25,25,25);
				if (j < MyJLabelArray.length) {
					groupLignesH[i] = groupLignesH[i].addGap(1,1,Short.MAX_VALUE);
				}
				groupLignesV[i] = groupLignesV[i].addComponent(MyJLabel,20,20,20);
			}		
			groupLignesH[i] = groupLignesH[i].addGap(1,1,Short.MAX_VALUE);			
			i++;		
		}

		GroupLayout.ParallelGroup pgHorizontal = pDaysLayout.createParallelGroup();

		vSequentialGroupPDays.addGap(1,1,Short.MAX_VALUE);		
		// All rows share one horizontal parallel group and are stacked vertically with stretchable
		// gaps between them.
		for (i=0; i<groupLignesH.length; i++) {
			pgHorizontal.addGroup(groupLignesH[i]);				
			vSequentialGroupPDays.addGroup(groupLignesV[i]);	
			vSequentialGroupPDays.addGap(1,1,Short.MAX_VALUE);
		}

		hSequentialGroupPDays.addGroup(pgHorizontal);
		
		
		pDaysLayout.setHorizontalGroup(hSequentialGroupPDays);
		pDaysLayout.setVerticalGroup(vSequentialGroupPDays);
		
		
		
		
		pMainGrid.removeAll();
		GroupLayout pMainGridLayout;
		if (pMainGrid.getLayout() == null || !(pMainGrid.getLayout() instanceof GroupLayout)) {
			pMainGridLayout = new GroupLayout(pMainGrid);
			pMainGrid.setLayout(pMainGridLayout);
		}
		else {
			pMainGridLayout = (GroupLayout) pMainGrid.getLayout();
		}
		
		// Day names run across the top at 25 pixels high; below them a 25-pixel week column sits
		// beside the days.
		GroupLayout.ParallelGroup hgrp = pMainGridLayout.createParallelGroup().addComponent(pDayNames,1,1,Short.MAX_VALUE).addGroup(
				pMainGridLayout.createSequentialGroup().addComponent(pNumWeek, 25, 25, 25).addComponent(pDays,1,1,Short.MAX_VALUE));

		GroupLayout.SequentialGroup vgrp = pMainGridLayout.createSequentialGroup().addComponent(pDayNames,25,25,25).addGroup(
			pMainGridLayout.createParallelGroup().addComponent(pNumWeek,1,1,Short.MAX_VALUE).addComponent(pDays,1,1,Short.MAX_VALUE));			
		
	    pMainGridLayout.setHorizontalGroup(hgrp);
		pMainGridLayout.setVerticalGroup(vgrp);		

		pHeader.removeAll();
		GroupLayout layoutPHeader;
		// A JPanel built with no arguments starts with a FlowLayout, so the first call installs a
		// GroupLayout and later calls reuse it.
		if (pHeader.getLayout() != null && !(pHeader.getLayout() instanceof GroupLayout)) {
			layoutPHeader = new GroupLayout(pHeader);
        	pHeader.setLayout(layoutPHeader);  
		}
		else {
			layoutPHeader = (GroupLayout) pHeader.getLayout();
  		}
  		layoutPHeader.setHorizontalGroup( layoutPHeader.createSequentialGroup().addGap(1, 1, Short.MAX_VALUE).
  		           addComponent(lHeader).addGap(1, 1, Short.MAX_VALUE));
  		layoutPHeader.setVerticalGroup( layoutPHeader.createSequentialGroup().addGap(1, 1, Short.MAX_VALUE).
  		           addComponent(lHeader).addGap(1, 1, Short.MAX_VALUE));

		pFooter.removeAll();
		GroupLayout layoutPFooter;
		if (pFooter.getLayout() != null && !(pFooter.getLayout() instanceof GroupLayout)) {
			layoutPFooter = new GroupLayout(pFooter);
			pFooter.setLayout(layoutPFooter);  
		}
		else {
			layoutPFooter = (GroupLayout) pFooter.getLayout();
		}

		layoutPFooter.setHorizontalGroup( layoutPFooter.createSequentialGroup().addGap(1, 1, Short.MAX_VALUE).
		            addComponent(lFooter).addGap(1, 1, Short.MAX_VALUE));
		layoutPFooter.setVerticalGroup( layoutPFooter.createSequentialGroup().addGap(1, 1, Short.MAX_VALUE).
		            addComponent(lFooter).addGap(1, 1, Short.MAX_VALUE));
	
		
		pTipArea.removeAll();
		GroupLayout layout;
		if (pTipArea.getLayout() == null || !(pTipArea.getLayout() instanceof GroupLayout)) {
			layout = new GroupLayout(pTipArea);        	
			pTipArea.setLayout(layout);    
		}
		else {
			layout = (GroupLayout) pTipArea.getLayout();  
		}
		// Stacks header, navigator, grid and footer; only the grid's height stretches.
		layout.setHorizontalGroup(layout.createParallelGroup().
		           addComponent(pHeader,1,1,Short.MAX_VALUE)
		           .addComponent(pNavigator,1,1,Short.MAX_VALUE)
		           .addComponent(pMainGrid,1,1,Short.MAX_VALUE)
		           .addComponent(pFooter,1,1,Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createSequentialGroup().
		           addComponent(pHeader, 25,25,25)
		           .addComponent(pNavigator,25,25,25)
		           .addComponent(pMainGrid,1,1,Short.MAX_VALUE)
		           .addComponent(pFooter, 25,25,25));


		
		// In the GUIDate's tooltip popup mode, the tooltip itself shows pTipArea through a
		// BorderLayout; otherwise the panel is reached through getContentCalendar.
		if (component.getParent() != null && ((GUIDate) component.getParent()).getModeShow() == GUIDate.MODE_SHOW_POPUP_TOOLTIP_MODE) {
			removeAll();
			setLayout(new BorderLayout());
			add(pTipArea);
		}
		
		
	}
	
	/**
	 * allEvents
	 */
	private void allEvents() {
		// One wheel listener is added to the tooltip, the owning component and each panel and
		// label, so scrolling over any part of the calendar pages it.
		MouseWheelListener mwl = new MouseWheelListener() {
           public void mouseWheelMoved(MouseWheelEvent evt) {
        	   thisMouseWeelMoved(evt);
        	}          
		};
		addMouseWheelListener(mwl);
		if (component != null) {
			component.addMouseWheelListener(mwl);	
		}
		pTipArea.addMouseWheelListener(mwl);
		pDayNames.addMouseWheelListener(mwl);
		pDays.addMouseWheelListener(mwl);
		pNumWeek.addMouseWheelListener(mwl);
		for (JLabel label: lDayNames) {
			label.addMouseWheelListener(mwl);
		}
		for (JLabel label: lNumWeek) {
			label.addMouseWheelListener(mwl);
		}
		for (MyJLabel[] labels: lDays) {
			for (MyJLabel label: labels) {
				label.addMouseWheelListener(mwl);
				label.getLabel().addMouseWheelListener(mwl);
			}
		}
		
		lNextMonth.addMouseWheelListener(mwl);
		lPrevMonth.addMouseWheelListener(mwl);
	
		lNextYear.addMouseWheelListener(mwl);
		lPrevYear.addMouseWheelListener(mwl);
		lMonth.addMouseWheelListener(mwl);
		lYear.addMouseWheelListener(mwl);
		
		// One listener serves all four arrows; arrowsMouseclicked tells them apart by the event
		// source.
		MouseListener mlArrowsMouseListener = new MouseAdapter() {
	          @Override public void mouseClicked(MouseEvent evt) {
	        	  arrowsMouseclicked(evt);
	       	  }
		};
        lPrevMonth.addMouseListener(mlArrowsMouseListener);
        lNextMonth.addMouseListener(mlArrowsMouseListener);
        lPrevYear.addMouseListener(mlArrowsMouseListener);
        lNextYear.addMouseListener(mlArrowsMouseListener);	
        	
        MouseListener mlDaysMouseListener = new MouseAdapter() {
	          @Override public void mouseClicked(MouseEvent evt) {
	        	  daysMouseClicked(evt);
	        	}
		};
		// Added to both the cell and its inner label; the handler acts only when the source is a
		// JLabel.
		for (MyJLabel[] labels: lDays) {
			for (MyJLabel label: labels){
				label.addMouseListener(mlDaysMouseListener);
				label.getLabel().addMouseListener(mlDaysMouseListener);
			}
		}
		
		
	}	
	
	
	/**
	 * The text is kept in lTipText, which is never added to a layout, and the change is fired as
	 * the "tiptext" property.
	 */
	public void setTipText(String tipText) {
      		String oldValue = lTipText.getText();
       		lTipText.setText(tipText);
      		firePropertyChange("tiptext", oldValue, tipText);
	}

	public String getTipText() {
		// Fields are not yet assigned while the JToolTip superclass constructor runs, so this null
		// check keeps any call made then from failing.
		return lTipText == null ? "" : lTipText.getText(); 
	}

  	protected String paramString() {
    	String tipTextString = lTipText.getText() != null ?  lTipText.getText() : "";
    	return super.paramString() + ",tipText=" + tipTextString;
  	}	

	/**
	 * arrowsMouseclicked
	 * 
	 * @param evt
	 */
	private void arrowsMouseclicked(MouseEvent evt) {
		
		Object source = evt.getSource();
		
		if (!(source instanceof JLabel)) {
			return;
		}
		
		JLabel selectedLabel = (JLabel) source;
		// Each arrow moves the shared calendar one month or one year through DateUtils and
		// redraws. A click on any other label does nothing.
		if (selectedLabel.equals(lNextMonth)) {
			updateCurrentDate(DateUtils.getNextDateByMonth(calendar));
		}
		else if (selectedLabel.equals(lPrevMonth)) {
			updateCurrentDate(DateUtils.getPreviousDateByMonth(calendar));
		}
		else if (selectedLabel.equals(lNextYear)) {
			updateCurrentDate(DateUtils.getNextDateByYear(calendar));
		}
		else if (selectedLabel.equals(lPrevYear)) {
			updateCurrentDate(DateUtils.getPreviousDateByYear(calendar));
		}
		
		
	}
	
	/**
	 * daysMouseClicked
	 * 
	 * @param evt
	 */
	private void daysMouseClicked(MouseEvent evt) {
		
		String slectedDate = "";
		
		Object source = evt.getSource();
		
		if (!(source instanceof JLabel)) {
			return;
		}
		
		JLabel selectedLabel = (JLabel) source;
		
		// Enabled cells belong to the shown month, so the date is navigYear, navigMonth+1 and the
		// cell's number, such as "05".
		if (selectedLabel.isEnabled()) {
			slectedDate = new StringBuilder("").append(navigYear).append("-").append(navigMonth+1).append("-").append(selectedLabel.getText().trim()).toString();
		}
		else {
			int day = Integer.parseInt(selectedLabel.getText().trim());
			int mois = navigMonth+1;
			// A disabled number above 20 can only be a leading day of the previous month (23 or
			// more); 20 or less is a trailing day of the next month (14 or less). With navigMonth
			// 0 and "31", mois becomes 0, wraps to 12, and navigYear drops by one.
			if (day > 20) {
				mois--;
			}
			else {
				mois++;
			}
			if (mois < 1) {
				mois = 12;
				navigYear--;
			}
			if (mois > 12) {
				mois = 1;
				navigYear++;
			}
			slectedDate = new StringBuilder("").append(navigYear).append("-").append(mois).append("-").append(day).toString();			
		}

		// Redraws on the chosen date before handing it to the GUIDate and hiding the popup.
		updateCurrentDate(slectedDate);
		
		((GUIDate) component.getParent()).setMySQLDate(slectedDate);
		((GUIDate) component.getParent()).hideToolTip();

	}
	
	/**
	 * The whole calendar panel, for callers that place it themselves outside tooltip mode.
	 */
	public JPanel getContentCalendar() {
		return pTipArea;
	}
	
	/**
	 * 
	 * @return GUIDate
	 */
	public GUIDate getGUIDate() {
		// Returns null when the component has no parent.
		return ((GUIDate) component.getParent());
	}


	
	private void thisMouseWeelMoved(MouseWheelEvent evt) {
		
		// Only single notches act: rotation 1 steps forward and -1 steps back. Holding Ctrl makes
		// the step a year, and larger rotations are ignored.
		if (evt.getWheelRotation() == 1) {
			if (evt.isControlDown()) {
				updateCurrentDate(DateUtils.getNextDateByYear(calendar));	
			}
			else {
				updateCurrentDate(DateUtils.getNextDateByMonth(calendar));	
			}
		}
		else if (evt.getWheelRotation() == -1) {
			if (evt.isControlDown()) {
				updateCurrentDate(DateUtils.getPreviousDateByYear(calendar));
			}
			else {
				updateCurrentDate(DateUtils.getPreviousDateByMonth(calendar));
			}
		}
	}

	/**
	 * Returns the string exactly as last given, unpadded or padded.
	 */
	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		// Only stores the string; the grid is not redrawn until updateCurrentDate runs.
		this.currentDate = currentDate;
	}	
	
	/**
	 * The footer label is created empty and laid out by allLayout; its text is left to the caller.
	 */
	public JLabel getFooter() {
		return lFooter;
	}


}
