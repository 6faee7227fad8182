/*
 * Dialog ad type; its load result is posted as an event.
 */
package com.velmefen.adsdk.bean;

public class DialogAd extends AbsAd {
	public static final String TYPE = "dialog";
}
