/*
 * A LinearLayout whose onInterceptTouchEvent returns true for every event. The framework therefore
 * routes each gesture to this layout's own onTouchEvent instead of any child. The two shorter
 * constructors chain to the three-argument one with defStyle 0.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件，不再分发给子 View
 */

public class ObserverHScrollViewIntercept extends LinearLayout {

    public ObserverHScrollViewIntercept(Context context) {
        this(context, null);
    }

    public ObserverHScrollViewIntercept(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserverHScrollViewIntercept(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
