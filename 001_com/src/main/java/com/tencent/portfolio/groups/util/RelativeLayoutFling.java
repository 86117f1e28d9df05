/*
 * Passes touch events to its children but turns slow vertical moves into up events. A
 * VelocityTracker is kept across a gesture. Each move measures the Y velocity of the first pointer
 * in pixels per second, capped at the system's scaled fling maximum. Only moves faster than 30
 * reach the children unchanged.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;

public class RelativeLayoutFling  extends RelativeLayout {
    private int activePointerId;

    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;


    public RelativeLayoutFling(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxFlingVelocity(context);
    }

    public RelativeLayoutFling(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxFlingVelocity(context);
    }

    private void initMaxFlingVelocity(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        final int action = e.getAction();
        // The sample is added before the switch, so on ACTION_DOWN it goes into a tracker that is
        // then recycled, and the next event obtains a fresh one.
        velocityTracker.addMovement(e);
        // Pointer-down and pointer-up actions match no case and pass through unchanged.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                recycleVelocityTracker();
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocityY = velocityTracker.getYVelocity(activePointerId);
                // At velocity 40 the move is passed on as is; at 20 it falls through into the up
                // case.
                if(Math.abs(velocityY) > 30){
                    return super.dispatchTouchEvent(e);
                }
            }
            // 速度不大于阈值时按抬起处理
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                // The tracker is recycled only on a real up, so slow moves keep their samples.
                if (action == MotionEvent.ACTION_UP) {
                    recycleVelocityTracker();
                } else {
                    // A slow move goes on to the children as an up.
                    e.setAction(MotionEvent.ACTION_UP);
                }
                // The event object passed in is itself changed, so code that sees it after this
                // dispatch sees an up rather than a move.
                break;
            case MotionEvent.ACTION_CANCEL: {
                recycleVelocityTracker();
                break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
