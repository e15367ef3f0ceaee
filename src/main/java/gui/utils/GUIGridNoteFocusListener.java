package gui.utils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/** Focus listener of the NOTE_20 cells of GUIGrid: selects the note on focus, formats it on blur. */
class GUIGridNoteFocusListener implements FocusListener {

	@Override
	public void focusGained(FocusEvent evt) {
		// The flag tells focusIsLost which case it handles: false on gain, true on loss.
		GUIGrid.CellContent.focusIsLost(evt, false);
	}

	@Override
	public void focusLost(FocusEvent evt) {
		GUIGrid.CellContent.focusIsLost(evt, true);
	}
}
