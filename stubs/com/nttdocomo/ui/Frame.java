// Stand-in for the DoJa phone runtime: what the phone shows, with its two soft-key labels.
package com.nttdocomo.ui;

import org.microemu.microedition.ImplFactory;

public abstract class Frame {

	public static final int SOFT_KEY_1 = 0;
	public static final int SOFT_KEY_2 = 1;

	// The application's own files are read as "resource:///name" before any frame is made.
	static {
		ImplFactory.registerGCF("resource", new ResourceConnector());
	}

	final String[] softLabels = new String[2];

	public int getWidth() {
		return 240;
	}

	public int getHeight() {
		return 240;
	}

	public void setSoftLabel(int key, String label) {
		softLabels[key] = label;
	}

}
