/*
 * Server record of type AdData holding one package's banner and dialog ad settings. The getters
 * read its stored fields, while the three flags below live only in memory and are set by
 * DataManager after a query.
 */
package com.velmefen.adsdk.bean;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("AdData")
public class AdData extends AVObject {

	public String getPackageName() {
		return getString("packageName");
	}

	/**
	 * Compared with a random value from 0 to 99, so a value of 30 lets the banner show when the
	 * draw is 0 to 29.
	 */
	public int getBannerRandom() {
		return getInt("bannerRandom");
	}

	public int getDialogRandom() {
		return getInt("dialogRandom");
	}

	public String getBannerPlayStoreUrl() {
		return getString("bannerPlayStoreUrl");
	}

	public String getDialogPlayStoreUrl() {
		return getString("dialogPlayStoreUrl");
	}

	public AVFile getBannerImage() {
		return getAVFile("bannerImage");
	}

	public AVFile getDialogImage() {
		return getAVFile("dialogImage");
	}

	private boolean isEmptyData;
	private boolean isBannerShow;
	private boolean isDialogShow;

	public boolean isEmptyData() {
		return isEmptyData;
	}

	public void setEmptyData(boolean isEmptyData) {
		this.isEmptyData = isEmptyData;
	}

	public boolean isBannerShow() {
		return isBannerShow;
	}

	public boolean isDialogShow() {
		return isDialogShow;
	}

	public void setBannerShow(boolean isBannerShow) {
		this.isBannerShow = isBannerShow;
	}

	public void setDialogShow(boolean isDialogShow) {
		this.isDialogShow = isDialogShow;
	}

}
