/*
 * Starts the dialog ad flow: loadDialogAd asks DataManager for a DialogAd, and a static EventBus
 * listener opens DialogAdActivity when the result's state is not 0. queryIsAdShow forwards the
 * show decision to the caller's listener.
 */
package com.velmefen.adsdk;

import android.content.Context;
import android.content.Intent;

import com.velmefen.adsdk.bean.DialogAd;
import com.velmefen.adsdk.util.DataManager;

import de.greenrobot.event.EventBus;

public class ChuDongAdUtil {
	
	private static DialogAdLoadListener loadListener;

	/**
	 * 加载弹窗广告图片
	 * @param context
	 */
	public static void loadDialogAd(Context context) {
		// The listener is reused across calls until it handles an event, and the latest context is
		// kept.
		if (loadListener == null) {
			loadListener = new DialogAdLoadListener(context);
			EventBus.getDefault().register(loadListener);
		}
		loadListener.setContext(context);
		DataManager.getInstance(context).startLoad(DialogAd.class);
	}
	
	/**
	 * 判断是否显示广告
	 * @param context
	 * @param listener
	 */
	public static void queryIsAdShow(Context context, AdRandomResultListener listener) {
		DataManager.getInstance(context).queryIsAdShow(listener);
	}

	private static void startAdActivity(Context context, DialogAd ad) {
		Intent intent = new Intent(context, DialogAdActivity.class);
		intent.putExtra(DialogAdActivity.PARAM_IMAGE_PATH, ad.getImgPath());
		intent.putExtra(DialogAdActivity.PARAM_PLAY_STORE_URL, ad.getStoreUrl());
		// Needed because the context given need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static class DialogAdLoadListener {
		private Context context;
		public DialogAdLoadListener(Context context) {
			this.context = context;
		}
		public void setContext(Context context) {
			this.context = context;
		}
		
		public void onEvent(DialogAd dialogAd) {
			// Clearing the reference and unregistering makes the listener one-shot, so the next
			// load registers a fresh one.
			loadListener = null;
			EventBus.getDefault().unregister(this);
			// state 0: the ad is not to be shown
			if (dialogAd.getState() != 0) {
				ChuDongAdUtil.startAdActivity(context, dialogAd);
			}
		}
	}
}
