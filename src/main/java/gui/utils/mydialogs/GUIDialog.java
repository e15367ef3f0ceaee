package gui.utils.mydialogs;

import gui.utils.GUIButtonFactory;
import gui.utils.GUIDialogFactory;

import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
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


	private int typeDialog	= 1;
	private ImageIcon emblemIcon = GUIDialogFactory.Ressources.ERROR_ICON;




	public GUIDialog(String title) {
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

		if ((typeDialog ==-1) && (emblemIcon==null)) return;

		switch (typeDialog) {

		case TYPE_DIALOG_AUTHENTIFICATION:
			emblemIcon = GUIDialogFactory.Ressources.PASSWORD_ICON;
			pFormulaire.setVisible(true);
			pMessage.setVisible(false);
			bCancel.setVisible(true);
			bNo.setVisible(false);
			bYes.setVisible(false);
			break;

		case TYPE_DIALOG_MESSAGE_ERROR:
			emblemIcon = GUIDialogFactory.Ressources.ERROR_ICON;
			pFormulaire.setVisible(false);
			bCancel.setVisible(false);
			bNo.setVisible(false);
			bYes.setVisible(false);
			break;

		case TYPE_DIALOG_MESSAGE_INFORMATION:
			emblemIcon = GUIDialogFactory.Ressources.ERROR_ICON;
			pFormulaire.setVisible(false);
			bCancel.setVisible(false);
			bNo.setVisible(false);
			bYes.setVisible(false);
			break;

		}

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

		pFormulaire = new JPanel();
		pFormulaire.setBorder(BorderFactory.createEtchedBorder());

		pMessage = new JPanel();
		pMessage.setBorder(BorderFactory.createEtchedBorder());
		lMessage = new JLabel();

		bOK		= GUIButtonFactory.createOKButton();
		bCancel	= GUIButtonFactory.createCancelButton("Annuler",'A');
		bYes 	= GUIButtonFactory.createValidateButton("Yes", 'Y');
		bNo 	= GUIButtonFactory.createCancelButton("No", 'N');


		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);


		layoutContents();

		handleEvents();

	}


	@Override
	protected void layoutContents() {
		Container hostContent = this.getContentPane();

		GroupLayout layout = new GroupLayout(hostContent);
		hostContent.setLayout(layout);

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
										.addComponent(pFormulaire,1,1,Short.MAX_VALUE)
										.addComponent(pMessage,1,1,Short.MAX_VALUE)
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

		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGap(5, 5, 5)
				.addComponent(lTitle)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sepTop,2,2,2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

				.addGroup(layout.createParallelGroup()
						.addComponent(lEmblem)
						.addComponent(pFormulaire,1,1,Short.MAX_VALUE)
						.addComponent(pMessage,1,1,Short.MAX_VALUE))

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
	}







	public int getTypeDialog() {
		return typeDialog;
	}

	public void setTypeDialog(int typeDialog){
		this.typeDialog = typeDialog;

		updateVisibilies();

	}


	public ImageIcon getEmblemIcon() {
		return emblemIcon;
	}

	public void setEmblemIcon(ImageIcon emblemIcon) {
		this.emblemIcon = emblemIcon;
	}
}
