// Stand-in for the Youtu reflect-liveness colour layer (Youtu face liveness SDK, not available): a
// layout whose background takes the colour filter the reflect step sends.
package com.tencent.youtu.ytagreflectlivecheck.ui;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YTReflectLayout extends FrameLayout {

    public YTReflectLayout(Context context) {
        super(context);
    }

    public YTReflectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter filter) {
        if (getBackground() == null) {
            setBackground(new ColorDrawable(0xFFFFFFFF));
        }
        getBackground().setColorFilter(filter);
    }
}
