/*
 * Stand-in for the vendor's EaSynth look-and-feel jar, which no registry here serves.
 * GUIThemes lists it by class name; this plain Metal-based look-and-feel lets
 * UIManager.setLookAndFeel accept that name. It does not reproduce EaSynth's appearance.
 */
package com.easynth.lookandfeel;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class EaSynthLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "EaSynth";
	}
}
