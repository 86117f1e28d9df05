/*
 * Sizes a camera preview TextureView to a set aspect ratio so it fits inside the space offered,
 * and records that fitted size so face coordinates can be mapped onto it through getmRealWidth and
 * getmRealHeight.
 */
package com.tencent.portfolio.tradex.hs.openaccount.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView3 extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    //auto fit的实际高宽
    private int realWidth = 0;
    private int realHeight = 0;

    public AutoFitTextureView3(Context context) {
        this(context, null);
    }

    public AutoFitTextureView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Picks the smaller fit, the opposite of AutoFitTextureView: for 1080x1920 offered and
            // a 3:4 ratio, 1080 is below 1440, so the view becomes 1080x1440.
            if (width < height * ratioWidth / ratioHeight) {
                realWidth = width;
                realHeight = width * ratioHeight / ratioWidth;
            } else {
                realWidth = height * ratioWidth / ratioHeight;
                realHeight = height;
            }
            setMeasuredDimension(realWidth, realHeight);
        }
    }

    /**
     * Stays 0 until a ratio is set and a measure pass runs; with no ratio these fields are not
     * updated.
     */
    public int getmRealWidth() {
        return realWidth;
    }

    public int getmRealHeight() {
        return realHeight;
    }

}
