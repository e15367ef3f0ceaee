/*
 * Panel for picking a date range: a combo box offers presets (today, this week, last week, the
 * last fifteen days, this month, last month, other) and two GUIDate text fields show the resulting
 * start and end dates. Picking a preset fills both fields with MySQL-format dates from DateUtils
 * and locks them. "autre" unlocks them, starting from today, for manual entry. The getters return
 * the dates, or full-day timestamps for query bounds. setOwner must be called once the panel's
 * window is known, because at construction time the panel has no window ancestor.
 */
package gui.utils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import utils.DateUtils;

public class PanelChoixDates extends JPanel {

	
	private static final long serialVersionUID = 1L;

	/**
	 * Labels shown in the combo box; their positions must match the INDEX_ constants below, which
	 * the switch in cbFourchettesDatesActionPerformed relies on.
	 */
	private static final Object TYPES_FORCHETTES_DATES[] = {"aujourd'hui", "cette semaine", "la semaine Passée", 
															"ces quinze jours", "ce mois", "mois passe",
															"autre"};

	private static final byte INDEX_TYPE_FORCHETTES_DATES_AUJOURD_HUI = 0;
	private static final byte INDEX_TYPE_FORCHETTES_DATES_CETTE_SEMAINE = INDEX_TYPE_FORCHETTES_DATES_AUJOURD_HUI + 1;
	private static final byte INDEX_TYPE_FORCHETTES_DATES_SEMAINE_PASSEE = INDEX_TYPE_FORCHETTES_DATES_CETTE_SEMAINE + 1;
	private static final byte INDEX_TYPE_FORCHETTES_DATES_CES_QUINZE_JOURS = INDEX_TYPE_FORCHETTES_DATES_SEMAINE_PASSEE + 1;
	private static final byte INDEX_TYPE_FORCHETTES_DATES_CE_MOIS = INDEX_TYPE_FORCHETTES_DATES_CES_QUINZE_JOURS + 1;
	private static final byte INDEX_TYPE_FORCHETTES_DATES_MOIS_PASSE = INDEX_TYPE_FORCHETTES_DATES_CE_MOIS + 1;
	/**
	 * Last entry, "autre"; the switch handles it through its default branch.
	 */
	private static final byte INDEX_TYPE_FORCHETTES_DATES_AUTRES = INDEX_TYPE_FORCHETTES_DATES_MOIS_PASSE + 1;
	
	//-----------------------------------------------------------------------------------------//
    // Fields components.
	//-----------------------------------------------------------------------------------------//
	private JLabel lFourchettesDates;
	private JComboBox<Object> cbFourchettesDates;
	
	private JLabel lDateDu;
	private JLabel lDateAu;
	
	private GUIDate guiDateDu;
	private GUIDate guiDateAu;
	
	//-----------------------------------------------------------------------------------------//
    // Constructors.
	//-----------------------------------------------------------------------------------------//
	public PanelChoixDates() {
		super();
	
		initComponents();
		allLayout();
		allEvents();
	}
	
	//-----------------------------------------------------------------------------------------//
    // Inits.
	//-----------------------------------------------------------------------------------------//
	private void initComponents() {
		// Init fields.
		
		lFourchettesDates = new JLabel("Dates de : ");
		// Seeded directly with the label array, so the selected index is the position in
		// TYPES_FORCHETTES_DATES.
		cbFourchettesDates = new GUIPanelFactory.JEditedComboBox(TYPES_FORCHETTES_DATES);
		
		lDateDu = new JLabel("Du : ");
		lDateAu = new JLabel("Au : ");
		
		// The panel is not yet inside any container here, so getWindowAncestor returns null;
		// setOwner passes the real window later.
		guiDateDu = new GUIDate(SwingUtilities.getWindowAncestor(this));
		guiDateDu.setTypeComponent(GUIDate.TYPE_COMPONENT_TEXTFIELD);
		guiDateDu.clear();
		
		guiDateAu = new GUIDate(SwingUtilities.getWindowAncestor(this));
		guiDateAu.setTypeComponent(GUIDate.TYPE_COMPONENT_TEXTFIELD);
		guiDateAu.clear();
		
		// Fills both date fields for the initial selection, since no action event has fired yet.
		cbFourchettesDatesActionPerformed();
	}

	//-----------------------------------------------------------------------------------------//
    // Layout.
	//-----------------------------------------------------------------------------------------//
	private void allLayout() {
		// Add components and layout.
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
	    
		// Horizontally a single row with fixed widths: 165 px for the combo box and 140 px for
		// each date field.
		layout.setHorizontalGroup(
					 layout.createParallelGroup()
					 .addGroup(layout.createSequentialGroup()
							.addGap(3)
							.addComponent(lFourchettesDates)
							.addGap(3)
							.addComponent(cbFourchettesDates, 165, 165, 165)
							.addGap(5)
							.addComponent(lDateDu)
						    .addComponent(guiDateDu, 140, 140, 140)
						    .addGap(5)
						    .addComponent(lDateAu)
						    .addComponent(guiDateAu, 140, 140, 140)
							.addGap(3)));
    		   
		// The two flexible gaps above and below keep the 25 px high row centred vertically when
		// the panel is taller.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
			.addGap(1, 1, Short.MAX_VALUE)
			
			.addGroup(layout.createParallelGroup()
					     .addComponent(lFourchettesDates, 25, 25, 25)
					     .addComponent(cbFourchettesDates, 25, 25, 25)
					     .addComponent(lDateDu, 25, 25, 25)
					     .addComponent(guiDateDu, 25, 25, 25)
					     .addComponent(lDateAu, 25, 25, 25)
					     .addComponent(guiDateAu, 25, 25, 25))
			 
			.addGap(1, 1, Short.MAX_VALUE));
	}

	//-----------------------------------------------------------------------------------------//
    // Events.
	//-----------------------------------------------------------------------------------------//
	private void allEvents() {
		// Add events to the components.
		
		cbFourchettesDates.addActionListener(new ActionListener(){
	     	   public void actionPerformed(ActionEvent e) {
	     		   cbFourchettesDatesActionPerformed();
	         }
	     });
	}

	//-----------------------------------------------------------------------------------------//
    // Public functionalities.
	//-----------------------------------------------------------------------------------------//
	public void setOwner(Window window) {
		// Gives both date components their real window, then resets them and recomputes the range
		// as the constructor does.
		guiDateDu.setOwner(window);
		guiDateAu.setOwner(window);
		
		guiDateDu.setTypeComponent(GUIDate.TYPE_COMPONENT_TEXTFIELD);
		guiDateAu.setTypeComponent(GUIDate.TYPE_COMPONENT_TEXTFIELD);
		
		guiDateDu.clear();
		guiDateAu.clear();
		
		cbFourchettesDatesActionPerformed();
	}
	
	private void cbFourchettesDatesActionPerformed() {
		
		// Both fields start locked, so with no selection (index -1) they stay disabled and keep
		// their current text.
		guiDateDu.setEnabled(false);
		guiDateAu.setEnabled(false);
		
		int index = cbFourchettesDates.getSelectedIndex();
		
		if(index == -1) {
			return;
		}
	
		String dates[] = null;
		boolean enabled = false;
	
		switch(index) {
			case INDEX_TYPE_FORCHETTES_DATES_AUJOURD_HUI:
				dates = new String[] { DateUtils.getDateOfThisDay(), DateUtils.getDateOfThisDay() };
				
				break;
				
			case INDEX_TYPE_FORCHETTES_DATES_CETTE_SEMAINE: 
				dates = DateUtils.getTwoDatesThisWeek();
				
				break;
				
			case INDEX_TYPE_FORCHETTES_DATES_SEMAINE_PASSEE:
				dates = DateUtils.getTwoDatesLastWeek();
				
				break;
			
			case INDEX_TYPE_FORCHETTES_DATES_CES_QUINZE_JOURS:
				dates = DateUtils.getTwoDatesThis15Days();
				
				break;
			
			case INDEX_TYPE_FORCHETTES_DATES_CE_MOIS:
				dates = DateUtils.getTwoDatesThisMonth();
			
				break;
		
			case INDEX_TYPE_FORCHETTES_DATES_MOIS_PASSE:
				dates = DateUtils.getTwoDatesLastMonth();
		
				break;
		
			// Reached for "autre" (index 6): both fields start at today, get enabled and the start
			// field takes focus so the user can type a range.
			default :
				dates = new String[2];
				
				dates[0] = DateUtils.getDateOfThisDay();
				dates[1] = dates[0];
			
				guiDateDu.getTfDateField().requestFocus();
				
				enabled = true;
			
				break;
		}
	
		System.out.println(" ----  Dates : " + dates[0] + "   " + dates[1]);
		
		guiDateDu.setEnabled(enabled);
		guiDateAu.setEnabled(enabled);
		
		// Both values are MySQL-format strings from DateUtils, so they go straight to the GUIDate
		// fields.
		guiDateDu.setMySQLDate(dates[0]);
		guiDateAu.setMySQLDate(dates[1]);
	}
	
	public JComboBox<Object> getCbFourchettesDates() {
		return cbFourchettesDates;
	}

	public GUIDate getGuiDateDu() {
		return guiDateDu;
	}

	public GUIDate getGuiDateAu() {
		return guiDateAu;
	}
	
	public void setTypePlage(int indexType) {
		try {
			// JComboBox throws IllegalArgumentException for an index outside 0 to 6; it is
			// swallowed, so an invalid index leaves the current selection and dates unchanged.
			cbFourchettesDates.setSelectedIndex(indexType);
		}
		catch (Exception e) {
		}
	}
	
	public String getDateDu() {
		return guiDateDu.getMySQLDate();
	}
	
	public String getDateDuWithTime() {
		String date = guiDateDu.getMySQLDate();
		// Start of day, so the string can be used as an inclusive lower bound, in the form
		// YYYY-MM-DD 00:00:00.
		date += " 00:00:00";
	
		return date;
	}
	
	public String getDateAu() {
		return guiDateAu.getMySQLDate();
	}
	
	public String getDateAuWithTime() {
		String date = guiDateAu.getMySQLDate();
		// Last second of the day, so rows stamped on the end date are still inside the range.
		date += " 23:59:59";
	
		return date;
	}
}
