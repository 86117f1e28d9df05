/*
 * Detects a horizontal swipe from touch events a host view forwards, and reports it as left or
 * right to an IGestureListener. onInterceptTouchEvent stores a copy of the ACTION_DOWN event, and
 * move events from either entry point are measured against it. The first move that travels more
 * than 4 raw units sideways, and further sideways than vertically, fires once per gesture. A
 * vertical drift past 4 ends detection until the next down, and downs outside the top and bottom
 * band never trigger.
 */
package com.tencent.foundation.framework;

import android.view.MotionEvent;

public class TPGestureHelper {
    private static final int PRECISION_OF_RECOGNIZE_GESTURE = 4;
    private boolean mGestureDetectorOn = true;
    /**
     * Copy obtained on ACTION_DOWN and recycled on ACTION_UP; null between gestures.
     */
    private MotionEvent mHackStartEvent = null;
    /**
     * True from ACTION_DOWN until a swipe fires or vertical movement passes the threshold, so each
     * gesture reports at most one swipe.
     */
    private boolean mNeedSpy = false;
    /**
     * The down's raw Y must lie strictly between these two lines; the defaults admit any value
     * from 1 to 9999998.
     */
    private int mGestureTopLine = 0;
    private int mGestureBottomLine = 9999999;
    private IGestureListener mGestureResultListener = null;

    public void setGestureListener(IGestureListener iGestureListener) {
        this.mGestureResultListener = iGestureListener;
    }

    public void setGestureDetectorOn(boolean isOn) {
        this.mGestureDetectorOn = isOn;
    }

    public void setGestureRawTopLine(int top) {
        this.mGestureTopLine = top;
    }

    public void setGestureRawBottomLine(int bottom) {
        this.mGestureBottomLine = bottom;
    }

    private void _onGestureSwiptRight() {
        if (this.mGestureResultListener != null) {
            this.mGestureResultListener.onGestureSwiptRight();
        }
    }

    private void _onGestureSwiptLeft() {
        if (this.mGestureResultListener != null) {
            this.mGestureResultListener.onGestureSwiptLeft();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A disabled helper reports events as consumed without tracking anything.
        if (!this.mGestureDetectorOn) {
            return true;
        }
        // The down-event copy is recycled on UP so it is not leaked.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.mHackStartEvent != null) {
                this.mHackStartEvent.recycle();
                this.mHackStartEvent = null;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            scanMoveEvent(motionEvent);
            return true;
        }
        return true;
    }

    /**
     * Returns true only for the move that recognises a swipe, which by Android's intercept rules
     * moves the rest of the gesture to the host.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.mGestureDetectorOn) {
            return false;
        }
        // The down is never intercepted; it only arms detection and stores the start point.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.mNeedSpy = true;
            this.mHackStartEvent = MotionEvent.obtain(motionEvent);
            return false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            return scanMoveEvent(motionEvent);
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (this.mHackStartEvent != null) {
                    this.mHackStartEvent.recycle();
                    this.mHackStartEvent = null;
                    return false;
                }
                return false;
            }
            return false;
        }
    }

    private boolean scanMoveEvent(MotionEvent motionEvent) {
        // Example: a down at raw (100, 500) and a move to (110, 503) give dx 10 > 4 and 10 > 3, so
        // a right swipe fires. A move to (102, 506) gives dx 2 and dy 6, which ends detection with
        // no swipe.
        if (!this.mNeedSpy || this.mHackStartEvent == null || this.mHackStartEvent.getRawY() >= this.mGestureBottomLine || this.mHackStartEvent.getRawY() <= this.mGestureTopLine) {
            return false;
        }
        float rawX = motionEvent.getRawX() - this.mHackStartEvent.getRawX();
        float abs = Math.abs(motionEvent.getRawY() - this.mHackStartEvent.getRawY());
        if (rawX > 4.0f && rawX > abs) {
            this.mNeedSpy = false;
            _onGestureSwiptRight();
            return true;
        } else if (rawX < -4.0f && (-rawX) > abs) {
            this.mNeedSpy = false;
            _onGestureSwiptLeft();
            return true;
        } else {
            if (abs > 4.0f) {
                this.mNeedSpy = false;
            }
            return false;
        }
    }

    /**
     * Claims every event it receives without acting on it.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    public interface IGestureListener {
        void onGestureSwiptLeft();

        void onGestureSwiptRight();
    }
}
