package utils;

import java.awt.Font;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.itextpdf.text.pdf.BaseFont;

/**
 * The fonts that reports can use: the TrueType files of the system and of the JDK, each with its file so that the
 * PDF can embed it.
 */
public abstract class FontUtils {

	private static final String[] FONT_SIZES = { "6", "7", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22",
			"24", "26", "28", "36", "48", "72" };

	/**
	 * The list is built once, on first use, under the class lock, and the same array is returned
	 * afterwards.
	 */
	private static MyFont[] availableFonts = null;
	private static final Map<String, BaseFont> PDF_FONTS = new HashMap<String, BaseFont>();

	public static class MyFont implements Cloneable, Serializable {

		private static final long serialVersionUID = 1L;

		private Font font;
		private String fontFilePath;

		public MyFont(Font font, String fontFilePath) {
			this.font = font;
			this.fontFilePath = fontFilePath;
		}

		/** DejaVu Sans 12 where it is installed, else the first available font, else the JDK's SansSerif. */
		public static MyFont getDefaultFont() {
			MyFont[] fonts = getAvailableFonts();
			for (MyFont myFont : fonts) {
				if (myFont.getFontName().equals("DejaVu Sans")) {
					// A copy is returned so that setFont on the result leaves the shared array
					// unchanged.
					return myFont.clone();
				}
			}
			if (fonts.length > 0) {
				return fonts[0].clone();
			}
			// The empty path makes awtToPdf fall back to Helvetica.
			return new MyFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12), "");
		}

		public Font getFont() {
			return font;
		}

		public void setFont(Font font) {
			this.font = font;
		}

		public String getFontFilePath() {
			return fontFilePath;
		}

		public String getFontName() {
			return font.getName();
		}

		public int getFontSize() {
			return font.getSize();
		}

		@Override
		public MyFont clone() {
			return new MyFont(font, fontFilePath);
		}

		@Override
		public String toString() {
			return getFontName();
		}
	}

	public static synchronized MyFont[] getAvailableFonts() {
		if (availableFonts == null) {
			// The map is keyed and sorted by font name. The first file found for a name wins, so
			// the folder order decides which file: the JDK's fonts come first.
			Map<String, MyFont> fonts = new TreeMap<String, MyFont>();
			String[] folders = { System.getProperty("java.home") + "/lib/fonts", "/usr/share/fonts",
					"/usr/local/share/fonts", System.getProperty("user.home") + "/.fonts", "C:/Windows/Fonts",
					"/Library/Fonts", "/System/Library/Fonts" };
			List<File> files = new ArrayList<File>();
			for (String folder : folders) {
				listFontFiles(new File(folder), files);
			}
			for (File file : files) {
				try {
					// createFont gives a size-1 font, so every font is derived to plain 12.
					Font font = Font.createFont(Font.TRUETYPE_FONT, file).deriveFont(Font.PLAIN, 12f);
					if (!fonts.containsKey(font.getName())) {
						fonts.put(font.getName(), new MyFont(font, file.getAbsolutePath()));
					}
				} catch (Exception e) {
					// not a readable TrueType file
				}
			}
			availableFonts = fonts.values().toArray(new MyFont[0]);
		}
		return availableFonts;
	}

	private static void listFontFiles(File folder, List<File> files) {
		File[] children = folder.listFiles();
		// listFiles gives null for a folder that is missing or unreadable, as most of these are on
		// any one system.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				listFontFiles(child, files);
			} else if (child.getName().toLowerCase().endsWith(".ttf")) {
				files.add(child);
			}
		}
	}

	public static String[] getFontSizes() {
		// A copy, so callers can't change the list.
		return FONT_SIZES.clone();
	}

	/** The iText font of the font's file (Identity-H, so Arabic prints), Helvetica when it has no file. */
	public static synchronized BaseFont awtToPdf(MyFont font) {
		// A null font or file path maps to the empty key, which means Helvetica.
		String path = font == null || font.getFontFilePath() == null ? "" : font.getFontFilePath();
		try {
			// One BaseFont is created per file path and reused for every later call.
			if (!PDF_FONTS.containsKey(path)) {
				PDF_FONTS.put(path, path.isEmpty() ? BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED)
						: BaseFont.createFont(path, BaseFont.IDENTITY_H, BaseFont.EMBEDDED));
			}
			return PDF_FONTS.get(path);
		} catch (Exception e) {
			StringUtils.printDebug(e);
			// The Helvetica call has the empty path, so the recursion stops after one level.
			return path.isEmpty() ? null : awtToPdf(null); // a file iText can't read prints in Helvetica
		}
	}
}
