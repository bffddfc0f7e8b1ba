// Stand-in for the DoJa phone runtime: a connection or resource that could not be had.
package com.nttdocomo.io;

import java.io.IOException;

public class ConnectionException extends IOException {

	public ConnectionException(String message) {
		super(message);
	}

}
