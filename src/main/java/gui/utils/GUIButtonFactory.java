/*
 * Builds preconfigured Swing buttons through static methods, so callers get consistent text, icon,
 * border and mnemonic setups without repeating setter calls. Most overloads funnel into
 * createSimpleButton, which layers text, icon and mnemonic onto a plain JButton. Named variants
 * such as validate, cancel, modify, close or filter only choose a FrameworkRessources icon and a
 * mnemonic rule, and the edit and remove variants forward to modify and cancel. Other methods hand
 * their arguments to custom button classes. cloneButton copies a fixed set of properties plus the
 * action listeners from one button onto another. The class holds no fields, so calls share no
 * state.
 */
package gui.utils;

import app.utils.FrameworkRessources;

import gui.utils.mybuttons.GradientShapeButton;
import gui.utils.mybuttons.ImagedButton;
import gui.utils.mybuttons.JListButtonsSplitButton;
import gui.utils.mybuttons.JSplitButton;
import gui.utils.mybuttons.ToolBarButton;
import gui.utils.mybuttons.TowStateButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

/**
 * Abstract with a private constructor, so it can neither be instantiated nor subclassed from
 * outside; all of its methods are static.
 */
public abstract class GUIButtonFactory {

	private GUIButtonFactory() {

	}

	/**
	 * Base of the chain: the text-taking overloads start from this plain button and then apply
	 * text, icon and mnemonic in turn.
	 */
	public static JButton createSimpleButton() {
		JButton button = new JButton();

		return button;
	}

	public static JButton createSimpleButton(String text) {
		JButton button = createSimpleButton();
		button.setText(text);

		return button;
	}

	/**
	 * @param text:	text button
	 * @param mnemonique	: caracter mnemonique
	 * @return	:	bouton avec mnemonic 
	 * see <A HREF="JButton.html#setMnemonic(int)">setMnemonic</A>
	 **/

	public static JButton createSimpleButton(String text, char mnemonique) {
		JButton button = createSimpleButton();
		button.setText(text);
		// setMnemonic(char) is the Swing overload that maps a lowercase letter to its uppercase
		// key code, so 'o' and 'O' select the same key.
		button.setMnemonic(mnemonique);
		return button;
	}

	public static JButton createSimpleButton(String text, ImageIcon icon) {
		JButton button = createSimpleButton(text);
		button.setIcon(icon);

		return button;
	}

	public static JButton createSimpleButton(String text, ImageIcon icon, char mnemonique) {
		JButton button = createSimpleButton(text);
		button.setIcon(icon);
		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createSimpleButton(ImageIcon icon) {
		// Uses the JButton icon constructor directly, so the button carries no text, unlike the
		// overloads that go through createSimpleButton(String).
		JButton button = new JButton(icon);

		return button;
	}

	public static JButton createSimpleButtonWithBorder(String text, ImageIcon icon) {
		// The default border is a one-pixel gray line; the four-argument overload accepts any
		// other Border instead.
		return createSimpleButtonWithBorder(text, icon, BorderFactory.createLineBorder(Color.GRAY));
	}

	public static JButton createSimpleButtonWithBorder(String text, ImageIcon icon, Border border) {
		JButton button = createSimpleButton(text, icon);
		button.setBorder(border);

		return button;
	}

	public static JButton createSimpleButtonWithBorder(String text, ImageIcon icon, char mnemonique) {
		return createSimpleButtonWithBorder(text, icon, BorderFactory.createLineBorder(Color.GRAY), mnemonique);
	}

	public static JButton createSimpleButtonWithBorder(String text, ImageIcon icon, Border border, char mnemonique) {
		JButton button = createSimpleButton(text, icon);
		button.setBorder(border);
		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createValidateButton() {
		// The parameterless validate, new, modify and add variants pass empty text and '\0', a key
		// code Swing treats as no mnemonic, so the button shows only its icon.
		return createValidateButton("");
	}

	public static JButton createValidateButton(String text) {
		return createValidateButton(text, '\0');
	}

	/**
	 * @param text
	 * @param mnemonique	: caracter mnemonique
	 * @return
	 * see <A HREF="JButton.html#setMnemonic(int)">setMnemonic</A>
	 */
	public static JButton createValidateButton(String text, char mnemonique) {
		// A validate button is a simple button carrying VALIDATE_ICON; createOKButton reuses this
		// with text "OK" and mnemonic 'O'.
		JButton button = createSimpleButton(text, FrameworkRessources.VALIDATE_ICON);

		button.setMnemonic(mnemonique);
		return button;
	}

	public static JButton createNewButton() {
		return createNewButton("");
	}

	public static JButton createNewButton(String text) {
		return createNewButton(text, '\0');
	}

	public static JButton createNewButton(String text, char mnemonique) {
		// New buttons use ADD_ICON_20_20, the same icon as createAddButton(String, char), so both
		// kinds look identical.
		JButton button = createSimpleButton(text, FrameworkRessources.ADD_ICON_20_20);

		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createCancelButton(String text) {
		// Cancel buttons use CANCEL_ICON, while the 3030 variants switch to CANCEL_ICON_30_30; the
		// remove methods below return these same buttons.
		JButton button = createSimpleButton(text, FrameworkRessources.CANCEL_ICON);

		return button;
	}

	public static JButton createCancelButton3030() {
		return createCancelButton3030("");
	}

	public static JButton createCancelButton3030(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.CANCEL_ICON_30_30);

		return button;
	}

	public static JButton createCancelButton(String text, char mnemonique) {
		JButton button = createSimpleButton(text, FrameworkRessources.CANCEL_ICON);
		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createExitButton() {
		// Exit buttons use EXIT_ICON and the Exit2 variants CLOSE_2_ICON_20_20; the text-less
		// forms go through the icon-only createSimpleButton, so they have no text.
		JButton button = createSimpleButton(FrameworkRessources.EXIT_ICON);

		return button;
	}

	public static JButton createExit2Button() {
		JButton button = createSimpleButton(FrameworkRessources.CLOSE_2_ICON_20_20);

		return button;
	}

	public static JButton createExitButton(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.EXIT_ICON);

		return button;
	}

	public static JButton createExit2Button(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.CLOSE_2_ICON_20_20);

		return button;
	}

	public static JButton createExitButton(String text, char mnemonique) {
		JButton button = createSimpleButton(text, FrameworkRessources.EXIT_ICON);
		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createOKButton() {
		return createValidateButton("OK", 'O');
	}

	public static JButton createCancelButton() {
		return createCancelButton("");
	}

	public static JButton createRemoveButton3030() {
		// Remove buttons are cancel buttons under another name: same icons and, through
		// createCancelButton, no mnemonic.
		return createCancelButton3030("");
	}

	public static JButton createRemoveButton() {
		return createCancelButton("");
	}

	public static JButton createRemoveButton(String title) {
		return createCancelButton(title);
	}

	public static JButton createModifyButtton() {
		return createModifyButtton("");
	}

	public static JButton createModifyButtton3030() {
		return createModifyButtton3030("");
	}

	public static JButton createModifyButtton(String text) {
		return createModifyButtton(text, '\0');
	}

	public static JButton createModifyButtton3030(String text) {
		return createModifyButtton3030(text, '\0');
	}

	public static JButton createModifyButtton(String text, char mnemonique) {
		// Modify buttons are built entirely by createSimpleButton(text, icon, mnemonic); the 3030
		// forms differ only in using MODIFY_ICON_30_30 instead of MODIFY_ICON_20_20.
		return createSimpleButton(text, FrameworkRessources.MODIFY_ICON_20_20, mnemonique);
	}

	public static JButton createModifyButtton3030(String text, char mnemonique) {
		return createSimpleButton(text, FrameworkRessources.MODIFY_ICON_30_30, mnemonique);
	}

	public static JButton createEditButtton3030() {
		// Edit methods hold no logic of their own and forward to the matching modify method with
		// the same arguments.
		return createModifyButtton3030();
	}

	public static JButton createEditButtton() {
		return createModifyButtton();
	}

	public static JButton createEditButtton(String text) {
		return createModifyButtton(text);
	}

	public static JButton createEditButtton(String text, char mnemonique) {
		return createModifyButtton(text, mnemonique);
	}

	public static JButton createOpenButton(String text) {
		return createSimpleButton(text, FrameworkRessources.OPEN_ICON_20_20);
	}

	public static JButton createOpenButton(String text, char mnemonique) {
		JButton button = createSimpleButton(text, FrameworkRessources.OPEN_ICON_20_20);
		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createCheck1Button(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.CHECK_1_ICON_20_20);

		return button;
	}

	public static JButton createCheck2Button(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.CHECK_2_ICON_20_20);

		return button;
	}

	public static JButton createCheck3Button(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.CHECK_3_ICON_20_20);

		return button;
	}

	public static JButton createCheck4Button(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.CHECK_4_ICON_20_20);

		return button;
	}

	public static JButton createPasswordButton(String text) {
		JButton button = createSimpleButton(text, FrameworkRessources.PASSWORD_ICON);

		return button;
	}

	public static JButton createAddButton3030() {
		// Unlike the other add overloads, this goes through the icon-only createSimpleButton, so
		// it gets no text and no mnemonic.
		JButton button = createSimpleButton(FrameworkRessources.ADD_ICON_30_30);

		return button;
	}

	public static JButton createAddButton() {
		return createAddButton("");
	}

	public static JButton createAddButton(String text) {
		return createAddButton(text, '\0');
	}

	public static JButton createAddButton(String text, char mnemonique) {
		JButton button = createSimpleButton(text, FrameworkRessources.ADD_ICON_20_20);
		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createCloseButton() {
		return createCloseButton("");
	}

	public static JButton createCloseButton(String text) {
		// The mnemonic comes from the first character of the text, or '\0' when the text is empty;
		// for example "Fermer" gives 'F'. A null text reaches text.length() and throws
		// NullPointerException.
		JButton button = createCloseButton(text, text.length() <= 0 ? '\0' : text.charAt(0));

		return button;
	}

	public static JButton createCloseButton(String text, char mnemonique) {
		JButton button = createSimpleButton(text, FrameworkRessources.EXIT_ICON_20_20);
		button.setMnemonic(mnemonique);

		return button;
	}

	public static JButton createFilterButton() {
		return createFilterButton("");
	}

	public static JButton createFilterButton(String text) {
		// Here null or empty text falls back to a space character rather than '\0'; otherwise the
		// first character is taken, so "Filtrer" gives 'F'.
		return createFilterButton(text, text == null || text.length() <= 0 ? ' ' : text.charAt(0));
	}

	public static JButton createFilterButton(String text, char mnemonique) {
		JButton button = GUIButtonFactory.createSimpleButton(text, FrameworkRessources.FILTER_ICON, mnemonique);

		return button;
	}

	/**
	 * @param title titre du bouton
	 * @param icon l'image comme icône
	 */
	public static JButton createCirculaireGretestButton(String title, Icon icon) {
		// This method and createCirculaireSmallestButton differ only in the first argument given
		// to GradientShapeButton, 2 here and 3 there.
		return new GradientShapeButton(2, title, icon);
	}
	
	/**
	 * @param title titre du bouton
	 * @param icon l'image comme icône
	 */
	public static JButton createCirculaireSmallestButton(String title, Icon icon) {
		return new GradientShapeButton(3, title, icon);
	}

	/**
	 * @param title titre du bouton
	 * @param icon l'image comme icône
	 */
	public static JButton createToolBarButton(String title, Icon icon) {
		return new ToolBarButton(title, icon);
	}

	public static JButton createTwoStateButton(String title, Icon icon) {
		return new TowStateButton(title, icon);
	}

	/**
	 * @param icon : image normal du bouton
	 * @param title : titre apparait comme texte info du bouton
	 * @param listExlusion : permet d'exclure d'autre bouton
	 * @return le bouton constuit
	 */
	public static JButton createTwoStateButton(String title, Icon icon, List<Component> listExlusion) {
		// The exclusion list goes to TowStateButton unchanged, together with title and icon.
		return new TowStateButton(title, icon, listExlusion);
	}

	public static JButton createImagedButton(ImageIcon normalImage) {
		return new ImagedButton(normalImage);
	}

	public static JButton createThreeImageButton(ImageIcon normalImage, ImageIcon pressedImage, ImageIcon hoverImage) {
		return new ImagedButton(normalImage, pressedImage, hoverImage);
	}

	public static JButton createThreeImageButton(ImageIcon normalImage, ImageIcon pressedImage, ImageIcon hoverImage, int width, int height) {
		// All three images are resized to the same width and height with
		// GUIImageUtils.resizeIconTo before the ImagedButton is built, so every state shares one
		// size.
		ImageIcon newNormalImage = GUIImageUtils.resizeIconTo(normalImage, width, height);
		ImageIcon newPressedImage = GUIImageUtils.resizeIconTo(pressedImage, width, height);
		ImageIcon newHoverImage = GUIImageUtils.resizeIconTo(hoverImage, width, height);

		return new ImagedButton(newNormalImage, newPressedImage, newHoverImage);
	}

	public static JButton createToggleThreeImageButton(ImageIcon normalImage, ImageIcon pressedImage, ImageIcon hoverImage) {
		ImagedButton ib = new ImagedButton(normalImage, pressedImage, hoverImage);
		// Setting the toggle flag is what separates this from createThreeImageButton; the images
		// are used as given, without resizing.
		ib.setToggleButton(true);

		return ib;
	}

	public static JButton createToggleThreeImageButton(ImageIcon normalImage, ImageIcon pressedImage, ImageIcon hoverImage, Dimension dimension) {
		// Dimension stores int width and height, and getWidth and getHeight return them as double,
		// so these casts are exact before the int overload resizes the images.
		return createToggleThreeImageButton(
			normalImage, pressedImage, hoverImage, (int) dimension.getWidth(),
			(int) dimension.getHeight()
		);
	}

	/**
	 * Permet de redimentionner un image et le transformer en bouton.
	 * @param normalImage
	 * @param pressedImage
	 * @param hoverImage
	 * @param width
	 * @param height
	 * @return le bouton contruit.
	 */
	public static JButton createToggleThreeImageButton(ImageIcon normalImage, ImageIcon pressedImage, ImageIcon hoverImage, int width, int height) {
		ImageIcon newNormalImage = GUIImageUtils.resizeIconTo(normalImage, width, height);
		ImageIcon newPressedImage = GUIImageUtils.resizeIconTo(pressedImage, width, height);
		ImageIcon newHoverImage = GUIImageUtils.resizeIconTo(hoverImage, width, height);

		ImagedButton ib = new ImagedButton(newNormalImage, newPressedImage, newHoverImage);
		ib.setToggleButton(true); // the button selects or deselects itself at each click

		return ib;
	}

	public static JSplitButton createSplitButton(Icon icon, String label, JPopupMenu popupMenu) {

		JSplitButton splitButton = new JSplitButton(label);
		// The popup is attached through the standard JComponent popup hook; the label goes to the
		// constructor while the icon is set afterwards.
		splitButton.setComponentPopupMenu(popupMenu);
		splitButton.setIcon(icon);
		splitButton.setAlwaysShowPopup(true);

		return splitButton;
	}

	public static JListButtonsSplitButton createListButtonsSplitButton(JButton[] buttons) {

		// The array is copied in order into a new ArrayList, so later changes to the array do not
		// reach the split button; a null array fails in the for-each loop.
		List<JButton> listOfButtons = new ArrayList<>();

		for (JButton button : buttons) {

			listOfButtons.add(button);

		}

		return createListButtonsSplitButton(listOfButtons);

	}

	public static JListButtonsSplitButton createListButtonsSplitButton(List<JButton> listOfButtons) {

		JListButtonsSplitButton listButtonsSplit = new JListButtonsSplitButton(listOfButtons);

		return listButtonsSplit;

	}

	private static void copyProperties(JButton source_button, JButton dest_button) {
		// Only text, icon, border, margin and action command are carried over; other properties
		// such as mnemonic, tooltip or enabled state keep the destination's own values.
		dest_button.setText(source_button.getText());
		dest_button.setIcon(source_button.getIcon());
		dest_button.setBorder(source_button.getBorder());
		dest_button.setMargin(source_button.getMargin());
		dest_button.setActionCommand(source_button.getActionCommand());

		// The destination's own listeners are removed first, so a reused destination afterwards
		// fires only the source's listeners instead of both sets.
		ActionListener[] actionsListeners = dest_button.getActionListeners();

		for (ActionListener al : actionsListeners) {
			dest_button.removeActionListener(al);
		}

		actionsListeners = source_button.getActionListeners();

		// The same listener objects are added, not copies, so both buttons share them and a
		// listener that keeps state sees clicks from either.
		for (ActionListener al : actionsListeners) {
			dest_button.addActionListener(al);
		}

	}

	public static JButton cloneButton(final JButton source_button) {
		final JButton destButton = new JButton();

		copyProperties(source_button, destButton);

		return destButton;

	}

	public static void cloneButton(final JButton source_button, final JButton destButton) {
		// A null destination is ignored silently; the source is not checked, and a null source
		// fails inside copyProperties.
		if (destButton == null) {
			return;
		}

		copyProperties(source_button, destButton);

	}

}
