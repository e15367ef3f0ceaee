package gui.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Key listener of the GUIGrid cells: Enter and the arrows move between cells, Esc restores the value. */
class GUIGridCellKeyListener extends KeyAdapter {

	@Override
	public void keyPressed(KeyEvent evt) {
		// Only key presses are forwarded; key releases and typed keys are ignored.
		GUIGrid.CellContent.keyPressedCell(evt);
	}
}
