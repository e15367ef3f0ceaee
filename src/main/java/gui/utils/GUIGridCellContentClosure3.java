package gui.utils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Focus listener of the GUIGrid cells: on blur the row's alternating colours are brought up to date. */
class GUIGridCellContentClosure3 extends FocusAdapter {

	GUIGridCellContentClosure3(GUIGrid.CellContent cellContent) {
	}

	@Override
	public void focusLost(FocusEvent evt) {
		GUIGrid.CellContent.tfFocusLost(evt);
	}
}
