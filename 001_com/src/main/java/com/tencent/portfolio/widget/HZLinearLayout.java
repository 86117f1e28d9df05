/*
 * Keeps only the children that fit inside this layout's width and hides the rest, so a row shows
 * as many items as one screen holds. The parent measures first, then each child is measured again,
 * and at layout time each child's right edge is compared with the layout's width to pick GONE or
 * VISIBLE.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 每屏显示完为止，多余的组件均隐藏
 * 需要设置成wrap_content的
 */

public class HZLinearLayout extends LinearLayout {

    public HZLinearLayout(Context context) {
        super(context);
    }

    public HZLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HZLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's pass fills in each child's measured height, which the loop below reuses as
        // an exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(
                        MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // The right edge is in this layout's coordinates: a child ending at 300 in a 280-wide
            // layout is hidden, while one ending exactly at 280 stays visible.
            if (child.getRight() > getWidth()){
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
            }
        }
    }
}
