/*
 * Callback receiving whether the banner and dialog ads were chosen for display.
 */
package com.velmefen.adsdk;

public interface AdRandomResultListener {
	public void callBack(boolean isBannerShow, boolean isDialogShow);
}
