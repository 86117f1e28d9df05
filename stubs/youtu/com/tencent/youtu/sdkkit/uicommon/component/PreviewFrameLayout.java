// Stand-in for the Youtu SDK kit's preview frame (Youtu face liveness SDK, not available): keeps its
// height at width times the aspect ratio it is given.
package com.tencent.youtu.sdkkit.uicommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PreviewFrameLayout extends FrameLayout {

    private double mAspectRatio;

    public PreviewFrameLayout(Context context) {
        super(context);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        if (this.mAspectRatio != ratio) {
            this.mAspectRatio = ratio;
            requestLayout();
        }
    }

    public double getmAspectRatio() {
        return this.mAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mAspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * this.mAspectRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
