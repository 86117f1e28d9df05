/*
 * A LinearLayout whose touch interception is overridden only to return the superclass result, so
 * it intercepts exactly when a plain LinearLayout would.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptScrollContainer extends LinearLayout {
    public InterceptScrollContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public InterceptScrollContainer(Context context)
    {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
