package gui.utils;

import gui.utils.mycomboboxcheckradiobuttons.MyJCombobox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GUINavigator extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	public static final String ACTION_COMMAND_NEXT_NAME = "next";
	public static final String ACTION_COMMAND_PREV_NAME = "prev";
	public static final String ACTION_COMMAND_LAST_NAME = "last";
	public static final String ACTION_COMMAND_FIRST_NAME = "first";
	public static final String ACTION_COMMAND_NB_ITEMS_PER_PAGE_NAME = "ItemsInPage";
	
	private JButton bNext;
	private JButton bPrev;
	private JButton bFirst;
	private JButton bLast;
	private JTextField tfNumPage;
	private JTextField tfNumberPages;
	private JComboBox<Object> cbMaxNumberInPage;
	private JLabel lMaxNumberInPage;
	private JLabel lSeparator;
	
	private int numeroPage = 1;
	
	private int numberItemsInPage = 1;
	
	/**
	 * Starts at 0, so until the pages are set every page request clamps to 0.
	 */
	private int numberOfPages = 0;
	
	private int totalNumberOfItems = 0;
	
	/*
	 * Indique si un DocumentListener a déjà été ajouté au champ numéro de la page.
	 */
	private boolean addedDocumentListener = false;
	
	private String textItemsParPage = "";
	
	/*
	 * Les parametres par default du combobox contenant le nombre d'items par page, Integer[] (n'utilisant que des int en fait)
	 */
	private Integer[] maxNumbersInPage	=
		{10, 20, 30, 40, 50, 75, 100, 125, 150, 175, 200, 400, 800, 1000, 1500, 2000, 2500, 3000};
	
	/*
	 * Permet d'empêcher l'action update lors du changement du document pour un panneau, faisant qu'il contienne
	 * un custom Document. Un document obligatoire est celui de demander une page, il declenche la mise à jour
	 * des données. Donc un document doit utiliser un DocumentListener de manière à exécuter un action de mise à
	 * jour des données, qui peut ne pas être désiré. Va arriver lorsque en ajoute un bouton d'action à la même place
	 * que ce panneau (un bouton "chercher" par exemple). 
	 */
	private boolean updateDocuementChange = true;
	
	public interface IValidateHandler {
		/**
		 * Lorsque la page demandée est validée
		 */
		void validateFired();
	}

	
	/*
	 * Permet de traiter le changement de la page
	 */
	private IValidateHandler iValidateHandler = null;
	
	/**
	 * The images must be on the classpath at these paths. ImageIcon throws on a null URL, and
	 * class initialization fails with it.
	 */
	public static abstract class Ressources {
		
		public static final ImageIcon NEXT_ICON =
				new ImageIcon(Ressources.class.getResource("/ressources/imgs/framework/navigatorNext.png"));
		public static final ImageIcon PREV_ICON =
				new ImageIcon(Ressources.class.getResource("/ressources/imgs/framework/navigatorPrev.png"));
		public static final ImageIcon FIRST_ICON =
				new ImageIcon(Ressources.class.getResource("/ressources/imgs/framework/navigatorFirst.png"));
		public static final ImageIcon LAST_ICON =
				new ImageIcon(Ressources.class.getResource("/ressources/imgs/framework/navigatorLast.png"));
		
		/**
		 * Resized to 20 by 20, the fixed button size used in allLayout.
		 */
		public static final ImageIcon NEXT_ICON_10 =
				GUIImageUtils.resizeIconTo(NEXT_ICON, 20, 20);
		public static final ImageIcon PREV_ICON_10 =
				GUIImageUtils.resizeIconTo(PREV_ICON, 20, 20);
		public static final ImageIcon FIRST_ICON_10 =
				GUIImageUtils.resizeIconTo(FIRST_ICON, 20, 20);
		public static final ImageIcon LAST_ICON_10 =
				GUIImageUtils.resizeIconTo(LAST_ICON, 20, 20);
		
	}
	
	public GUINavigator() {
		super();
		initComponents();
	}
	
	public GUINavigator(Integer[] maxNumbersInPage) {
		super();
		// Must be set before initComponents, which builds the combo from it.
		this.maxNumbersInPage = maxNumbersInPage;
		initComponents();
	}
	
	public GUINavigator(String textItemsParPage) {
		super();
		// Must be set before initComponents, which builds the label from it.
		this.textItemsParPage = textItemsParPage;
		initComponents();
	}
	
	private void initComponents() {
		
		Border etchedBorder = new EtchedBorder();
		setBorder(etchedBorder);
		
		bNext = GUIButtonFactory.createImagedButton(Ressources.NEXT_ICON_10);
		bPrev = GUIButtonFactory.createImagedButton(Ressources.PREV_ICON_10);
		bFirst = GUIButtonFactory.createImagedButton(Ressources.FIRST_ICON_10);
		bLast = GUIButtonFactory.createImagedButton(Ressources.LAST_ICON_10);
		
		bNext.setToolTipText("La page suivante");
		bPrev.setToolTipText("La page précédente");
		bFirst.setToolTipText("La première page");
		bLast.setToolTipText("La dernière page");
		
		bNext.setFocusable(false);
		bPrev.setFocusable(false);
		bFirst.setFocusable(false);
		bLast.setFocusable(false);
		
		bNext.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		bPrev.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		bFirst.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		bLast.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		tfNumPage = GUIFieldFactory.createNaturalField();
		tfNumPage.setText("1");
		
		tfNumberPages = GUIFieldFactory.createSimpleTextField(); 
		
		tfNumPage.setHorizontalAlignment(SwingConstants.CENTER);
		tfNumberPages.setHorizontalAlignment(SwingConstants.CENTER);
		tfNumberPages.setEditable(false);
		
		cbMaxNumberInPage = new MyJCombobox(maxNumbersInPage);
		lMaxNumberInPage = new JLabel(textItemsParPage);
		
		lSeparator = new JLabel("/");
		
		bNext.setActionCommand(ACTION_COMMAND_NEXT_NAME);
		bPrev.setActionCommand(ACTION_COMMAND_PREV_NAME);
		bLast.setActionCommand(ACTION_COMMAND_LAST_NAME);
		bFirst.setActionCommand(ACTION_COMMAND_FIRST_NAME);
		cbMaxNumberInPage.setActionCommand(ACTION_COMMAND_NB_ITEMS_PER_PAGE_NAME);

		allLayout();
		allEvents();
	}
	
	private void allLayout() {
	
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		
		int FIELD_NUMERO_PAGE_WIDTH = 25;
		int COMBO_NUMERO_ITEMS_PAGE_WIDTH = 65;
		
		layout.setHorizontalGroup(
			layout.createSequentialGroup()
				.addGap(1, 1, Short.MAX_VALUE)
				.addComponent(bFirst, 20, 20, 20)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(bPrev, 20, 20, 20)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(tfNumPage, FIELD_NUMERO_PAGE_WIDTH, FIELD_NUMERO_PAGE_WIDTH, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(lSeparator)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(tfNumberPages, FIELD_NUMERO_PAGE_WIDTH, FIELD_NUMERO_PAGE_WIDTH, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(lMaxNumberInPage)
				.addComponent(cbMaxNumberInPage, COMBO_NUMERO_ITEMS_PAGE_WIDTH,
						COMBO_NUMERO_ITEMS_PAGE_WIDTH, COMBO_NUMERO_ITEMS_PAGE_WIDTH)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(bNext, 20, 20, 20)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(bLast, 20, 20, 20)
				.addGap(1, 1, Short.MAX_VALUE)
		);
		
		layout.setVerticalGroup(
			layout.createParallelGroup()
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bFirst, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bPrev, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(tfNumPage, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(lSeparator)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(tfNumberPages, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(lMaxNumberInPage, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(cbMaxNumberInPage, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bNext, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
			.addGroup(
				layout.createSequentialGroup()
					.addGap(1, 1, Short.MAX_VALUE)
					.addComponent(bLast, 20, 20, 20)
				  .addGap(1, 1, Short.MAX_VALUE)
			)
		);
	}
	
	private void allEvents() {
		ActionListener buttonsActionListener = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonsActionPerformed(evt);
			}
		};
		bNext.addActionListener(buttonsActionListener);
		bPrev.addActionListener(buttonsActionListener);
		bLast.addActionListener(buttonsActionListener);
		bFirst.addActionListener(buttonsActionListener);
		
		tfNumPage.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Ignored until a validate handler is set. Invalid text reads as 0 and is clamped
				// to page 1, or 0 with no pages, before the handler runs.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && iValidateHandler != null) {
					setNumeroPage(getNumPageAsInt()); // a page between the first and the last
					iValidateHandler.validateFired();
					updateStateButtons();
				}
			}
		});
		
		cbMaxNumberInPage.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The pages are recomputed before the page is re-clamped, since setNumeroPage
				// bounds against numberOfPages.
				updateNumberItemsInPage();
				updateNumeroPage();
			}
		});
	}
	
	public Integer[] getMaxNumbersInPage() {
		return maxNumbersInPage;
	}

	/**
	 * retourne le numero de la page actuellement cherché
	 */
	public int getNumeroPage() {
		String numPage = getNumPage();
		if (numPage.equals(""))
			numPage = "1";
		try {
			numeroPage = Integer.parseInt(numPage);
		} catch (Exception e) {
		}
		return numeroPage;
	}
	
	/**
	 * Met à jour le numero de la page actuellement cherché
	 */
	public boolean setNumeroPage(int numeroPage) {
		if (numeroPage < 1)
			numeroPage = 1;
		if (numeroPage > numberOfPages)
			numeroPage = numberOfPages;
		if (this.numeroPage == numeroPage && getNumPage().equals(String.valueOf(numeroPage))) {
			updateStateButtons();
			return false;
		}
		this.numeroPage = numeroPage;
		tfNumPage.setText(String.valueOf(this.numeroPage));
		updateStateButtons();
		return true;
	}
	
	/*
	 * Réapplique le numéro de la page courant et met à jour l'état des boutons
	 */
	public void updateNumeroPage() {
		// Rewriting the same text still goes through the document, so its listeners hear about the
		// unchanged page.
		if (setNumeroPage(numeroPage) == false) {
			tfNumPage.setText(tfNumPage.getText());
			updateStateButtons();
		}
	}
	
	/**
	 * Active ou désactive les boutons selon le numéro de la page saisi
	 */
	public void updateStateButtons() {
		int numeroPage = 0;
		try {
			numeroPage = Integer.parseInt(tfNumPage.getText().trim());
		} catch (Exception e) {
		}
		bFirst.setEnabled(numeroPage > 1);
		bPrev.setEnabled(numeroPage > 1);
		bNext.setEnabled(numeroPage < numberOfPages);
		bLast.setEnabled(numeroPage < numberOfPages);
	}
	
	/**
	 * retourne le nombre des elements par page
	 */
	public int getNumberItemsInPage() {
		return numberItemsInPage;
	}
	
	/**
	 * Met à jour le nombre des elements par page. Peut etre obtenu comme getCount()
	 * @param numberItemsInPage
	 */
	public void setNumberItemsInPage(int numberItemsInPage) {
		if (numberItemsInPage == 0) {
			this.numberItemsInPage = 0;
			return;
		}
		int index = -1;
		for (index = 0; index < cbMaxNumberInPage.getItemCount(); ++index) {
			Integer nb = (Integer) cbMaxNumberInPage.getItemAt(index);
			if (nb < numberItemsInPage)
				continue;
			else if (nb > numberItemsInPage)
				-- index;
			break;
		}
		if (index >= cbMaxNumberInPage.getItemCount())
			index = cbMaxNumberInPage.getItemCount() - 1;
		if (index < 0)
			index = 0;
		// Changing the selection runs the combo's action listeners, as JComboBox does, so the
		// pages are recomputed from the total already stored; this is why setParams stores the
		// total first.
		if (cbMaxNumberInPage.getSelectedIndex() != index) {
			cbMaxNumberInPage.setSelectedIndex(index);
		}
		this.numberItemsInPage = (Integer)(cbMaxNumberInPage.getSelectedItem());
	}
	
	/**
	 * Recalcule le nombre de pages à partir du nombre d'items par page sélectionné
	 */
	public void updateNumberItemsInPage() {
		// A null selection falls back to the first entry, so the list must not be empty.
		if (cbMaxNumberInPage.getSelectedItem() == null)
			numberItemsInPage = maxNumbersInPage[0];
		else
			this.numberItemsInPage = (Integer)(cbMaxNumberInPage.getSelectedItem());
		
		// Ceiling division: 45 items at 20 per page give 45 / 20 = 2, plus 1 for the remainder, so
		// 3 pages; 0 items give 0 pages.
		int totalItems = getTotalNumberOfItems();
		int numberItemsInPage = getNumberItemsInPage();
		int nbPages = totalItems / numberItemsInPage;
		if (totalItems % numberItemsInPage != 0)
			++ nbPages;
		// Code reading isUpdateDocuementChange sees false only while the page count is written.
		updateDocuementChange = false;
		setNumberOfPages(nbPages);
		updateDocuementChange = true;
	}
	
	/**
	 * retourne le nombre des pages attachés à la requete
	 */
	public int getNumberOfPages() {
		return numberOfPages;
	}
	
	/**
	 * Met à jour le nombre total des pages
	 */
	public void setNumberOfPages(int numberOfPages) {
		this.numberOfPages = numberOfPages;
		tfNumberPages.setText("" + numberOfPages);
	}
	
	/**
	 * Cette méthode est à utiliser si on veut changer tous les parametres en une fois
	 * @param numeroPage
	 * @param numberItemsInPage
	 * @param numberOfItems
	 */
	public void setParams(int numeroPage, int numberItemsInPage, int numberOfItems) {
		setTotalNumberOfItems(numberOfItems);
		setNumberItemsInPage(numberItemsInPage);
		// sans nombre d'items par page (0), une seule page
		int numberOfPages = getNumberItemsInPage() == 0 ? 1 : numberOfItems / getNumberItemsInPage();
		if (getNumberItemsInPage() != 0 && numberOfItems % getNumberItemsInPage() != 0)
			++ numberOfPages;
		setNumberOfPages(numberOfPages);
		setNumeroPage(numeroPage);
	}
	
	/**
	 * Passe à la page suivante
	 */
	public void next() {
		setNumeroPage(getNumeroPage() + 1);
	}
	
	/**
	 * Passe à la page précédente
	 */
	public void prev() {
		setNumeroPage(getNumeroPage() - 1);
	}

	/**
	 * Passe à la dernière page
	 */
	public void last() {
		setNumeroPage(getNumberOfPages());
	}
	
	/**
	 * Passe à la première page
	 */
	public void first() {
		setNumeroPage(1);
	}
	
	/**
	 * Pour compatibiliser par rapport à la classe des requetes SQL,
	 * retourne (getNumeroPage() - 1) * getNumberItemsInPage()
	 */
	public int getFirst() {
		// Offset of the page's first item: page 3 at 20 per page gives 40. Page 0 would give -20
		// and is clamped to 0.
		int first = (getNumeroPage() - 1) * numberItemsInPage;
		if (first < 0)
			first = 0;
		return first;
	}
	
	/**
	 * Pour compatibiliser par rapport à la classe des requetes SQL,
	 * retourne simplement getNumberItemsInPage()
	 */
	public int getCount() {
		return numberItemsInPage;
	}
	
	/**
	 * Met à jour le nombre total des elements attachés à la requete.
	 * @param totalNumberOfItems
	 */
	public void setTotalNumberOfItems(int totalNumberOfItems) {
		this.totalNumberOfItems = totalNumberOfItems;
	}
	
	/**
	 * retourne le nombre des elements attachés à la requete.
	 */
	public int getTotalNumberOfItems() {
		return totalNumberOfItems;
	}
	
	/**
	 * retourne le champ numéro de la page
	 */
	public String getNumPage() {
		return tfNumPage.getText().trim();
	}
	
	/**
	 * retourne le champ numéro de la page en entier, 0 s'il n'est pas valide
	 */
	public int getNumPageAsInt() {
		String numPage = tfNumPage.getText().trim();
		try {
			int num = Integer.parseInt(numPage);
			return num;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Usage interne
	 * @param evt
	 */
	private void buttonsActionPerformed(java.awt.event.ActionEvent evt) {
		String actionCommand = evt.getActionCommand();
		if (actionCommand.equals(ACTION_COMMAND_FIRST_NAME)) {
			setNumeroPage(1);
		}
		else if (actionCommand.equals(ACTION_COMMAND_LAST_NAME)) {
			setNumeroPage(numberOfPages);
		}
		else if (actionCommand.equals(ACTION_COMMAND_NEXT_NAME)) {
			// Steps from the stored page, not the field text, so a number typed without Enter is
			// ignored.
			setNumeroPage(numeroPage+1);
		}
		else if (actionCommand.equals(ACTION_COMMAND_PREV_NAME)) {
			setNumeroPage(numeroPage-1);
		}
		// With a document listener registered, the text written by setNumeroPage already reaches
		// it, so the handler is called here only when there is none. The buttons are refreshed
		// after the handler, which may have changed the page count.
		if (iValidateHandler != null && addedDocumentListener == false) {
			iValidateHandler.validateFired();
			updateStateButtons();
		}
	}
	
	/**
	 * Ajoute un ActionListener au combobox du nombre d'items par page, s'il n'en a pas déjà un autre
	 */
	public void setCBNumberOfItemsActionListener(ActionListener actionListener) {
		// Acts only while the combo holds exactly one listener, taken to be the navigator's own;
		// once a caller's listener is added, later calls change nothing.
		if (cbMaxNumberInPage.getActionListeners().length == 1) {
			// the last added runs first: the navigator recomputes its pages before the caller reads them
			ActionListener navigatorListener = cbMaxNumberInPage.getActionListeners()[0];
			cbMaxNumberInPage.removeActionListener(navigatorListener);
			cbMaxNumberInPage.addActionListener(actionListener);
			cbMaxNumberInPage.addActionListener(navigatorListener);
		}
	}
	
	/**
	 * Pour mettre à jour, attention ne pas affecter une valeur incorrect
	 */
	public void setCBSelectionItem(Integer item) {
		cbMaxNumberInPage.setSelectedItem(item);
	}
	
	/**
	 * Configurer un DocumentListener au champ textfield numero de la page
	 * @param documentListener
	 */
	public void setTFNumPageDocumentListener(DocumentListener documentListener) {
		// Only the first listener is ever registered; later calls return without adding anything.
		// The extra listener keeps the buttons in step with the text while typing.
		if (addedDocumentListener == true)
			return;
		addedDocumentListener = true;
		tfNumPage.getDocument().addDocumentListener(documentListener);
		tfNumPage.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				updateStateButtons();
			}
		});
	}
	
	/**
	 * These are added after the navigator's own listener, so they run first and see the page
	 * number before the click moves it.
	 */
	public void setAllButtonsActionListener(ActionListener allButtonsActionListener) {
		bNext.addActionListener(allButtonsActionListener);
		bPrev.addActionListener(allButtonsActionListener);
		bFirst.addActionListener(allButtonsActionListener);
		bLast.addActionListener(allButtonsActionListener);
	}

	/*
	 * Permet d'empêcher l'action update lors du changement du document pour un panneau, faisant qu'il contienne
	 * un custom Document. Un document obligatoire est celui de demander une page, il declenche la mise à jour
	 * des données. Donc un document doit utiliser un DocumentListener de manière à exécuter un action de mise à
	 * jour des données, qui peut ne pas être désiré. Va arriver lorsque en ajoute un bouton d'action à la même place
	 * que ce panneau (un bouton "chercher" par exemple). 
	 */
	public boolean isUpdateDocuementChange() {
		return updateDocuementChange;
	}
	

	/*
	 * Permet d'empêcher l'action update lors du changement du document pour un panneau, faisant qu'il contienne
	 * un custom Document. Un document obligatoire est celui de demander une page, il declenche la mise à jour
	 * des données. Donc un document doit utiliser un DocumentListener de manière à exécuter un action de mise à
	 * jour des données, qui peut ne pas être désiré. Va arriver lorsque en ajoute un bouton d'action à la même place
	 * que ce panneau (un bouton "chercher" par exemple). 
	 */
	public void setUpdateDocuementChange(boolean updateDocuementChange) {
		this.updateDocuementChange = updateDocuementChange;
	}
	
	public void setiValidateHandler(IValidateHandler iValidateHandler) {
		this.iValidateHandler = iValidateHandler;
	}
}
