// Stand-in for the DoJa phone runtime: drawing on a canvas or an image, done with AWT.
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Graphics {

	private final BufferedImage target;
	private final Graphics2D g;
	private final boolean canvas;

	Graphics(BufferedImage target, boolean canvas) {
		this.target = target;
		this.g = target.createGraphics();
		this.canvas = canvas;
	}

	// Names 0 to 7 are the colours of three bits, blue, green and red: 0 is black, 7 white.
	public static int getColorOfName(int name) {
		return ((name & 4) != 0 ? 0xFF0000 : 0) | ((name & 2) != 0 ? 0xFF00 : 0) | ((name & 1) != 0 ? 0xFF : 0);
	}

	public void setColor(int rgb) {
		g.setColor(new Color(rgb));
	}

	public void setFont(Font font) {
		g.setFont(font.awt);
	}

	public void drawString(String str, int x, int y) {
		g.drawString(str, x, y);
	}

	public void drawImage(Image image, int x, int y) {
		g.drawImage(image.image, x, y, null);
	}

	// Draws the w x h part of the image at sx,sy to dx,dy.
	public void drawImage(Image image, int dx, int dy, int sx, int sy, int w, int h) {
		g.drawImage(image.image, dx, dy, dx + w, dy + h, sx, sy, sx + w, sy + h, null);
	}

	// A canvas always draws into its back buffer, so lock has nothing to hold back.
	public void lock() {
	}

	public void unlock(boolean forced) {
		if (canvas && forced) {
			Display.show(target);
		}
	}

}
