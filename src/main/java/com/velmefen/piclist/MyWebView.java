/*
 * Custom WebView whose onMeasure ignores the height spec and returns the given width times a ratio
 * that callers set through setScale before layout.
 */
package com.velmefen.piclist;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose height follows its width by the picture's height over width.
 */
public class MyWebView extends WebView {

    private float scale;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The scale defaults to 0, so an unset view measures zero high; width 320 with scale 0.75
        // gives 240, and the cast truncates any fraction.
        setMeasuredDimension(width, (int) (width * scale));
    }
}
