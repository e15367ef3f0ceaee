package gui.utils.reporteditor;

import java.awt.Color;

import utils.StringUtils;

/** A colour of a list, shown as its hexadecimal code. */
public class ColorItem {

	private final Color color;

	public ColorItem(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	@Override
	public String toString() {
		// The list shows the colour's hexadecimal code, not Color's default text.
		return StringUtils.color2HexString(color);
	}
}
