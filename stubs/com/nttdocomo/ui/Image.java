// Stand-in for the DoJa phone runtime: an image, held as an AWT BufferedImage.
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public class Image {

	final BufferedImage image;

	Image(BufferedImage image) {
		this.image = image;
	}

	public static Image createImage(int width, int height) {
		return new Image(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public Graphics getGraphics() {
		return new Graphics(image, false);
	}

}
