/*
 * Holds the framework's icons as constants, each read from /ressources/imgs/framework/<name>.png
 * on the classpath when the class is first initialised. Some are also offered at fixed sizes
 * through GUIImageUtils.resizeIconTo, which draws a scaled copy and leaves the source icon
 * unchanged. Static fields initialise in the order written, so each scaled constant must sit below
 * the icon it reads.
 */
package app.utils;

import gui.utils.GUIImageUtils;

import javax.swing.ImageIcon;

/**
 * The framework's icons, loaded from the classpath like the nested Ressources classes of the components.
 */
public abstract class FrameworkRessources {

	/**
	 * The path is built from the name alone, so "add" resolves to
	 * /ressources/imgs/framework/add.png; getResource gives null for a missing file, and new
	 * ImageIcon on a null URL throws, which stops the whole class from initialising.
	 */
	private static ImageIcon load(String name) {
		return new ImageIcon(FrameworkRessources.class.getResource("/ressources/imgs/framework/" + name + ".png"));
	}

	/**
	 * Kept at the png's own size; the two constants below are bilinear copies stretched to exactly
	 * 20x20 and 30x30, whatever the image's aspect ratio.
	 */
	public static final ImageIcon ADD_ICON = load("add");
	public static final ImageIcon ADD_ICON_20_20 = GUIImageUtils.resizeIconTo(ADD_ICON, 20, 20);
	public static final ImageIcon ADD_ICON_30_30 = GUIImageUtils.resizeIconTo(ADD_ICON, 30, 30);
	/** Sprite sheet of the nine text alignments (15x13 tiles at x 2/24/46, y 4/26/48). */
	public static final ImageIcon ALIGNEMENTS_ICONS = load("alignements");
	/**
	 * Loaded as stored, with no scaled variant.
	 */
	public static final ImageIcon BROWSE_ICON = load("browse");
	public static final ImageIcon CANCEL_ICON = load("cancel");
	/**
	 * Scaled from CANCEL_ICON, which must be declared above it because static fields initialise
	 * top to bottom.
	 */
	public static final ImageIcon CANCEL_ICON_30_30 = GUIImageUtils.resizeIconTo(CANCEL_ICON, 30, 30);
	/**
	 * Loaded as stored: the 20_20 suffix is only a name, since no resizing is done here; the same
	 * holds for every load-only constant with a size in its name.
	 */
	public static final ImageIcon CHECK_1_ICON_20_20 = load("check1");
	public static final ImageIcon CHECK_2_ICON_20_20 = load("check2");
	public static final ImageIcon CHECK_3_ICON_20_20 = load("check3");
	public static final ImageIcon CHECK_4_ICON_20_20 = load("check4");
	public static final ImageIcon CLOSE_2_ICON_20_20 = load("close2");
	public static final ImageIcon CLOSE_ICON = load("close");
	/**
	 * Scaled down to 10x10; if close.png had no width or height, resizeIconTo would return
	 * CLOSE_ICON itself rather than a copy.
	 */
	public static final ImageIcon CLOSE_ICON_10_10 = GUIImageUtils.resizeIconTo(CLOSE_ICON, 10, 10);
	public static final ImageIcon CONFIGURATION_ICON_20_20 = load("configuration");
	public static final ImageIcon CONFIRM_WHITE_ICON_20_20 = load("confirmWhite");
	public static final ImageIcon DEL_ICON = load("del");
	public static final ImageIcon DEL_ICON_20_20 = GUIImageUtils.resizeIconTo(DEL_ICON, 20, 20);
	public static final ImageIcon ERROR_ICON_20_20 = load("error");
	public static final ImageIcon EXIT_ICON = load("exit");
	public static final ImageIcon EXIT_ICON_20_20 = GUIImageUtils.resizeIconTo(EXIT_ICON, 20, 20);
	public static final ImageIcon EXPORT_ICON_2_20_20 = load("export2");
	public static final ImageIcon FILTER_ICON = load("filter");
	public static final ImageIcon FILTER_ICON_1 = load("filter1");
	public static final ImageIcon FRAME_ICONIFY_2_ICON_20_20 = load("frameIconify2");
	public static final ImageIcon FRAME_MAXIMIZE_ICON_20_20 = load("frameMaximize");
	public static final ImageIcon IMPORT_ICON_2_20_20 = load("import2");
	/**
	 * No unscaled modify constant is kept, so this line and the next each read modify.png anew and
	 * scale their own copy.
	 */
	public static final ImageIcon MODIFY_ICON_20_20 = GUIImageUtils.resizeIconTo(load("modify"), 20, 20);
	public static final ImageIcon MODIFY_ICON_30_30 = GUIImageUtils.resizeIconTo(load("modify"), 30, 30);
	public static final ImageIcon NEW_REPORT_ICON_20_20 = load("newReport");
	public static final ImageIcon OPEN_ICON_20_20 = load("open");
	public static final ImageIcon OPEN_REPORT_ICON_20_20 = load("openReport");
	public static final ImageIcon PASSWORD_ICON = load("password");
	public static final ImageIcon PDF_ICON_20_20 = load("pdf");
	public static final ImageIcon PRINT_ICON_2_20_20 = load("print2");
	/**
	 * The report image is read only here, and only its 10x10 copy is kept.
	 */
	public static final ImageIcon REPORT_ICON_10_10 = GUIImageUtils.resizeIconTo(load("report"), 10, 10);
	public static final ImageIcon SAVE_REPORT_ICON_20_20 = load("saveReport");
	public static final ImageIcon TABLE_ADD_ROW_2 = load("tableAddRow2");
	public static final ImageIcon TABLE_DELETE_ROW_2 = load("tableDeleteRow2");
	public static final ImageIcon TABLE_EDIT_ROW_2 = load("tableEditRow2");
	public static final ImageIcon UPDATE_ICON_3 = load("update3");
	public static final ImageIcon VALIDATE_ICON = load("validate");
	public static final ImageIcon WARNING_ICON_20_20 = load("warning");
}
