/*
 * Lays out its children as if the screen were landscape, measuring with the larger of the two
 * given sizes as width. Before each measure, layout and draw pass it calls TPApkUtil.setDensity
 * with the application and this view's resources.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.TPApkUtil;

public class HorizontalRelativeLayout extends RelativeLayout {
    public HorizontalRelativeLayout(Context context) {
        super(context);
    }

    public HorizontalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        TPApkUtil.setDensity(PConfigurationCore.application, getResources());
        // When width is not larger, the specs are swapped, so a 1080 by 1920 request is measured
        // as 1920 wide and 1080 high. Equal sizes also take the swap.
        if (widthSize > heightSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        TPApkUtil.setDensity(PConfigurationCore.application, getResources());
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TPApkUtil.setDensity(PConfigurationCore.application, getResources());
        super.onLayout(changed, l, t, r, b);
    }
}
