package gui.utils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Focus listener of the GUIGrid cells: on blur the row's alternating colours are brought up to date. */
class GUIGridCellFocusLostListener extends FocusAdapter {

	@Override
	public void focusLost(FocusEvent evt) {
		// This class only forwards the event to GUIGrid.CellContent.tfFocusLost.
		GUIGrid.CellContent.tfFocusLost(evt);
	}
}
