package gui.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import utils.ImageFilter;

class GUIPhotoTest {

	@Test
	void chosenImageGivesItsBytesAndANonImageIsRefused(@TempDir File dir) throws Exception {
		File png = new File(dir, "photo.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		GUIPhoto photo = new GUIPhoto();
		assertNull(photo.setPhoto(png));
		assertArrayEquals(Files.readAllBytes(png.toPath()), photo.getDataPhoto());

		File text = new File(dir, "notes.txt");
		Files.writeString(text.toPath(), "x");
		assertTrue(ImageFilter.acceptFile(png, "allImage"));
		assertFalse(ImageFilter.acceptFile(text, "allImage"));
		photo.clear();
		assertNull(photo.getDataPhoto());
	}
}
