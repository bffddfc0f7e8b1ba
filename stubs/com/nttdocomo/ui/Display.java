// Stand-in for the DoJa phone runtime: the phone's screen, the frame shown on it and the keys held.
package com.nttdocomo.ui;

import java.awt.Component;
import java.awt.image.BufferedImage;

public class Display {

	static volatile Frame current;

	// Bit 1 << code for each key held now.
	static volatile int keypad;

	// The last frame that Graphics.unlock(true) showed, and the window that shows it (none when headless).
	static final BufferedImage screen = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
	static volatile Component window;

	public static void setCurrent(Frame frame) {
		current = frame;
	}

	// A key pressed or released: the keypad state, then the current canvas's processEvent (0 press, 1 release).
	public static void key(int code, boolean pressed) {
		if (pressed) {
			keypad |= 1 << code;
		} else {
			keypad &= ~(1 << code);
		}
		if (current instanceof Canvas) {
			((Canvas) current).processEvent(pressed ? 0 : 1, code);
		}
	}

	static void show(BufferedImage frame) {
		synchronized (screen) {
			frame.copyData(screen.getRaster());
		}
		Component w = window;
		if (w != null) {
			w.repaint();
		}
	}

}
