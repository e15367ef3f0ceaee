/*
 * Stand-in for the vendor's "Smooth Metal" look-and-feel jar, which no registry here serves.
 * GUIThemes lists it by class name; this plain Metal look-and-feel lets
 * UIManager.setLookAndFeel accept that name. It does not reproduce the vendor's anti-aliasing.
 */
package smoothmetal;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class SmoothLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	@Override
	public String getName() {
		return "Smooth Metal";
	}
}
