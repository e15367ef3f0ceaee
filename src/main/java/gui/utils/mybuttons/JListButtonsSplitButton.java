/*
 * Shows the first button's text and icon, and a popup listing a menu item per button, whose choice
 * clicks that button. The popup opens from anywhere on the split button.
 */
package gui.utils.mybuttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** A split button whose popup offers the given buttons: choosing one clicks it. */
public class JListButtonsSplitButton extends JSplitButton {

	private static final long serialVersionUID = 1L;

	public JListButtonsSplitButton(List<JButton> buttons) {
		// An empty list gives an empty title, no icon and an empty popup.
		super(buttons.isEmpty() ? "" : buttons.get(0).getText());
		JPopupMenu popupMenu = new JPopupMenu();
		for (final JButton button : buttons) {
			// Text and icon are copied now, so later changes to the button don't reach its menu
			// item.
			JMenuItem item = new JMenuItem(button.getText(), button.getIcon());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					button.doClick();
				}
			});
			popupMenu.add(item);
		}
		setComponentPopupMenu(popupMenu);
		if (!buttons.isEmpty()) {
			setIcon(buttons.get(0).getIcon());
		}
		setAlwaysShowPopup(true);
	}
}
