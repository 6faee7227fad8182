/*
 * Shows one banner ad in a RelativeLayout. When the view is attached it registers with the default
 * EventBus and asks DataManager to load BannerAd data. Each BannerAd event with a nonzero state
 * that reaches onEventMainThread replaces the banner's content. setAd removes the previous
 * children by their fixed ids, decodes the ad image from its file path, and adds an image that
 * opens the ad's store URL plus a close button pinned to the image's top-right corner.
 */
package com.velmefen.adsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmefen.adsdk.bean.BannerAd;
import com.velmefen.adsdk.util.DataManager;
import com.velmefen.adsdk.util.Util;
import com.velmefen.androidadsdk.R;

import de.greenrobot.event.EventBus;

public class BannerAdView extends RelativeLayout {

    /**
     * Fixed ids let setAd find and remove the previous children, and let the close button's
     * ALIGN_TOP and ALIGN_RIGHT rules point at the image.
     */
    private static final int IMAGE_VIEW_ID = 3003;
    private static final int CLOSE_BUTTON_ID = 3004;

    private BannerAd bannerAd;

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.shape_banner_bg);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.shape_banner_bg);
    }

    public BannerAdView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.shape_banner_bg);
    }

    private void startLoad() {
        DataManager dataManager = DataManager.getInstance(getContext());
        dataManager.startLoad(BannerAd.class);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before startLoad means a BannerAd event posted during the load already finds
        // this subscriber; unregistering on detach keeps register and unregister paired across
        // re-attaches.
        EventBus.getDefault().register(this);
        startLoad();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(final BannerAd bannerAd) {
        if (bannerAd.getState() != 0) {
            if (this.bannerAd != null) {
                // An ad equal to the one already shown is skipped, so the views are not rebuilt
                // for the same ad.
                if (this.bannerAd.equals(bannerAd)) {
                    return;
                }
            }
            setAd(bannerAd);
        }
    }

    private void setAd(final BannerAd bannerAd) {
        this.bannerAd = bannerAd;

        // Old children are removed before decoding, so if decodeFile returns null the banner is
        // left with neither image nor close button.
        if (findViewById(IMAGE_VIEW_ID) != null) {
            removeView(findViewById(IMAGE_VIEW_ID));
        }

        if (findViewById(CLOSE_BUTTON_ID) != null) {
            removeView(findViewById(CLOSE_BUTTON_ID));
        }

        Bitmap bitmap = BitmapFactory.decodeFile(bannerAd.getImgPath());
        if (bitmap != null) {
            FitWidthImageView imageView = new FitWidthImageView(getContext(), bitmap);
            imageView.setId(IMAGE_VIEW_ID);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openGooglePlay(getContext(), bannerAd.getStoreUrl());
                }
            });
            addView(imageView);

            CloseImageButton closeView = new CloseImageButton(getContext());
            closeView.setId(CLOSE_BUTTON_ID);
            // The close button is 10% of the screen width, e.g. 108 px on a 1080 px screen;
            // CloseImageButton then derives its height from its drawable's ratio.
            LayoutParams closeViewLayoutParams = new LayoutParams((int) (Util.getScreenWidth(getContext()) * 0.1f), LayoutParams.WRAP_CONTENT);
            closeViewLayoutParams.addRule(ALIGN_TOP, IMAGE_VIEW_ID);
            closeViewLayoutParams.addRule(ALIGN_RIGHT, IMAGE_VIEW_ID);
            closeView.setLayoutParams(closeViewLayoutParams);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the whole banner, not just the image; the EventBus registration stays
                    // until the view is detached.
                    BannerAdView.this.setVisibility(View.GONE);
                }
            });
            addView(closeView);
        }
    }
}
