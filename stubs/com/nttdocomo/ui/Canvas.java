// Stand-in for the DoJa phone runtime: a frame the application draws itself and that is given the keys.
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public abstract class Canvas extends Frame {

	// The back buffer the canvas draws into; Graphics.unlock(true) puts it on the screen.
	private final Graphics graphics = new Graphics(new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB), true);

	public abstract void paint(Graphics g);

	public void processEvent(int type, int param) {
	}

	// Paints at once, on the caller's thread, when this canvas is the one shown.
	public void repaint() {
		if (Display.current == this) {
			paint(graphics);
		}
	}

	public int getKeypadState() {
		return Display.keypad;
	}

}
