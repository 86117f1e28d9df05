/*
 * LinearLayout that stops its parent from intercepting touches and lets an optional listener
 * consume events before the children see them.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class BlockTouchLinearLayout extends LinearLayout {
    /**
     * Optional listener; when it is null, every event goes straight to normal dispatch.
     */
    public View.OnTouchListener touchInterceptListener;
    public BlockTouchLinearLayout(Context context) {
        super(context);
    }

    public BlockTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockTouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchListener(View.OnTouchListener touchInterceptListener) {
        this.touchInterceptListener = touchInterceptListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event, including the first down, asks the parent not to intercept, so an enclosing
        // scrolling container cannot take over gestures that start here.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (touchInterceptListener != null && touchInterceptListener.onTouch(this, ev)) {
            //事件已被监听器消耗
            return true;
        }
        // Events the listener did not consume are dispatched to the children as usual.
        return super.dispatchTouchEvent(ev);
    }

}
