/*
 * Stand-in for the InMobi SDK's interstitial (ad services are not rebuilt here; no network): a
 * load succeeds on the main thread, show() opens a plain placeholder dialog, and its dismissal
 * is reported to the listener.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IMInterstitial {
    private final Activity activity;
    private IMInterstitialListener listener;

    public IMInterstitial(Activity activity, String appId) {
        this.activity = activity;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        // Always loads, whereas the SDK can call onInterstitialFailed instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoaded(IMInterstitial.this);
                }
            }
        });
    }

    public void show() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismissInterstitialScreen(IMInterstitial.this);
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onShowInterstitialScreen(this);
        }
    }
}
