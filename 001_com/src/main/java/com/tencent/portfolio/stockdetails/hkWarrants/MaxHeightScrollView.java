/*
 * ScrollView whose height is capped at maxHeight: when the parent offers more than that, onMeasure
 * swaps in an AT_MOST spec of maxHeight, so the content beyond it scrolls.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts at 0, so until setMaxHeight is called any positive offered height is capped to 0.
     */
    private int maxHeight;

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //设置控件最大高度, 使其可滚动
        if (heightSize > maxHeight) {
            expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
