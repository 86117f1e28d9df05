/*
 * FrameLayout that lets an optional GestureDetector observe every touch event before normal
 * dispatch, without taking events away from children.
 */
package com.tencent.portfolio.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NewGestureLayout extends FrameLayout {
    private GestureDetector gestureDetector;

    public NewGestureLayout(Context context) {
        super(context);
    }

    public NewGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewGestureLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector's return value is ignored, so each event still reaches
            // super.dispatchTouchEvent; the detector only watches.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Until this is called, or after it is called with null, touches pass through with no
     * detector.
     */
    public void setmGest(GestureDetector detector) {
        this.gestureDetector = detector;
    }
}
