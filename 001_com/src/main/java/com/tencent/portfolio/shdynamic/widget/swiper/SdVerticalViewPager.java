/*
 * Watches each touch gesture in dispatchTouchEvent before the pager sees it, and classifies the
 * gesture once, on its first decisive move. A horizontal drag while the pager is idle fires
 * onSwipeToLeft or onSwipeToRight. A downward drag at the very top of the first page reports
 * pull-down offsets, then a dropped event on release. Both kinds are consumed, so the pager itself
 * does not move; any other gesture passes through to normal pager handling.
 */
package com.tencent.portfolio.shdynamic.widget.swiper;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.portfolio.shdynamic.widget.swiper.event.SdVerticalViewPagerDroppedEvent;
import com.tencent.portfolio.shdynamic.widget.swiper.event.SdVerticalViewPagerPullDownEvent;

/**
 * 竖向 ViewPager：在首页顶部下拉时发送下拉/松手事件，横向滑动时发送左右滑事件。
 */
public class SdVerticalViewPager extends SdVerticalViewPagerBase {
    /**
     * A gesture stays in INIT until it is classified, then keeps one of the other three states
     * until the finger lifts or the gesture is cancelled. STATE_HIPPY_NESTED marks an upward drag
     * at the top, so later moves cannot reclassify it.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_PULLDOWN = 1;
    private static final int STATE_NATIVE_NESTED = 2;
    private static final int STATE_HIPPY_NESTED = 3;

    private float downX;
    private float downY;

    private int swipeState;

    private SdVerticalViewPagerPullDownEvent pullDownEvent = new SdVerticalViewPagerPullDownEvent(this);
    private SdVerticalViewPagerDroppedEvent droppedEvent = new SdVerticalViewPagerDroppedEvent(this);

    /**
     * This class keeps its own dispatcher reference, so these overrides never use the field in the
     * base class.
     */
    private NativeGestureDispatcher gestureDispatcher2;

    public SdVerticalViewPager(Context context) {
        super(context);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher2;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {
        gestureDispatcher2 = gestureDispatcher;
    }

    /**
     * True only on page 0 with no vertical scroll offset; every other page counts as not at the
     * top.
     */
    private boolean isAtTop() {
        int child = getCurrentItem();
        if (child == 0) {
            return getScrollY() == 0;
        }
        return false;
    }

    private boolean isIdle() {
        // 0: idle scroll state
        return mScrollState == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // getAction is not masked, so multi-pointer actions carry a pointer index, fall to the
        // default branch and go straight to the pager.
        int action = e.getAction();
        boolean isHandled;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                swipeState = STATE_INIT;
                isHandled = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipeState == STATE_PULLDOWN) {
                    droppedEvent.sendPosition(getCurrentItem());
                }
                isHandled = swipeState == STATE_PULLDOWN ||
                        swipeState == STATE_NATIVE_NESTED;
                swipeState = STATE_INIT;
                break;
            case MotionEvent.ACTION_MOVE:
                float absXDiff = Math.abs(e.getX() - downX);
                float absYDiff = Math.abs(e.getY() - downY);
                float xDiff = e.getX() - downX;
                float yDiff = e.getY() - downY;
                if (swipeState == STATE_INIT) {
                    if (absXDiff >= absYDiff) {
                        // The move must exceed 15 px and begin while the pager is idle. A smaller
                        // move leaves the state at INIT, so later moves are checked again.
                        if (isIdle() && absXDiff > 15) {
                            swipeState = STATE_NATIVE_NESTED;
                            if (xDiff > 0) {
                                sendSwipeToRight();
                            } else {
                                sendSwipeToLeft();
                            }
                        }
                    } else if (isAtTop()) {
                        // This is reached only when vertical movement dominates at the top of page
                        // 0. Anywhere else, a vertical drag stays in INIT and goes to the pager.
                        if (yDiff > 0) {
                            swipeState = STATE_PULLDOWN;
                        } else {
                            swipeState = STATE_HIPPY_NESTED;
                        }
                    }
                }
                if (swipeState == STATE_PULLDOWN) {
                    // The offset is a third of the finger's travel; for example, 90 px down sends
                    // 30.
                    pullDownEvent.sendOffset((e.getY() - downY) / 3);
                }
                isHandled = swipeState == STATE_PULLDOWN ||
                        swipeState == STATE_NATIVE_NESTED;
                break;
            default:
                isHandled = false;
                break;
        }
        // Returning true without calling super keeps pull-down and horizontal-swipe gestures from
        // scrolling the pager.
        return isHandled || super.dispatchTouchEvent(e);
    }

    private void sendSwipeToLeft() {
        final HippyViewEvent event =
                new HippyViewEvent("onSwipeToLeft");
        event.send(this, new HippyMap());
    }

    private void sendSwipeToRight() {
        final HippyViewEvent event =
                new HippyViewEvent("onSwipeToRight");
        event.send(this, new HippyMap());
    }
}
