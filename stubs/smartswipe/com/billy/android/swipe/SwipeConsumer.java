// Stand-in for SmartSwipe (com.billy.android.swipe): edge swipes on an activity, under the short member names the app calls.
package com.billy.android.swipe;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the swipes of the directions it enables; opens when a swipe is released past the open
 * distance (the relative factor of the wrapper's width, a third unless set).
 */
public class SwipeConsumer {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    protected SmartSwipeWrapper mWrapper;
    protected int mEnabledDirections = DIRECTION_NONE;
    protected float mRelativeFactor = 1 / 3.0f;
    private final List<SimpleSwipeListener> mListeners = new ArrayList<>();

    void attach(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
    }

    /** Enables swiping in from the left edge. */
    public SwipeConsumer w() {
        mEnabledDirections |= DIRECTION_LEFT;
        return this;
    }

    /** Enables swiping in from the right edge. */
    public SwipeConsumer x() {
        mEnabledDirections |= DIRECTION_RIGHT;
        return this;
    }

    /** The open distance as a part of the width. */
    public SwipeConsumer b(float relativeFactor) {
        mRelativeFactor = relativeFactor;
        return this;
    }

    public SwipeConsumer b(SimpleSwipeListener listener) {
        mListeners.add(listener);
        return this;
    }

    /** This consumer as the given type. */
    public <T extends SwipeConsumer> T a(Class<T> type) {
        return type.cast(this);
    }

    boolean isEnabled(int direction) {
        return (mEnabledDirections & direction) != 0;
    }

    /** Follows the drag: distance is how far the finger moved from the edge. */
    protected void onDrag(int direction, float distance) {
    }

    protected void onRelease(int direction, boolean opened) {
        if (opened) {
            onOpened(direction);
            for (SimpleSwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onSwipeOpened(mWrapper, this, direction);
            }
        }
    }

    protected void onOpened(int direction) {
    }
}
