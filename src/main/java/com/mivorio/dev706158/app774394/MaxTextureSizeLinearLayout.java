/*
 * A LinearLayout that draws once to copy the canvas's maximum bitmap width and height into
 * BitmapDecoder's static fields. setWillNotDraw(false) in both constructors makes onDraw run even
 * without a background. After the first draw, setWillNotDraw(true) tells the framework to skip
 * this view's drawing from then on.
 */
package com.mivorio.dev706158.app774394;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // On the first draw with a hardware-accelerated canvas, record the device's maximum bitmap size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapDecoder.maxTextureWidth = canvas.getMaximumBitmapWidth();
                BitmapDecoder.maxTextureHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // This runs whether or not the limits were recorded, so a first frame drawn in software
        // leaves BitmapDecoder's values untouched.
        setWillNotDraw(true);
    }
}
