/*
 * Stand-in for the InMobi SDK's banner view (ad services are not rebuilt here; no network): a
 * request succeeds on the main thread, and the banner is a plain solid placeholder.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IMBanner extends View {
    private IMBannerListener listener;

    public IMBanner(Activity activity, String appId, int slotSize) {
        super(activity);
        setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void loadBanner() {
        // Always succeeds; the SDK can call onBannerRequestFailed instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerRequestSucceeded(IMBanner.this);
                }
            }
        });
    }
}
