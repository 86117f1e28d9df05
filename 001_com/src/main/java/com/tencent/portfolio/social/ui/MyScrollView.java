/*
 * ScrollView that reports scroll position, a three-value scroll state, and reaching the top or
 * bottom to registered listeners. The state becomes 1 when a drag starts, read by reflection from
 * the framework's drag flag, and 2 when fling runs. It returns to 0 when a drag ends without a
 * fling, or when onDraw sees the position stop changing. Top and bottom arrivals are detected in
 * onDraw by comparing against the previous frame.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class MyScrollView extends ScrollView {
    /**
     * Bottom state from the previous onDraw, so onScrollToBottom fires once per arrival rather
     * than on every frame.
     */
    private boolean atBottom;
    private ArrayList<OnMyScrollListener> listeners = new ArrayList<>();
    private int lastScrollY;
    /**
     * 0 after a reset, 1 while dragging, 2 after fling. Every change is pushed to all listeners.
     */
    private int scrollState;

    public interface OnMyScrollListener {
        void onScrollStateChanged(MyScrollView myScrollView, int i);

        void onScrollToBottom();

        void onScrollToTop();

        void onScrolled(MyScrollView myScrollView, int i);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listeners = new ArrayList<>();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // android.widget.ScrollView
    public boolean onTouchEvent(MotionEvent ev) {
        // The drag flag is sampled before and after super.onTouchEvent so a drag that starts
        // within this event is caught.
        boolean previousState = getDragState();
        boolean result = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Iterator<OnMyScrollListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onScrolled(this, getScrollY());
            }
        }
        // If fling ran during super.onTouchEvent, the state is already 2, this reset is skipped,
        // and onDraw ends the fling later.
        if ((ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) && this.scrollState == 1) {
            this.scrollState = 0;
            Iterator<OnMyScrollListener> it2 = this.listeners.iterator();
            while (it2.hasNext()) {
                it2.next().onScrollStateChanged(this, this.scrollState);
            }
        }
        boolean currentState = getDragState();
        if (!previousState && currentState) {
            this.scrollState = 1;
            Iterator<OnMyScrollListener> it3 = this.listeners.iterator();
            while (it3.hasNext()) {
                it3.next().onScrollStateChanged(this, this.scrollState);
            }
        }
        return result;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fling counts as ended when the position is unchanged since the last frame while away
        // from the top.
        if (this.lastScrollY == getScrollY() && getScrollY() > 0 && this.scrollState == 2) {
            this.scrollState = 0;
            Iterator<OnMyScrollListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onScrollStateChanged(this, this.scrollState);
            }
        }
        // At the top on two frames in a row with a non-zero state, listeners get state 0 and then
        // onScrollToTop. This also ends flings that stop at 0, which the check above excludes.
        if (getScrollY() == 0 && this.lastScrollY == 0 && this.scrollState != 0) {
            this.scrollState = 0;
            Iterator<OnMyScrollListener> it2 = this.listeners.iterator();
            while (it2.hasNext()) {
                OnMyScrollListener l = it2.next();
                l.onScrollStateChanged(this, this.scrollState);
                l.onScrollToTop();
            }
        }
        this.lastScrollY = getScrollY();
        if (isAtBottom() && !this.atBottom) {
            Iterator<OnMyScrollListener> it3 = this.listeners.iterator();
            while (it3.hasNext()) {
                it3.next().onScrollToBottom();
            }
        }
        this.atBottom = isAtBottom();
    }

    @Override // android.widget.ScrollView
    public void fling(int velocityY) {
        super.fling(velocityY);
        if (getChildCount() > 0) {
            this.scrollState = 2;
            Iterator<OnMyScrollListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onScrollStateChanged(this, this.scrollState);
            }
        }
    }

    /**
     * Needs a child at index 0 with FrameLayout params. The view is at the bottom when its height
     * minus padding, plus scrollY, equals the child's height. For example, a 1000px view with no
     * padding over a 3000px child reaches the bottom at scrollY 2000. From target SDK 23 the
     * child's vertical margins count as padding too.
     */
    private boolean isAtBottom() {
        int padding;
        int targetSdkVersion = getContext().getApplicationInfo().targetSdkVersion;
        View child = getChildAt(0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
        if (targetSdkVersion >= 23) {
            padding = getPaddingTop() + getPaddingBottom() + layoutParams.topMargin + layoutParams.bottomMargin;
        } else {
            padding = getPaddingTop() + getPaddingBottom();
        }
        if (getMeasuredHeight() - padding + getScrollY() == child.getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Looks up ScrollView's private mIsBeingDragged field on each call. If that fails it logs and
     * returns false, so no drag-start events are sent.
     */
    private boolean getDragState() {
        try {
            Field field = ScrollView.class.getDeclaredField("mIsBeingDragged");
            field.setAccessible(true);
            return field.getBoolean(this);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null listener throws IllegalArgumentException, and a listener already registered is not
     * added twice.
     */
    public void addScrollListener(OnMyScrollListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("invalid listener");
        } else if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
}
