/*
 * Builds one modal dialog that serves as a login form, an error or information message, or a
 * yes/no question, by showing and hiding parts that are all created up front. Construction runs
 * initComponents, which creates every component, lays them out and wires the buttons.
 * setTypeDialog then calls updateVisibilies to pick the panel, buttons and emblem for the chosen
 * type and to repack. A caller shows the dialog, which blocks while modal, then reads isValidated
 * and, for the login form, getUserName and getPassword.
 */
package gui.utils.mydialogs;

import gui.utils.GUIButtonFactory;
import gui.utils.GUIDialogFactory;
import gui.utils.GUIFieldFactory;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class GUIDialog extends GUIDialogModel {


	private static final long serialVersionUID = 1L;


	private JLabel		lTitle;
	private JSeparator	sepTop,sepBottom;

	private JLabel		lEmblem;

	private JPanel		pFormulaire, pMessage;
	private JButton		bOK,bCancel,bYes,bNo;
	JLabel lMessage;
	private JTextField	tfUserName;
	private JPasswordField pfPassword;
	/**
	 * Set by the listeners: true after OK or Yes, false after Annuler, No or the close box; it is
	 * not reset when the dialog is shown again.
	 */
	private boolean		validated = false;


	/**
	 * Starts at 1, the error type, but updateVisibilies does not run until setTypeDialog is
	 * called, so a fresh dialog shows both panels and all four buttons.
	 */
	private int typeDialog	= 1;
	/**
	 * Confirmation and question types leave this unchanged, so their emblem is whatever
	 * setEmblemIcon or an earlier type left here.
	 */
	private ImageIcon emblemIcon = GUIDialogFactory.Ressources.ERROR_ICON;




	public GUIDialog(String title) {
		// The superclass constructor sets the title before initComponents runs, which lets lTitle
		// copy it.
		super((JFrame)null,true,title);
		initComponents();
	}
	public GUIDialog(JFrame parent, String title) {
		super(parent,true, title);
		initComponents();
	}
	public GUIDialog(JDialog parent, String title) {
		super(parent,true, title);
		initComponents();
	}


	@Override
	protected void updateVisibilies() {

		// Returns early only when the type is -1 and no icon is set; any other unknown type
		// matches no case but still reapplies the icon and repacks.
		if ((typeDialog ==-1) && (emblemIcon==null)) return;

		switch (typeDialog) {

		case TYPE_DIALOG_AUTHENTIFICATION:
			emblemIcon = GUIDialogFactory.Ressources.PASSWORD_ICON;
			pFormulaire.setVisible(true);
			pMessage.setVisible(false);
			bOK.setVisible(true);
			bCancel.setVisible(true);
			bNo.setVisible(false);
			bYes.setVisible(false);
			break;

		case TYPE_DIALOG_MESSAGE_ERROR:
			emblemIcon = GUIDialogFactory.Ressources.ERROR_ICON;
			pFormulaire.setVisible(false);
			pMessage.setVisible(true);
			bOK.setVisible(true);
			bCancel.setVisible(false);
			bNo.setVisible(false);
			bYes.setVisible(false);
			break;

		case TYPE_DIALOG_MESSAGE_INFORMATION:
			emblemIcon = GUIDialogFactory.Ressources.ERROR_ICON;
			pFormulaire.setVisible(false);
			pMessage.setVisible(true);
			bOK.setVisible(true);
			bCancel.setVisible(false);
			bNo.setVisible(false);
			bYes.setVisible(false);
			break;

		case TYPE_DIALOG_MESSAGE_CONFIRMATION:
		case TYPE_DIALOG_MESSAGE_QUESTION:
			pFormulaire.setVisible(false);
			pMessage.setVisible(true);
			bOK.setVisible(false);
			bCancel.setVisible(false);
			bYes.setVisible(true);
			bNo.setVisible(true);
			break;

		}

		lEmblem.setIcon(emblemIcon);
		// GroupLayout leaves invisible components out by default, so repacking makes the size
		// follow the parts just shown or hidden.
		this.pack();
		this.setLocationRelativeTo(null);


	}


	@Override
	protected void initComponents() {

		lTitle	 = new JLabel(getTitle());
		sepTop 	 = new JSeparator();
		sepBottom = new JSeparator();

		lEmblem = new JLabel();
		lEmblem.setIcon(GUIDialogFactory.Ressources.PASSWORD_ICON);

		pFormulaire = new JPanel(new GridLayout(2, 2, 5, 5));
		pFormulaire.setBorder(BorderFactory.createEtchedBorder());
		tfUserName = GUIFieldFactory.createSimpleTextField();
		pfPassword = GUIFieldFactory.createSimplePasswordField();
		pFormulaire.add(new JLabel("Utilisateur : "));
		pFormulaire.add(tfUserName);
		pFormulaire.add(new JLabel("Mot de passe : "));
		pFormulaire.add(pfPassword);

		pMessage = new JPanel();
		pMessage.setBorder(BorderFactory.createEtchedBorder());
		lMessage = new JLabel();
		pMessage.add(lMessage);

		bOK		= GUIButtonFactory.createOKButton();
		bCancel	= GUIButtonFactory.createCancelButton("Annuler",'A');
		bYes 	= GUIButtonFactory.createValidateButton("Yes", 'Y');
		bNo 	= GUIButtonFactory.createCancelButton("No", 'N');


		// Hiding rather than disposing keeps the fields readable after closing and lets the same
		// instance be shown again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);


		layoutContents();

		handleEvents();

	}


	@Override
	protected void layoutContents() {
		Container hostContent = this.getContentPane();

		GroupLayout layout = new GroupLayout(hostContent);
		hostContent.setLayout(layout);

		// pFormulaire and pMessage share one row, and only the one left visible takes space;
		// buttons are fixed at 160 pixels wide, and the stretchable gaps spread the visible ones
		// evenly.
		layout.setHorizontalGroup(
				layout.createParallelGroup()

				.addGroup(
						layout.createSequentialGroup()
						.addGap(1, 1, Short.MAX_VALUE)
						.addComponent(lTitle)
						.addGap(1, 1, Short.MAX_VALUE))

						.addGroup(layout.createSequentialGroup()
								.addGap(2, 2, 2)
								.addComponent(sepTop,1,1,Short.MAX_VALUE)
								.addGap(2, 2, 2))


								.addGroup(layout.createSequentialGroup()
										.addGap(2, 2, 2)
										.addComponent(lEmblem)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(pFormulaire,1,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
										.addComponent(pMessage,1,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
										.addGap(2, 2, 2))


										.addGroup(layout.createSequentialGroup()
												.addGap(2, 2, 2)
												.addComponent(sepBottom,1,1,Short.MAX_VALUE)
												.addGap(2, 2, 2))

												.addGroup(layout.createSequentialGroup()
														.addGap(1, 1, Short.MAX_VALUE)
														.addComponent(bOK,160,160,160)
														.addGap(1, 1, Short.MAX_VALUE)
														.addComponent(bYes,160,160,160)
														.addGap(1, 1, Short.MAX_VALUE)
														.addComponent(bNo,160,160,160)
														.addGap(1, 1, Short.MAX_VALUE)
														.addComponent(bCancel,160,160,160)
														.addGap(1, 1, Short.MAX_VALUE))

				);

		// Top to bottom: title, separator, emblem beside the active panel, separator, then a
		// button row fixed at 25 pixels high.
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGap(5, 5, 5)
				.addComponent(lTitle)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sepTop,2,2,2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

				.addGroup(layout.createParallelGroup()
						.addComponent(lEmblem)
						.addComponent(pFormulaire,1,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
						.addComponent(pMessage,1,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))

						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(sepBottom,2,2,2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

						.addGroup(layout.createParallelGroup()
								.addComponent(bOK,25,25,25)
								.addComponent(bYes,25,25,25)
								.addComponent(bNo,25,25,25)
								.addComponent(bCancel,25,25,25))
								.addGap(5, 5, 5));
		pack();
		setLocationRelativeTo(null);

	}


	@Override
	protected void handleEvents() {
		// OK and Yes validate, Annuler and No don't; each closes the dialog, as the close box does
		for (JButton button : new JButton[] { bOK, bYes, bCancel, bNo }) {
			final boolean validating = button == bOK || button == bYes;
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					validated = validating;
					// Hiding ends the modal setVisible(true) call, so control returns to the
					// caller, who then reads isValidated.
					setVisible(false);
				}
			});
		}
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				// The close box hides the dialog through HIDE_ON_CLOSE; this only records that it
				// was not accepted.
				validated = false;
			}
		});
	}

	/** True when the dialog was closed by OK or Yes. */
	public boolean isValidated() {
		return validated;
	}

	public String getUserName() {
		return tfUserName.getText();
	}

	public String getPassword() {
		return new String(pfPassword.getPassword());
	}

	public void setMessage(String message) {
		lMessage.setText(message);
		// Repacking lets the dialog grow or shrink to fit the new text.
		pack();
	}







	public int getTypeDialog() {
		return typeDialog;
	}

	public void setTypeDialog(int typeDialog){
		this.typeDialog = typeDialog;

		// Setting the type is what applies it: panels, buttons and emblem change at once.
		updateVisibilies();

	}


	public ImageIcon getEmblemIcon() {
		return emblemIcon;
	}

	public void setEmblemIcon(ImageIcon emblemIcon) {
		// Only stored; the label shows it after the next setTypeDialog, where the authentication,
		// error and information types overwrite it.
		this.emblemIcon = emblemIcon;
	}
}
