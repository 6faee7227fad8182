/*
 * An ImageView that shows a bitmap stretched with FIT_XY and keeps the bitmap's aspect ratio by
 * deriving its height from its measured width. The constructors store the bitmap's height-to-width
 * ratio and the screen width. onMeasure takes the spec's default width, caps it at the screen
 * width, and passes exact width and height specs to ImageView.
 */
package com.velmefen.adsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velmefen.adsdk.util.Util;

public class FitWidthImageView extends ImageView {

    private float scale_y;
    int screenWidth;

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyle, Bitmap bitmap) {
        super(context, attrs, defStyle);
        // For example, a bitmap 720 wide and 120 high gives about 0.1667, so a 1080 px width
        // measures 180 px high.
        this.scale_y = (float) bitmap.getHeight() / bitmap.getWidth();
        init();
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
    }

    public FitWidthImageView(Context context, AttributeSet attrs, Bitmap bitmap) {
        super(context, attrs);
        this.scale_y = (float) bitmap.getHeight() / bitmap.getWidth();
        init();
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
    }
    
    public FitWidthImageView(Context context, Bitmap bitmap) {
        super(context);
        this.scale_y = (float) bitmap.getHeight() / bitmap.getWidth();
        init();
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();

        // An UNSPECIFIED spec yields width 0 and so a 0 by 0 view; any width at or above the
        // screen width is capped to it.
        if (childWidthSize >= screenWidth) {
            childWidthSize = screenWidth;
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // set image height by scale
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (int) (childWidthSize * scale_y), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        screenWidth = Util.getScreenWidth(getContext());
    }
}
