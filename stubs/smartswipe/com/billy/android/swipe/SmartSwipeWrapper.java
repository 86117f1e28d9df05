// Stand-in for SmartSwipe (com.billy.android.swipe): edge swipes on an activity, under the short member names the app calls.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds the content view and hands edge drags to the consumers that enable their direction. */
public class SmartSwipeWrapper extends FrameLayout {
    private final List<SwipeConsumer> mConsumers = new ArrayList<>();
    private final int mEdgeSize;
    private final int mTouchSlop;
    private View mContentView;
    private float mDownX;
    private float mDownY;
    private int mDirection = SwipeConsumer.DIRECTION_NONE;
    private boolean mDragging = false;

    public SmartSwipeWrapper(Context context) {
        super(context);
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContentView(View contentView) {
        mContentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return mContentView;
    }

    public SmartSwipeWrapper removeAllConsumers() {
        mConsumers.clear();
        return this;
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumer.attach(this);
        mConsumers.add(consumer);
        return consumer;
    }

    private SwipeConsumer consumerFor(int direction) {
        for (SwipeConsumer consumer : mConsumers) {
            if (consumer.isEnabled(direction)) {
                return consumer;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Only the left and right edges are checked, so a drag from the top or bottom is
                // never taken, unlike SmartSwipe, whose consumers can also enable top and bottom
                // swipes.
                if (mDownX < mEdgeSize && consumerFor(SwipeConsumer.DIRECTION_LEFT) != null) {
                    mDirection = SwipeConsumer.DIRECTION_LEFT;
                } else if (mDownX > getWidth() - mEdgeSize && consumerFor(SwipeConsumer.DIRECTION_RIGHT) != null) {
                    mDirection = SwipeConsumer.DIRECTION_RIGHT;
                } else {
                    mDirection = SwipeConsumer.DIRECTION_NONE;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDirection != SwipeConsumer.DIRECTION_NONE) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    boolean inward = mDirection == SwipeConsumer.DIRECTION_LEFT ? dx > mTouchSlop : -dx > mTouchSlop;
                    if (inward && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        SwipeConsumer consumer = consumerFor(mDirection);
        float distance = Math.max(0, mDirection == SwipeConsumer.DIRECTION_LEFT ? ev.getX() - mDownX : mDownX - ev.getX());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (consumer != null) {
                    consumer.onDrag(mDirection, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (consumer != null) {
                    boolean opened = ev.getActionMasked() == MotionEvent.ACTION_UP && distance > getWidth() * consumer.mRelativeFactor;
                    consumer.onRelease(mDirection, opened);
                }
                return true;
            default:
                return true;
        }
    }
}
