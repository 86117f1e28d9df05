/*
 * An icon-font text view that dims to half opacity while it is pressed. It restores full opacity
 * when the touch ends or is cancelled, but only while the view is clickable.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickableIconfont extends IconfontTextView {

    public ClickableIconfont(Context context) {
        super(context,null);
    }

    public ClickableIconfont(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ClickableIconfont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that is not clickable keeps its alpha, so disabled icons show no press feedback.
        if (this.isClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
        }

        // The parent still gets every event, so click handling works as usual.
        return super.onTouchEvent(event);
    }
}
