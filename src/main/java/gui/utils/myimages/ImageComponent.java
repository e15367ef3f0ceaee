/*
 * Paints one image at its natural size in the top-left corner and reports that size as its
 * preferred size, so a layout fits the component to the image.
 */
package gui.utils.myimages;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ImageComponent extends JComponent {

	private static final long serialVersionUID = 1L;
	private Image image;

	public ImageComponent(ImageIcon imageIcon) {
		super();
		try {
			image = imageIcon.getImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setImage(String path) {
		File imageFile = new File(path);
		setImage (imageFile);
	}
	public void setImage(File file) {

		try {
			// If the read throws, the previous image is kept; if ImageIO finds no reader it
			// returns null and nothing is painted.
			image = ImageIO.read(file);

			revalidate(); // its size is the new image's
			repaint();

		} catch (Exception e) {
		}
	}




	/** The image's size, unless the caller set one. */
	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet() || image == null) {
			return super.getPreferredSize();
		}
		// getWidth and getHeight return -1 while the image is still loading.
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	@Override
	public void paintComponent(Graphics g) {
		if (image == null) return;
		image.getWidth(this);
		image.getHeight(this);

		g.drawImage(image, 0, 0, null );

	}


}
