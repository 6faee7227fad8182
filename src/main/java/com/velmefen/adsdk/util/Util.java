package com.velmefen.adsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class Util {

	/**
	 * Width of the screen in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Name of the running process that has this pid, or null when it is not listed.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}

	public static void deleteFile(File file) {
		// A null or absent file is skipped. Whether delete succeeded is not reported.
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * Views the store URL in the Play Store app when it is installed, else with whatever handles
	 * it.
	 */
	public static void openGooglePlay(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets this start from a context that is not an activity, such as the
		// application; without it the start fails there.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// This only checks that the package is installed. Flags 0 ask for no extra package
			// details.
			context.getPackageManager().getPackageInfo(AdConfig.GOOGLE_PLAY_PACKAGE_NAME, 0);
			intent.setPackage(AdConfig.GOOGLE_PLAY_PACKAGE_NAME);
		} catch (PackageManager.NameNotFoundException e) {
			// no Play Store: any app that views the URL
		}
		try {
			// Any failure to start, such as no app viewing the URL, is only printed, so callers
			// never get an exception.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
