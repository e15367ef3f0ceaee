/*
 * Sets Swing defaults: frames get look-and-feel decorations, dialogs do not, and two Substance
 * look-and-feel UI keys are set.
 */
package gui.utils;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.jvnet.substance.api.SubstanceConstants;

/**
 * 
 * class qui permet d'obtenir une configuration standart pour afficher notre interface
 *
 */
public abstract class GUIRibbonFrameFactory {

	/**
	 * The decoration defaults apply to windows created afterwards, so call this before building
	 * any frame.
	 */
	public static void PrepareRibbonFrameConfig() {
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(false);
        UIManager.put("substancelaf.tabbedPaneContentBorderKind",
                SubstanceConstants.TabContentPaneBorderKind.DOUBLE_PLACEMENT);
        UIManager.put("lafwidgets.textEditContextMenu",true);
	}
}
