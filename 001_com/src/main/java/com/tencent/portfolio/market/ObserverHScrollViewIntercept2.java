/*
 * A LinearLayout whose onInterceptTouchEvent returns false for every event. Touches therefore
 * reach its children under normal ViewGroup dispatch. A child's requestDisallowInterceptTouchEvent
 * changes nothing here, because this layout never intercepts anyway.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 从不拦截触摸事件，交由子 View 处理
 */

public class ObserverHScrollViewIntercept2 extends LinearLayout {

    public ObserverHScrollViewIntercept2(Context context) {
        this(context, null);
    }

    public ObserverHScrollViewIntercept2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserverHScrollViewIntercept2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
