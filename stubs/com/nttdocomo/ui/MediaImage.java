// Stand-in for the DoJa phone runtime: an image file, read through Connector and decoded with ImageIO when used.
package com.nttdocomo.ui;

import com.nttdocomo.io.ConnectionException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;

public class MediaImage {

	private final String location;
	private Image image;

	MediaImage(String location) {
		this.location = location;
	}

	public void use() throws ConnectionException {
		BufferedImage decoded;
		try (InputStream in = Connector.openInputStream(location)) {
			decoded = ImageIO.read(in);
		} catch (IOException e) {
			throw new ConnectionException(e.toString());
		}
		if (decoded == null) {
			throw new UIException("not an image: " + location);
		}
		image = new Image(decoded);
	}

	public Image getImage() {
		return image;
	}

}
