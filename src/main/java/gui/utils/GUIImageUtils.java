package gui.utils;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import utils.FilesAndLaunchUtils;

public abstract class GUIImageUtils {

	/** The icon scaled to exactly width x height; the icon itself when it or the size is empty. */
	public static ImageIcon resizeIconTo(ImageIcon icon, int width, int height) {
		// A null icon, a size of 0 or less, or an image that didn't load (width -1) returns the
		// icon unchanged. BufferedImage would throw on a size of 0 or less.
		if (icon == null || width <= 0 || height <= 0 || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
			return icon;
		}
		BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = resized.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(icon.getImage(), 0, 0, width, height, null);
		g2.dispose();
		return new ImageIcon(resized);
	}

	/** The icon scaled to fit in width x height, keeping its aspect ratio. */
	public static ImageIcon resizeIconToOptimized(ImageIcon icon, int width, int height) {
		if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
			return icon;
		}
		// The smaller ratio makes the whole icon fit. For example, 100x50 into 40x40 gives ratio
		// 0.4, so 40x20. A width or height of 0 or less gives a size that resizeIconTo returns
		// unchanged.
		double ratio = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
		return resizeIconTo(icon, (int) Math.round(icon.getIconWidth() * ratio),
				(int) Math.round(icon.getIconHeight() * ratio));
	}

	/** The tile (x, y, width, height) cut out of a sprite sheet. */
	public static ImageIcon clipZone(Image image, int x, int y, int width, int height) {
		BufferedImage tile = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = tile.createGraphics();
		// Drawing the whole sheet at (-x, -y) puts the tile's corner at 0,0, and the tile's size
		// clips the rest. For example, the alignment tile at x 24, y 26 comes out as 15x13.
		g2.drawImage(image, -x, -y, null);
		g2.dispose();
		return new ImageIcon(tile);
	}

	/** The image whose bytes are written in the hexadecimal text. */
	public static ImageIcon getImageFromHex(String hex) {
		return new ImageIcon(FilesAndLaunchUtils.toBytesFromHex(hex));
	}
}
