/*
 * Holds the package name of the Google Play store app.
 */
package com.velmefen.adsdk.util;

public interface AdConfig {
	
	public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending"; //GOOGLE Play的Package Name
	
}
