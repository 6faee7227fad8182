/*
 * Shows the dialog ad image passed in the intent extras, opens the store link through Util when
 * the ad is tapped, and closes on the close button or on any setup failure.
 */
package com.velmefen.adsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velmefen.adsdk.util.Util;
import com.velmefen.adsdk.view.DialogAdView;

public class DialogAdActivity extends Activity {
	/**
	 * Extra keys shared with ChuDongAdUtil, which fills them when it starts this activity.
	 */
	public static String PARAM_IMAGE_PATH = "image_path";
	public static String PARAM_PLAY_STORE_URL = "play_store_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			String imgPath = getIntent().getStringExtra(PARAM_IMAGE_PATH);
			final String url = getIntent().getStringExtra(PARAM_PLAY_STORE_URL);
			
			if (TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(url)) {
				finish();
				return;
			}
			
			// A missing or undecodable file yields null, so the activity closes instead of showing
			// nothing.
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			if (bitmap == null) {
				finish();
				return;
			}
			
			DialogAdView adView = new DialogAdView(this, bitmap);
			adView.setOnAdClickListener(new DialogAdView.OnAdClickListener() {
				@Override
				public void onAdClick() {
					Util.openGooglePlay(DialogAdActivity.this, url);
					finish();
				}
			});
			adView.setOnCloseClickListener(new DialogAdView.OnCloseClickListener() {
				@Override
				public void onCloseClick() {
					finish();
				}
			});
			// Width is 90% of screen width, e.g. 972 px on a 1080 px screen, and height follows
			// the content.
			setContentView(adView, new ViewGroup.LayoutParams((int) (Util.getScreenWidth(this) * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
}
