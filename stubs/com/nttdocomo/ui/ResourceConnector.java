// Stand-in for the DoJa phone runtime: the "resource:///name" scheme, the files packed with the application.
package com.nttdocomo.ui;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

import org.microemu.microedition.io.ConnectorAdapter;

class ResourceConnector extends ConnectorAdapter {

	private static final String SCHEME = "resource:///";

	@Override
	public InputStream openInputStream(String url) throws IOException {
		InputStream in = url.startsWith(SCHEME) ? getClass().getClassLoader().getResourceAsStream(url.substring(SCHEME.length())) : null;
		if (in == null) {
			throw new ConnectionNotFoundException(url);
		}
		return in;
	}

	@Override
	public Connection open(String url, int mode, boolean timeouts) throws IOException {
		throw new ConnectionNotFoundException(url);
	}

}
