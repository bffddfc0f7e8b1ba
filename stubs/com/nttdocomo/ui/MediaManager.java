// Stand-in for the DoJa phone runtime: makes media objects for a location.
package com.nttdocomo.ui;

public class MediaManager {

	public static MediaImage getImage(String location) {
		return new MediaImage(location);
	}

}
