// Stand-in for the DoJa phone runtime: a failure of the user interface, such as an image that can't be decoded.
package com.nttdocomo.ui;

public class UIException extends RuntimeException {

	public UIException(String message) {
		super(message);
	}

}
