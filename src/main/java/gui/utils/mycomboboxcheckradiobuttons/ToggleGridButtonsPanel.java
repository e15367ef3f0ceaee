/*
 * Lays out the inherited toggle buttons in a set number of columns with GroupLayout, in place of
 * the single column of the parent class. Each resize rebuilds the layout, so the column width
 * follows the panel width unless a fixed width was set. Buttons are placed row by row, left to
 * right. Each row is a horizontal sequence of gaps and buttons, and a vertical parallel group of
 * the same buttons.
 */
package gui.utils.mycomboboxcheckradiobuttons;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JToggleButton;

public class ToggleGridButtonsPanel extends ToggleListButtonsPanel {

    private static final long serialVersionUID = 1L;

    private int nbCols = 5;
    /**
     * Fixed column width in pixels; zero or less means updateLayout derives it from the panel
     * width. Setting it does not relayout by itself.
     */
    private int widthCol = -1;

    private int hGap = 5;
    private int vGap = 5;
    /**
     * When true, the horizontal gaps can stretch up to Short.MAX_VALUE and share out spare width;
     * vertical gaps stay fixed at vGap by default.
     */
    private boolean dynamiqueHGap = true;
    private boolean dynamqiqueVGap = false;

    public ToggleGridButtonsPanel(JToggleButton... toggleButtons) {
        super(toggleButtons);
        allEvents();
    }

    public ToggleGridButtonsPanel(IButtonSelection ibuttonSelection, JToggleButton... toggleButtons) {
        super(ibuttonSelection, toggleButtons);
        allEvents();
    }

    public void setNbCols(int nbCols) {
        this.nbCols = nbCols;
        updateLayout();
    }

    public void setWidthCol(int widthCol) {
        this.widthCol = widthCol;
    }

    public int getWidthCol() {
        return widthCol;
    }

    @Override
    public void updateLayout() {
        // This also covers the call from the parent constructor through layoutUI: subclass field
        // initializers have not run yet, so nbCols is still 0, and returning here avoids dividing
        // by zero below.
        if (nbCols == 0) {
            return;
        }
        repaint();
        GroupLayout layout = (GroupLayout) getLayout();
        removeAll();

        if (nbCols == 0) {
            return;
        }

        int heightRow, widthCol;
        // Uses the narrower of the panel and its parent.
        int width = getParent() == null ? getWidth() : Math.min(getParent().getWidth(), getWidth());
        // With width 530, 5 columns and a gap of 5, this gives (530 - 6*5) / 5 = 100 pixels per
        // column.
        widthCol = this.widthCol > 0 ? this.widthCol : (width - (nbCols + 1) * hGap) / nbCols;
        if (widthCol < 0) {
            widthCol = 0;
        }
        // Rows are at least 250 pixels tall, and taller only for wider columns: widthCol 100 gives
        // 250, widthCol 300 gives 300.
        heightRow = Math.max(250, widthCol);
        ParallelGroup horizontalGroup = layout.createParallelGroup();
        SequentialGroup verticalGroup = layout.createSequentialGroup();
        SequentialGroup sgForHoriz;
        ParallelGroup pgForVerti;
        JToggleButton tb;
        int index = 0;
        // Ceiling division: 12 buttons in 5 columns give 2 full rows plus 1 for the 2 left over,
        // so 3 rows.
        int nbRows = listOfButtons.size() / nbCols;
        nbRows += listOfButtons.size() % nbCols == 0 ? 0 : 1;
        for (int i = 0; i < nbRows && index < listOfButtons.size(); i++) {
            sgForHoriz = layout.createSequentialGroup();
            pgForVerti = layout.createParallelGroup();
            // H
            int j = 0;
            // index carries on across rows, so the last row may hold fewer than nbCols buttons.
            for (; j < nbCols && index < listOfButtons.size(); index++, j++) {
                tb = listOfButtons.get(index);
                sgForHoriz.addGap(hGap, hGap, dynamiqueHGap ? Short.MAX_VALUE : hGap);
                sgForHoriz.addComponent(tb, widthCol, widthCol, widthCol);
                // V
                pgForVerti.addComponent(tb, heightRow, heightRow, heightRow);
            }
            // A trailing gap after the last button in each row.
            sgForHoriz.addGap(hGap, hGap, dynamiqueHGap ? Short.MAX_VALUE : hGap);
            horizontalGroup.addGroup(sgForHoriz);
            verticalGroup.addGap(vGap, vGap, dynamqiqueVGap ? Short.MAX_VALUE : vGap);
            verticalGroup.addGroup(pgForVerti);
        }
        verticalGroup.addGap(vGap, vGap, dynamqiqueVGap ? Short.MAX_VALUE : vGap);

        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);
        repaint();
    }

    private void allEvents() {
        // the columns take the panel's width once it is known
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                updateLayout();
            }
        });
    }
}
