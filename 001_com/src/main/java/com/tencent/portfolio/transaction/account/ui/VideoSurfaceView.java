/*
 * Sizes a SurfaceView so that its width is always derived from the height it is given, using a
 * stored width-to-height ratio.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.tencent.portfolio.utils.TPJarEnv;

public class VideoSurfaceView extends SurfaceView {

    private float mWHRatio;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWHRatio = TPJarEnv.screenWidth / TPJarEnv.screenHeight;
    }

    /**
     * requestLayout is needed so that onMeasure runs again and the view resizes with the new
     * ratio.
     */
    public void setWHRatio(float f){
        mWHRatio = f;
        requestLayout();
    }

    /**
     * The width spec is ignored; for example, a height of 1280 with a ratio of 0.5625 gives a
     * width of 720.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // width follows the measured height scaled by the width/height ratio
        setMeasuredDimension((int)((double)MeasureSpec.getSize(heightMeasureSpec)*mWHRatio), MeasureSpec.getSize(heightMeasureSpec));
    }
}
