/*
 * A panel of mutually exclusive toggle buttons in one column, laid out with GroupLayout, that
 * reports the chosen button's index to an IButtonSelection callback. Each button's action command
 * holds its position in listOfButtons as text, and a click parses it back into an index, so every
 * change to the list renumbers the commands. The constructor stores the buttons and selects the
 * first, then runs initUI, layoutUI and handeEvents in that order. Subclasses override initUI and
 * updateLayout, and updateLayout runs from this constructor before subclass fields are set.
 */
package gui.utils.mycomboboxcheckradiobuttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ToggleListButtonsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Receives the index of a button whenever one becomes selected, including index 0 at
     * construction.
     */
    public interface IButtonSelection {

        public void buttonSelected(int indexOfButton);
    }

    /**
     * Set by clicks, setSelectedButton and setListOfButtons; getSelectedToggleButton checks its
     * range before use.
     */
    int indexOfSelectedButton = 0;
    protected List<JToggleButton> listOfButtons;
    protected ActionListener actionListenerTBSelection;
    protected IButtonSelection ibuttonSelection = null;

    /**
     * Optional listener put on every button; it is kept here so that buttons added later get it
     * too.
     */
    protected MouseListener mouseListener = null;

    public ToggleListButtonsPanel(JToggleButton... toggleButtons) {
        this(null, toggleButtons);
    }

    public ToggleListButtonsPanel(IButtonSelection ibuttonSelection, JToggleButton... toggleButtons) {
        super();
        if (ibuttonSelection == null) {
            // With no callback given, a default one looks up the button and prints its text and
            // index to standard output; a bad index is caught and nothing is printed.
            ibuttonSelection = new IButtonSelection() {
                @Override
                public void buttonSelected(int indexOfButton) {
                    JToggleButton tb = null;
                    try {
                        tb = listOfButtons.get(indexOfButton);
                    } catch (Exception e) {
                    }
                    if (tb != null) {
                        System.out.println(
                                "You have clickd on button [" + tb.getText() + "] with index " + tb.getActionCommand());
                    }
                }
            };
        }

        this.ibuttonSelection = ibuttonSelection;
        listOfButtons = new Vector<>();
        int index = 0;
        for (JToggleButton tb : toggleButtons) {
            // The command is the button's position as text, such as "0" or "1", and
            // toggleButtonClicked parses it back.
            tb.setActionCommand(index++ + "");
            listOfButtons.add(tb);
        }
        // select the first button.
        if (toggleButtons.length > 0) {
            listOfButtons.get(0).setSelected(true);
        }
        initUI();
        layoutUI();
        handeEvents();
        // ini action
        ToggleListButtonsPanel.this.ibuttonSelection.buttonSelected(0);

    }

    protected void initUI() {

    }

    protected void layoutUI() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        updateLayout();
    }

    /**
     * Rebuilds the layout from scratch. All buttons share one column, at least 30 pixels wide and
     * able to stretch, with 2-pixel margins, and each button is 50 pixels tall, stacked from the
     * top. A GroupLayout must already be installed, as layoutUI does.
     */
    public void updateLayout() {
        GroupLayout layout = (GroupLayout) getLayout();
        // Drops the old components; GroupLayout adds the buttons back to the panel as they are
        // placed in the new groups.
        removeAll();
        ParallelGroup parallelGroup = layout.createParallelGroup();
        for (JToggleButton jToggleButton : listOfButtons) {
            parallelGroup.addComponent(jToggleButton, 30, 30, Short.MAX_VALUE);
        }
        layout.setHorizontalGroup(layout.createSequentialGroup().addGap(2).
                addGroup(parallelGroup).addGap(2));
        SequentialGroup verticalGroup = layout.createSequentialGroup();
        verticalGroup.addGap(2);
        for (JToggleButton jToggleButton : listOfButtons) {
            verticalGroup.addComponent(jToggleButton, 50, 50, 50);
        }
        verticalGroup.addGap(2);
        layout.setVerticalGroup(verticalGroup);
    }

    protected void handeEvents() {

        // One shared listener instance, so that removeActionListener can take it off a button
        // again.
        actionListenerTBSelection = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                toggleButtonClicked(e);
            }
        };
        for (JToggleButton jToggleButton : listOfButtons) {
            jToggleButton.addActionListener(actionListenerTBSelection);
        }
        // Puts back a listener set earlier; setMouseListener removes it before adding it, so no
        // button gets it twice.
        if (mouseListener != null) {
            setMouseListener(mouseListener);
        }
    }

    protected void deselectAll() {
        for (JToggleButton bt : listOfButtons) {
            bt.setSelected(false);
        }
    }

    /**
     * Selects by index from code without an ActionEvent, and still notifies the callback. An index
     * outside the list throws after all buttons have been deselected.
     */
    public void setSelectedButton(int index) {
        deselectAll();
        listOfButtons.get(index).setSelected(true);
        indexOfSelectedButton = index;
        ibuttonSelection.buttonSelected(index);
    }

    /**
     * A JToggleButton flips its own state when clicked, so all buttons are cleared and the clicked
     * one is set again; it stays selected even if the click had just turned it off.
     */
    protected void toggleButtonClicked(ActionEvent e) {
        JToggleButton tb = (JToggleButton) e.getSource();
        indexOfSelectedButton = Integer.parseInt(tb.getActionCommand());
        deselectAll();
        tb.setSelected(true);
        this.ibuttonSelection.buttonSelected(indexOfSelectedButton);
    }

    public int getIndexOfSelectedButton() {
        return indexOfSelectedButton;
    }

    public JToggleButton getSelectedToggleButton() {
        if (indexOfSelectedButton >= 0 && indexOfSelectedButton < listOfButtons.size()) {
            return listOfButtons.get(indexOfSelectedButton);
        }
        return null;
    }

    /**
     * Returns the panel's own list; changes to it show only after updateLayout.
     */
    public List<JToggleButton> getListOfButtons() {
        return listOfButtons;
    }

    public int getNbButtons() {
        return listOfButtons.size();
    }

    public void setListOfButtons(List<JToggleButton> listOfButtons) {
        listOfButtons = new Vector<>(listOfButtons); // the panel's own list may be given back
        for (JToggleButton tb : this.listOfButtons) {
            tb.removeActionListener(actionListenerTBSelection); // handeEvents gives each button its listener again
        }
        this.listOfButtons.clear();
        this.listOfButtons.addAll(this.listOfButtons);
        int index = 0;
        for (JToggleButton tb : listOfButtons) {
            tb.setActionCommand(index++ + "");
            this.listOfButtons.add(tb);
        }
        // select the first button.
        if (listOfButtons.size() > 0) {
            this.listOfButtons.get(0).setSelected(true);
        }
        handeEvents();
        // The selection goes back to index 0 and the callback is told, as in the constructor.
        indexOfSelectedButton = 0;
        ibuttonSelection.buttonSelected(0);
        updateLayout();
    }

    public void addButton(JToggleButton button) {
        // The new command is the current size, which is the next index: with 3 buttons, the new
        // one gets "3".
        button.setActionCommand(listOfButtons.size() + "");
        listOfButtons.add(button);
        button.addActionListener(actionListenerTBSelection);
        // Reapplying puts the listener on the new button as well, after removing it from the
        // others first.
        if (mouseListener != null) {
            setMouseListener(mouseListener);
        }
        updateLayout();
    }

    /**
     * Renumbers the commands so they match positions again: removing the button at 1 from commands
     * 0, 1, 2 leaves 0 and 1.
     */
    public void removeButton(JToggleButton button) {
        listOfButtons.remove(button);
        int index = 0;
        for (JToggleButton tb : listOfButtons) {
            tb.setActionCommand(index++ + "");
        }
        updateLayout();
    }

    /**
     * Swaps the listener on every button: the old one comes off each button before the new one
     * goes on, and passing null only removes it.
     */
    public void setMouseListener(MouseListener mouseListener) {
        if (this.mouseListener != null) {
            for (JToggleButton jToggleButton : listOfButtons) {
                jToggleButton.removeMouseListener(this.mouseListener);
            }
        }
        this.mouseListener = mouseListener;
        if (this.mouseListener != null) {
            for (JToggleButton jToggleButton : listOfButtons) {
                jToggleButton.addMouseListener(mouseListener);
            }
        }
    }

}
