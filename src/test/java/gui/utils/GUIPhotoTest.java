package gui.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GUIPhotoTest {

	@Test
	void chosenImageGivesItsBytesAndAMissingFileIsRefused(@TempDir File dir) throws Exception {
		File png = new File(dir, "photo.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		GUIPhoto photo = new GUIPhoto();
		// setPhoto gives null on success and an error message when it refuses a file, as the
		// missing file below shows.
		assertNull(photo.setPhoto(png));
		assertArrayEquals(Files.readAllBytes(png.toPath()), photo.getDataPhoto());

		assertEquals("Veuillez sélectionner une image", photo.setPhoto(new File(dir, "missing.png")));
		// After clear no bytes are kept, so getDataPhoto gives null rather than the last image.
		photo.clear();
		assertNull(photo.getDataPhoto());
	}
}
