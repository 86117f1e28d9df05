/*
 * ScrollView that caps its own height: each measure pass replaces the parent's height spec with an
 * AT_MOST limit of 330 dp, so taller content scrolls instead of growing the view.
 */
package com.tencent.basedesignspecification.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.tencent.portfolio.utils.TPJarEnv;

public class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's height constraint is dropped even when it is tighter; if the conversion
            // throws, the original spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(TPJarEnv.dpToPx(330.0F), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
