/*
 * A LinearLayout that gives press feedback by changing its alpha. It drops to 0.5 on touch down
 * and returns to 1.0 on up or cancel, only while the layout is clickable. All touch handling is
 * still passed to LinearLayout.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ClickableLinearLayout extends LinearLayout {

    public ClickableLinearLayout(Context context) {
        super(context);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isClickable becomes true once a click listener is set, so press feedback follows whether
        // the layout is clickable.
        if (this.isClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                // Both end states restore full opacity, so a press that slides off the view does
                // not leave it dimmed.
                case MotionEvent.ACTION_CANCEL:
                    this.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
        }

        // Returning the parent's result keeps click and long-click handling unchanged.
        return super.onTouchEvent(event);
    }
}
