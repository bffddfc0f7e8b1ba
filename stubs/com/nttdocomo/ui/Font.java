// Stand-in for the DoJa phone runtime: the phone's font, one AWT font for every type asked for.
package com.nttdocomo.ui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {

	private static final Font SYSTEM = new Font(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12));

	final java.awt.Font awt;
	private final FontMetrics metrics;

	private Font(java.awt.Font awt) {
		this.awt = awt;
		this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(awt);
	}

	public static Font getFont(int type) {
		return SYSTEM;
	}

	public int getAscent() {
		return metrics.getAscent();
	}

	public int getHeight() {
		return metrics.getHeight();
	}

	public int stringWidth(String str) {
		return metrics.stringWidth(str);
	}

}
