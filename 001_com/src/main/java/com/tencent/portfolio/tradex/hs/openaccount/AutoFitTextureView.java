/*
 * Measures a TextureView so its box keeps the width:height ratio given to setAspectRatio. The
 * setter stores the two values and requests a new layout. onMeasure then derives one side from the
 * other, or keeps the parent's sizes while either value is zero.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {
    /**
     * These are ratio terms, not pixels; while either is zero, onMeasure applies no ratio.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置 View 的宽高比例
     *
     * @param width  宽度比例值
     * @param height 高度比例值
     */
    public void setAspectRatio(int width, int height) {
        AppMethodBeat.i(22601);
        // Zero passes this check and switches the ratio off again.
        if (width < 0 || height < 0) {
            IllegalArgumentException e = new IllegalArgumentException("Size cannot be negative.");
            // AppMethodBeat.o is called before the throw so the i/o pair stays matched on this
            // path too.
            AppMethodBeat.o(22601);
            throw e;
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();//请求重新测量这个视图的大小
        AppMethodBeat.o(22601);
    }

    /**
     * 测量宽高尺寸，包括宽高比例的设置和View 的大小设置
     *
     * @param widthMeasureSpec 宽度 测量值
     * @param heightMeasureSpec 高度 测量值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(22602);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight)
        {
            setMeasuredDimension(width, height);
        } else {
            // The side that gives the larger box wins, so the view can grow past one spec size.
            // Example with ratio 4:3 and a 1080x1000 spec: 1000*4/3 = 1333, which is not below
            // 1080, so the result is 1333x1000. Integer division truncates.
            if (width > height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
        AppMethodBeat.o(22602);
    }

}
