// Stand-in for the DoJa phone runtime: the application class the phone creates and starts.
package com.nttdocomo.ui;

public abstract class IApplication {

	private static IApplication current;

	public IApplication() {
		current = this;
	}

	public static IApplication getCurrentApp() {
		return current;
	}

	public abstract void start();

	public void resume() {
	}

	// Ends the program, as the phone ends the application.
	public void terminate() {
		System.exit(0);
	}

}
