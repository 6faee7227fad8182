/*
 * Banner ad type, identified by its class when DataManager loads ads.
 */
package com.velmefen.adsdk.bean;

public class BannerAd extends AbsAd {
	public static final String TYPE = "banner";
}
