/*
 * Builds a fixed dialog layout from five image children stacked top to bottom in a RelativeLayout.
 * The stack is a close button at the right edge, a divider, the caller's ad bitmap, a second
 * divider and a download button, each placed below the previous one by id. Widths are fractions of
 * 90% of the screen width, and each child's height comes from its bitmap's aspect ratio through
 * the inner DialogImageView. Clicks go through two shared listener fields to the callbacks set by
 * the caller, and both the ad image and the download button report ad clicks.
 */
package com.velmefen.adsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmefen.adsdk.util.Util;
import com.velmefen.androidadsdk.R;

public class DialogAdView extends RelativeLayout {

    /**
     * The BELOW rules use these ids to chain each child under the one above; the download button
     * gets no id because nothing is placed below it.
     */
    private static final int CLOSE_BUTTON_ID = 3257;
    private static final int DIALOG_IMG_ID = 3258;
    private static final int BOTTOM_DIVIDER_ID = 3259;
    private static final int TOP_DIVIDER_ID = 3261;

    private OnCloseClickListener onCloseClickListener;
    private OnAdClickListener onAdClickListener;

    /**
     * The listener field is read at click time, so a listener set after construction still
     * applies, and clicks made before any setter call do nothing.
     */
    private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onCloseClickListener != null) {
                onCloseClickListener.onCloseClick();
            }
        }
    };

    /**
     * One instance serves both the ad image and the download button, so either tap produces the
     * same onAdClick.
     */
    private View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onAdClickListener != null) {
                onAdClickListener.onAdClick();
            }
        }
    };

    public DialogAdView(Context context, AttributeSet attrs, int defStyle, Bitmap bitmap) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.shap_dialog_bg_corner);
        init(bitmap);
    }

    public DialogAdView(Context context, AttributeSet attrs, Bitmap bitmap) {
        super(context, attrs);
        setBackgroundResource(R.drawable.shap_dialog_bg_corner);
        init(bitmap);
    }

    public DialogAdView(Context context, Bitmap bitmap) {
        super(context);
        setBackgroundResource(R.drawable.shap_dialog_bg_corner);
        init(bitmap);
    }

    /**
     * The bitmap must be non-null, because DialogImageView reads its width and height each time it
     * is measured.
     */
    private void init(Bitmap bitmap) {

        //关闭按钮
        DialogImageView closeView = new DialogImageView(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_ad_close), 1f);
        closeView.setId(CLOSE_BUTTON_ID);
        closeView.setTag("CLOSE_BUTTON_ID");
        closeView.setOnClickListener(closeButtonClickListener);
        // The close button is 0.9 × 0.25 of the screen width, e.g. 225 px on a 1000 px screen.
        LayoutParams closeViewLayoutParams = new LayoutParams(
                (int) (Util.getScreenWidth(getContext()) * 0.9f * 0.25f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        closeView.setLayoutParams(closeViewLayoutParams);
        addView(closeView);

        //顶端分割线
        DialogImageView topDivider = new DialogImageView(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_ad_divider), 1f);
        topDivider.setId(TOP_DIVIDER_ID);
        topDivider.setTag("TOP_DIVIDER_ID");
        // The dividers use WRAP_CONTENT, so DialogImageView sizes them from the spec the parent
        // passes rather than from the divider bitmap's own width.
        LayoutParams topDividerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topDividerLayoutParams.addRule(BELOW, CLOSE_BUTTON_ID);
        topDividerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topDivider.setLayoutParams(topDividerLayoutParams);
        addView(topDivider);

        //图片
        DialogImageView dialogImageView = new DialogImageView(getContext(), bitmap, 1f);
        dialogImageView.setOnClickListener(adClickListener);
        dialogImageView.setId(DIALOG_IMG_ID);
        dialogImageView.setTag("DIALOG_IMG_ID");
        // The ad image is 0.81 of the screen width, e.g. 810 px on a 1000 px screen, so a bitmap
        // 600 wide and 400 high measures 810 by 540.
        LayoutParams dialogImageLayoutParams = new LayoutParams((int) (Util.getScreenWidth(getContext()) * 0.9f * 0.9f), LayoutParams.WRAP_CONTENT);
        dialogImageLayoutParams.addRule(BELOW, TOP_DIVIDER_ID);
        dialogImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dialogImageView.setLayoutParams(dialogImageLayoutParams);
        addView(dialogImageView);

        //底端分割线
        DialogImageView bottomDivider = new DialogImageView(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_ad_divider), 1f);
        bottomDivider.setId(BOTTOM_DIVIDER_ID);
        bottomDivider.setTag("BOTTOM_DIVIDER_ID");
        LayoutParams bottomDividerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomDividerLayoutParams.addRule(BELOW, DIALOG_IMG_ID);
        bottomDividerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomDivider.setLayoutParams(bottomDividerLayoutParams);
        addView(bottomDivider);

        //下载按钮
        DialogImageView downloadButton = new DialogImageView(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_ad_download), 1f);
        downloadButton.setTag("downloadButton");
        downloadButton.setOnClickListener(adClickListener);
        // The download button is 0.315 of the screen width, e.g. 315 px on a 1000 px screen.
        LayoutParams downloadButtonLayoutParams = new LayoutParams((int) (Util.getScreenWidth(getContext()) * 0.9f * 0.35f), LayoutParams.WRAP_CONTENT);
        downloadButtonLayoutParams.addRule(BELOW, BOTTOM_DIVIDER_ID);
        downloadButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        downloadButton.setLayoutParams(downloadButtonLayoutParams);
        addView(downloadButton);
    }

    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    /**
     * Measures to the incoming spec size times weight and sets its height from the bitmap's
     * height-to-width ratio; every construction in init passes a weight of 1f.
     */
    private class DialogImageView extends ImageView {

        private float weight;
        private Bitmap bitmap;

        public DialogImageView(Context context, Bitmap bitmap, float weight) {
            super(context);
            this.weight = weight;
            this.bitmap = bitmap;
            setScaleType(ScaleType.FIT_XY);
            setImageBitmap(bitmap);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The spec's size is taken whatever its mode, so an AT_MOST bound for a WRAP_CONTENT
            // child becomes the exact width.
            int childWidthSize = (int) (MeasureSpec.getSize(widthMeasureSpec) * weight);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                    MeasureSpec.EXACTLY);
            float scale_y = (float) bitmap.getHeight() / bitmap.getWidth();
            int childHeightSize = (int) (childWidthSize * scale_y);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize,
                    MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Callback for the close button, set through setOnCloseClickListener.
     */
    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * Callback fired by both the ad image and the download button.
     */
    public interface OnAdClickListener {
        void onAdClick();
    }
}
