// Stand-in for the DoJa phone runtime: the device's settings (backlight and the like), which this machine has none of.
package com.nttdocomo.ui;

public class PhoneSystem {

	public static void setAttribute(int attribute, int value) {
	}

}
