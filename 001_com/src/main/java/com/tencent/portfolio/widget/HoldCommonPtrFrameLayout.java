/*
 * Passes each touch event to an optional drawer GestureDetector before normal dispatch to the
 * pull-to-refresh layout. With a detector set, it always reports the event as handled, so it keeps
 * receiving the rest of each gesture whatever its children do.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class HoldCommonPtrFrameLayout extends CommonPtrFrameLayout {
    private GestureDetector mDrawerDetector;

    public HoldCommonPtrFrameLayout(Context context) {
        super(context);
    }

    public HoldCommonPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldCommonPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawerDetector(GestureDetector detector) {
        this.mDrawerDetector = detector;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.mDrawerDetector != null) {
            this.mDrawerDetector.onTouchEvent(event);
            // The parent still dispatches the event, so pull-to-refresh and the children keep
            // working. Its result is discarded.
            super.dispatchTouchEvent(event);
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
