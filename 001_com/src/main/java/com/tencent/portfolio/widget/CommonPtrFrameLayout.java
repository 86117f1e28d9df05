/*
 * Makes a pull-down refresh start only when three conditions hold. A caller-set outer switch must
 * allow it. The current gesture must move mostly downward beyond the touch slop, which
 * dispatchTouchEvent tracks. The library check must find the content able to be pulled down.
 * dispatchTouchEvent updates the gesture flag before passing the event to
 * super.dispatchTouchEvent, so the handler's checkCanDoRefresh sees the value for the current
 * gesture. Each setOnRefreshListener overload installs a PtrHandler that combines these tests and
 * forwards the start of a refresh to the stored listener.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 支援outer滚动处理的PtrFrameLayout
 */

public class CommonPtrFrameLayout extends PtrFrameLayout {
    /**
     * Position of the latest ACTION_DOWN in this view's coordinates, truncated to int; each move
     * is measured against it.
     */
    private Point lastTouchPoint = new Point();
    /**
     * Cleared on every ACTION_DOWN and set once a qualifying move is seen; it then stays true
     * until the next down.
     */
    private boolean isTouchAllowRefresh = false;
    /**
     * Caller-controlled veto; while false, no gesture can start a refresh. Defaults to allowing
     * refresh.
     */
    private boolean isOuterAllowRefresh = true;
    /**
     * Minimum vertical travel in pixels, scaled to the display, before a move counts as a pull.
     */
    private int mTouchSlop;
    private OnRefreshListener mListener;

    public CommonPtrFrameLayout(Context context) {
        this(context, null);
    }

    public CommonPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fixed tuning is applied on every construction path, since the two shorter constructors
        // chain into this one.
        configParam(context);
    }

    private void configParam(Context context) {
        setDurationToCloseHeader(400);
        setResistance(2.0f);
        // A ratio of 1.0 means the header must be pulled out by its full height before releasing
        // triggers a refresh.
        setRatioOfHeaderHeightToRefresh(1.0f);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public void setOuterAllowRefresh(boolean outerAllowRefresh) {
        isOuterAllowRefresh = outerAllowRefresh;
    }

    /**
     * Replaces any previously installed handler. The listener is read from the field when a
     * refresh begins, so the last listener passed to either overload is the one called.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        mListener = listener;
        super.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean result = false;
                // All three tests must pass; the library test checks content, the whole child of
                // the frame.
                result = isOuterAllowRefresh &&
                        isTouchAllowRefresh &&
                        PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                return result;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mListener != null) {
                    mListener.onRefresh(frame);
                }
            }
        });
    }

    /**
     * Variant for content that wraps the scrolling view. The pull test is made against realView
     * instead of content.
     */
    public void setOnRefreshListener(final OnRefreshListener listener, final View realView) {
        mListener = listener;
        super.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean result = false;

                // Returns false when content is not a ViewGroup or realView is not one of its
                // direct children; deeper descendants are not searched.
                if (content instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) content;
                    int count = viewGroup.getChildCount();

                    for (int i = 0; i < count; i++) {
                        View view = viewGroup.getChildAt(i);
                        if (view == realView) {
                            result = isOuterAllowRefresh &&
                                    isTouchAllowRefresh &&
                                    PtrDefaultHandler.checkContentCanBePulledDown(frame, realView, header);
                            break;
                        }
                    }

                }

                return result;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mListener != null) {
                    mListener.onRefresh(frame);
                }
            }
        });
    }


    /**
     * An IllegalArgumentException from the parent's intercept is printed and treated as "do not
     * intercept", so the event goes on to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        try {
            // Compares the raw action value, so multi-pointer actions carrying a pointer index
            // match neither case and pass straight to super.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastTouchPoint.x = (int) ev.getX();
                    lastTouchPoint.y = (int) ev.getY();
                    // Reset here so permission from the previous gesture cannot let a new one
                    // start a refresh.
                    isTouchAllowRefresh = false;
                }
                break;
                // Example: down at (100,200), move to (110,240): dy 40 exceeds |dx| 10 and, with a
                // slop of 24, exceeds the slop, so the flag becomes true. Any upward move fails
                // the first test.
                case MotionEvent.ACTION_MOVE: {
                    /**
                     * 当竖直方向滑动令牌 才开始refresh
                     */
                    if (ev.getY() - lastTouchPoint.y > Math.abs(ev.getX() - lastTouchPoint.x)
                            && Math.abs(ev.getY() - lastTouchPoint.y) > mTouchSlop) {
                        isTouchAllowRefresh = true;
                    }
                }
                break;
            }

            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called from the installed handler's onRefreshBegin with the frame that started refreshing.
     */
    public interface OnRefreshListener {
        /**
         * This method will be invoke when the {@link in.srain.cube.views.ptr.PtrFrameLayout} is refreshing.
         *
         * @param frame
         */
        public void onRefresh(PtrFrameLayout frame);
    }
}
