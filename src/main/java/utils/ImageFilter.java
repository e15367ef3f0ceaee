/*
 * Decides which files a Swing file chooser shows. Folders always pass, so the user can move
 * between them. A file passes when its extension matches the filter's type, or any of the listed
 * image extensions for "allImage".
 */
package utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for images: "allImage" accepts every image extension, another type only its own extension.
 */
public class ImageFilter extends FileFilter {

	private static final String[] IMAGE_EXTENSIONS = { "png", "jpg", "jpeg", "gif", "bmp" };

	private final String imageType;

	public ImageFilter(String imageType) {
		this.imageType = imageType;
	}

	public String getImageType() {
		return imageType;
	}

	public static boolean acceptFile(File file, String imageType) {
		if (!file.isFile()) {
			return false;
		}
		String name = file.getName().toLowerCase();
		// A name with no dot gives index -1 + 1 = 0, so the whole name is taken as the extension.
		String extension = name.substring(name.lastIndexOf('.') + 1);
		if (!"allImage".equals(imageType)) {
			// The name is already lower case, so the type may be given in any case.
			return extension.equalsIgnoreCase(imageType);
		}
		for (String imageExtension : IMAGE_EXTENSIONS) {
			if (extension.equals(imageExtension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || acceptFile(file, imageType);
	}

	@Override
	public String getDescription() {
		return "allImage".equals(imageType) ? "Images" : imageType.toUpperCase() + " images";
	}
}
