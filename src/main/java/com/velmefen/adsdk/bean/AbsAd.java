package com.velmefen.adsdk.bean;

/**
 * Base of the ads posted on EventBus. State 0: the ad is not to be shown; 1: its image is ready
 * at imgPath.
 */
public abstract class AbsAd {
	private int state;
	private String imgPath;
	private String storeUrl;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	/**
	 * Two ads of one type with the same image and store URL are the same ad.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		AbsAd other = (AbsAd) obj;
		// TextUtils.equals treats two nulls as equal, so two ads with neither image nor store URL
		// match. State is not compared.
		return android.text.TextUtils.equals(imgPath, other.imgPath)
				&& android.text.TextUtils.equals(storeUrl, other.storeUrl);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal ads share a hash and a state
		// change does not move an ad in a set.
		return java.util.Arrays.hashCode(new Object[] { imgPath, storeUrl });
	}
}
