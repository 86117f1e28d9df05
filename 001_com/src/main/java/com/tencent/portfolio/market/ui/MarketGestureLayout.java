/*
 * Lets an externally supplied GestureDetector observe every touch event reaching this layout,
 * without changing how the events are dispatched to its children. Installing a detector through
 * setGest enables this observation, and passing null turns it off.
 */
package com.tencent.portfolio.market.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MarketGestureLayout extends FrameLayout {

   private GestureDetector gestureDetector;

    public MarketGestureLayout(Context context) {
        super(context);
    }

    public MarketGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarketGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MarketGestureLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's return value is ignored, so it can only observe events. Consuming or
        // cancelling them is left to the normal dispatch that follows.
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setGest(GestureDetector gest) {
        this.gestureDetector = gest;
    }
}
