/*
 * An ImageView that draws the banner_close drawable stretched with FIT_XY and sizes itself so its
 * height follows the drawable's height-to-width ratio. Each constructor reads that ratio and the
 * screen width, so both are set before onMeasure runs. onMeasure takes the default width from the
 * incoming spec, caps it at the screen width, and hands ImageView exact width and height specs.
 */
package com.velmefen.adsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velmefen.adsdk.util.Util;
import com.velmefen.androidadsdk.R;

public class CloseImageButton extends ImageView {

    private float scale_y;
    int screenWidth;

    private Drawable closeImgDrawable;

    public CloseImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        closeImgDrawable = context.getResources().getDrawable(R.drawable.banner_close);
        // Intrinsic height over intrinsic width, e.g. a drawable 40 px wide and 30 px high gives
        // 0.75.
        this.scale_y = (float) closeImgDrawable.getIntrinsicHeight() / closeImgDrawable.getIntrinsicWidth();
        init();
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(closeImgDrawable);
    }

    public CloseImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeImgDrawable = context.getResources().getDrawable(R.drawable.banner_close);
        this.scale_y = (float) closeImgDrawable.getIntrinsicHeight() / closeImgDrawable.getIntrinsicWidth();
        init();
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(closeImgDrawable);
    }

    public CloseImageButton(Context context) {
        super(context);
        closeImgDrawable = context.getResources().getDrawable(R.drawable.banner_close);
        this.scale_y = (float) closeImgDrawable.getIntrinsicHeight() / closeImgDrawable.getIntrinsicWidth();
        init();
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(closeImgDrawable);
    }

    private void init() {
        screenWidth = Util.getScreenWidth(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize gives the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED;
        // setting it here is what getMeasuredWidth reads next.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();

        if (childWidthSize >= screenWidth) {
            childWidthSize = screenWidth;
        }

        // For example, width 108 with ratio 0.75 becomes an exact 108 by 81 measure.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // set image height by scale
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (int) (childWidthSize * scale_y), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
