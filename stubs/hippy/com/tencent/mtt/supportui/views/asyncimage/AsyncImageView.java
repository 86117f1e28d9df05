// Stand-in for the Hippy support library's AsyncImageView: a view group that keeps how its image is scaled.
package com.tencent.mtt.supportui.views.asyncimage;

import android.content.Context;
import android.widget.FrameLayout;

public class AsyncImageView extends FrameLayout {
    public enum ScaleType {
        FIT_XY,
        CENTER,
        CENTER_INSIDE,
        CENTER_CROP,
        ORIGIN
    }

    private ScaleType mScaleType = ScaleType.FIT_XY;

    public AsyncImageView(Context context) {
        super(context);
    }

    public void setScaleType(ScaleType scaleType) {
        if (scaleType != mScaleType) {
            mScaleType = scaleType;
            invalidate();
        }
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }
}
