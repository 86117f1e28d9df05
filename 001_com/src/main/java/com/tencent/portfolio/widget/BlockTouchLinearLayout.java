/*
 * LinearLayout that keeps its parent from intercepting its touch gestures. An optional listener
 * can also consume events before the children see them.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class BlockTouchLinearLayout extends LinearLayout {

    /**
     * Consulted first in dispatchTouchEvent; when null, events go straight to normal dispatch.
     */
    public View.OnTouchListener mInterruptTouchListener;

    public BlockTouchLinearLayout(Context context) {
        super(context);
    }

    public BlockTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置需要拦截父view的监听事件，需要在dispatchTouchEvent中拦截
     *
     * @param listener
     */
    public void setInterruptTouchListener(View.OnTouchListener listener) {
        mInterruptTouchListener = listener;
    }

    /**
     * The parent is asked on every event, including each ACTION_DOWN after which a parent resets
     * that request, so a scrolling parent does not take over the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //禁止父view拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);

        if (mInterruptTouchListener != null) {
            // A listener that returns true consumes the event: super.dispatchTouchEvent is
            // skipped, so neither the children nor this view's own touch handling see it.
            if (mInterruptTouchListener.onTouch(this, ev)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }


}
