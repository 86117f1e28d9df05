/*
 * A LinearLayout that lets a vertical drag collapse or reveal a header child (resource id
 * "sticky_header") above a content child ("sticky_content"). In SlideOut style the whole view is
 * moved up by a negative top margin, down to -maxTopMargin. In SlideIn style the header child's
 * height is changed between minHeaderHeight and originalHeaderHeight. onInterceptTouchEvent takes
 * over a vertical drag once an OnInterceptScrollListener agrees, and onTouchEvent then applies
 * each move's delta. On release, when autoScroll is on, AutoSlidingRunnable finishes the slide in
 * timed steps through the shared handler. The touch code and the runnable share the topMargin,
 * headerHeight, headerStatus and slideDirection fields.
 */
package com.tencent.portfolio.find.personalHomepage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.foundation.utility.QLog;

import java.util.NoSuchElementException;

public class SlideHeaderView extends LinearLayout {
    private ViewGroup.MarginLayoutParams headerLayoutParams;
    /**
     * Equals the slideDirection value 2, which means sliding toward hidden; downDirection below
     * equals 1, toward shown.
     */
    private final int upDirection;
    /**
     * Largest upward shift for SlideOut; -1 means unset, and it then defaults to the header height
     * in initHeaderViews or setOriginalHeaderHeight.
     */
    private int maxTopMargin;
    private StyleType styleType;
    /**
     * lastX/lastY hold the previous pointer position, so each MOVE applies only the distance since
     * the last event.
     */
    private int lastY;
    private int headerHeight;
    /**
     * Full header height and the upper bound in SlideIn; -1 until it is measured or set.
     */
    private int originalHeaderHeight;
    /**
     * Pixels added or removed per animation step.
     */
    private int animationSpeed;
    private View headerView;
    private int touchSlop;
    private int minHeaderHeight;
    private boolean autoScroll;
    /**
     * Working copy of this view's top margin; after updateTopMargin it lies in [-maxTopMargin, 0].
     */
    private int topMargin;
    private int lastX;
    private Handler handler;
    /**
     * downX/downY hold the gesture start; intercept decisions measure from here, not from the last
     * event.
     */
    private int downX;
    private int downY;
    private final int downDirection;
    /**
     * True only once a positive header height has been found, so setHeaderHeight retries
     * initialization until then.
     */
    private boolean headerInitialized;
    private View contentView;
    /**
     * When false, gestures are never intercepted and onTouchEvent swallows events without moving
     * anything.
     */
    private boolean sticky;
    private boolean interceptEnabled;
    private OnChangeHeaderStateListener headerStateListener;
    /**
     * 1 = fully shown, 2 = hidden, 3 = partly shown (only the SlideOut drag path sets 3).
     */
    public int headerStatus;
    private OnInterceptScrollListener interceptScrollListener;
    /**
     * Delay in milliseconds between animation steps.
     */
    private int animationInterval;
    /**
     * 1 slides toward shown, 2 toward hidden; it is read by AutoSlidingRunnable.
     */
    public int slideDirection;

    /**
     * Defaults: header shown, SlideOut style, 20 px steps every 10 ms, sticky on. The -1 heights
     * are "not set" markers that initHeaderViews replaces.
     */
    public SlideHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        downDirection = 1;
        upDirection = 2;
        headerStatus = 1;
        styleType = StyleType.SlideOut;
        originalHeaderHeight = -1;
        lastX = 0;
        this.lastY = 0;
        downX = 0;
        downY = 0;
        sticky = true;
        headerInitialized = false;
        interceptEnabled = true;
        autoScroll = false;
        maxTopMargin = -1;
        animationSpeed = 20;
        animationInterval = 10;
        // A no-argument Handler binds to the looper of the constructing thread. Message 100 copies
        // topMargin into this view's layout params, and 101 copies headerHeight into the header
        // child's height, so each animation step's layout change runs as a separate queued
        // message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        headerLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                        headerLayoutParams.topMargin = topMargin;
                        setLayoutParams(headerLayoutParams);
                        break;
                    case 101:
                        if (headerView != null && headerView.getLayoutParams() != null) {
                            headerView.getLayoutParams().height = headerHeight;
                            headerView.requestLayout();
                        } else {
                            Log.e("SlideHeaderView", "null LayoutParams when setHeaderHeight");
                        }
                        break;
                }
            }
        };
    }

    /**
     * Same defaults and handler as the three-argument constructor; any change there has to be
     * repeated here and in the one-argument constructor.
     */
    public SlideHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        downDirection = 1;
        upDirection = 2;
        headerStatus = 1;
        styleType = StyleType.SlideOut;
        originalHeaderHeight = -1;
        lastX = 0;
        this.lastY = 0;
        downX = 0;
        downY = 0;
        sticky = true;
        headerInitialized = false;
        interceptEnabled = true;
        autoScroll = false;
        maxTopMargin = -1;
        animationSpeed = 20;
        animationInterval = 10;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        headerLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                        headerLayoutParams.topMargin = topMargin;
                        setLayoutParams(headerLayoutParams);
                        break;
                    case 101:
                        if (headerView != null && headerView.getLayoutParams() != null) {
                            headerView.getLayoutParams().height = headerHeight;
                            headerView.requestLayout();
                        } else {
                            Log.e("SlideHeaderView", "null LayoutParams when setHeaderHeight");
                        }
                        break;
                }
            }
        };
    }

    /**
     * Same defaults and handler as the other two constructors.
     */
    public SlideHeaderView(Context context) {
        super(context);
        downDirection = 1;
        upDirection = 2;
        headerStatus = 1;
        styleType = StyleType.SlideOut;
        originalHeaderHeight = -1;
        lastX = 0;
        this.lastY = 0;
        downX = 0;
        downY = 0;
        sticky = true;
        headerInitialized = false;
        interceptEnabled = true;
        autoScroll = false;
        maxTopMargin = -1;
        animationSpeed = 20;
        animationInterval = 10;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        headerLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                        headerLayoutParams.topMargin = topMargin;
                        setLayoutParams(headerLayoutParams);
                        break;
                    case 101:
                        if (headerView != null && headerView.getLayoutParams() != null) {
                            headerView.getLayoutParams().height = headerHeight;
                            headerView.requestLayout();
                        } else {
                            Log.e("SlideHeaderView", "null LayoutParams when setHeaderHeight");
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Initialization waits for window focus so the header has a measured height. It runs only
        // while either child is still missing, so later focus changes do not re-measure.
        if (hasFocus && (headerView == null || contentView == null)) {
            this.initHeaderViews();
        }

    }

    /**
     * Resolves both child views and derives the heights and the touch slop. Throws
     * NoSuchElementException when either id name is absent from the package resources, because
     * getIdentifier returns 0 for an unknown name.
     */
    private void initHeaderViews() {
        int headerId = this.getResources().getIdentifier("sticky_header",
                "id", this.getContext().getPackageName());
        int contentId = this.getResources().getIdentifier("sticky_content",
                "id", this.getContext().getPackageName());
        if (headerId == 0 || contentId == 0) {
            throw new NoSuchElementException("Did your view with id \"sticky_header\" or \"sticky_content\" exists?");
        } else {
            this.headerView = this.findViewById(headerId);
            this.contentView = this.findViewById(contentId);
            QLog.dd("sticky", "计算header的高度");
            // A positive value given earlier through setOriginalHeaderHeight wins over the
            // measured height.
            if (this.originalHeaderHeight <= 0) {
                this.originalHeaderHeight = this.headerView.getMeasuredHeight();
            }

            this.headerHeight = this.originalHeaderHeight;
            // maxTopMargin falls back to the full header height, so SlideOut can push the header
            // completely off the top.
            if (this.maxTopMargin < 0) {
                this.maxTopMargin = this.headerHeight;
            }

            this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
            // A header measured at 0 leaves this false, so a later setHeaderHeight measures again.
            if (this.headerHeight > 0) {
                this.headerInitialized = true;
            }

            Log.d("SlideHeaderView", "mTouchSlop = " + this.touchSlop + "mHeaderHeight = " + this.headerHeight);
        }
    }

    public void setOnInterceptScrollListener(OnInterceptScrollListener listener) {
        this.interceptScrollListener = listener;
    }

    public void setOnChangeHeaderStateListener(OnChangeHeaderStateListener listener) {
        this.headerStateListener = listener;
    }

    public void setAnimationSpeed(int speed) {
        this.animationSpeed = speed;
    }

    public void setAnimationInterval(int interval) {
        this.animationInterval = interval;
    }

    /**
     * Only takes effect over the header-height default if called before initialization or
     * setOriginalHeaderHeight, because both fill it only while it is negative.
     */
    public void setMaxTopMargin(int maxTopMargin) {
        this.maxTopMargin = maxTopMargin;
    }

    public void setMinHeaderHeight(int height) {
        this.minHeaderHeight = height;
    }

    public void setStyleType(StyleType type) {
        this.styleType = type;
    }

    public void setAutoScroll(boolean auto) {
        this.autoScroll = auto;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example with touchSlop 8: DOWN at y=500, then MOVE at y=480 with x moved 5. deltaY is
        // -20, mostly vertical and past -8, so isInterceptScrollUpward is asked.
        boolean intercept = false;
        int x = this.getTouchX(ev);
        int y = this.getTouchY(ev);
        Log.d("SlideHeaderView", "onInterceptTouchEvent-->y = " + y);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.lastX = x;
                this.lastY = y;
                Log.d("SlideHeaderView", "onInterceptTouchEvent-->mLastY = " + this.lastY);
                break;
            case MotionEvent.ACTION_UP:
                // Reset on release so a stale start point cannot feed the next gesture's deltas.
                this.downX = this.downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - this.downX;
                int deltaY = y - this.downY;
                // Horizontal-dominant moves are never taken, which leaves horizontal scrolling to
                // the children.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY <= -this.touchSlop) {
                        if (this.interceptScrollListener != null &&
                                this.interceptScrollListener.isInterceptScrollUpward(ev)) {
                            intercept = true;
                        }
                    } else if (deltaY >= this.touchSlop) {
                        if (this.interceptScrollListener != null &&
                                this.interceptScrollListener.isInterceptScrollDownward(ev)) {
                            intercept = true;
                        }
                    }
                }
        }

        Log.d("SlideHeaderView", "intercepted=" + intercept);
        // Even when the listener agrees, nothing is taken while sticky is off.
        return intercept && this.sticky;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.sticky) {
            // Consumes the event without moving, so a non-sticky header stays where it is.
            return true;
        } else {
            int x = this.getTouchX(event);
            int y = this.getTouchY(event);
            Log.d("SlideHeaderView", "onTouchEvent-->y = " + y);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Starts the drag from the margin actually applied, which may have been
                    // changed by an animation or updateTopMargin.
                    this.topMargin = ((ViewGroup.MarginLayoutParams) this.getLayoutParams()).topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    // Chooses the side of the halfway mark. Example with originalHeaderHeight 200
                    // in SlideOut: a topMargin of -80 gives |−80| = 80 ≤ 100, direction 1, and the
                    // header slides back fully; -150 gives direction 2 and it hides.
                    if (this.autoScroll) {
                        if (this.styleType == StyleType.SlideIn) {
                            // SlideIn compares the remaining height instead: 90 ≤ 100 collapses
                            // (direction 2), while 120 expands (direction 1).
                            if (this.headerHeight <= (double) this.originalHeaderHeight * 0.5D) {
                                this.slideDirection = 2;
                            } else {
                                this.slideDirection = 1;
                            }

                            this.post(new AutoSlidingRunnable());
                        } else if (this.styleType == StyleType.SlideOut) {
                            if (Math.abs(this.topMargin) <= (double) this.originalHeaderHeight * 0.5D) {
                                this.slideDirection = 1;
                            } else {
                                this.slideDirection = 2;
                            }

                            this.post(new AutoSlidingRunnable());
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After an intercept this view may get no ACTION_DOWN of its own. lastY then
                    // still holds the intercepted DOWN position, so the first applied delta spans
                    // the drag since the finger went down.
                    int deltaX = x - this.lastX;
                    int deltaY = y - this.lastY;
                    Log.d("SlideHeaderView", "onTouchEvent-->deltaY = " + deltaY);
                    if (this.styleType == StyleType.SlideIn) {
                        // setHeaderHeight clamps the value and writes the clamped result back to
                        // headerHeight.
                        this.headerHeight += deltaY;
                        this.setHeaderHeight(this.headerHeight);
                    } else if (this.styleType == StyleType.SlideOut) {
                        // Dragging down (positive delta) raises the margin toward 0;
                        // updateTopMargin clamps it and applies it.
                        this.topMargin += deltaY;
                        this.updateTopMargin();
                        Log.d("SlideHeaderView", "onTouchEvent-->ACTION_MOVE-->mTopMargin = " + this.topMargin);
                    }
            }

            this.lastX = x;
            this.lastY = y;
            return true;
        }
    }

    /**
     * SlideOut moves this view itself, so view-relative coordinates would shift with each margin
     * change; raw screen coordinates keep the deltas stable. SlideIn only resizes a child, so
     * relative coordinates work there.
     */
    private int getTouchX(MotionEvent event) {
        if (this.styleType == StyleType.SlideIn) {
            return (int) event.getX();
        } else {
            return this.styleType == StyleType.SlideOut ? (int) event.getRawX() : 0;
        }
    }

    private int getTouchY(MotionEvent event) {
        if (this.styleType == StyleType.SlideIn) {
            return (int) event.getY();
        } else {
            return this.styleType == StyleType.SlideOut ? (int) event.getRawY() : 0;
        }
    }

    /**
     * Sets the full header height directly, so initHeaderViews skips measuring; it also seeds
     * maxTopMargin when that is still unset.
     */
    public void setOriginalHeaderHeight(int originalHeaderHeight) {
        this.originalHeaderHeight = originalHeaderHeight;
        if (this.maxTopMargin < 0) {
            this.maxTopMargin = this.originalHeaderHeight;
        }

    }

    /**
     * Clamps, updates the status, notifies the listener and applies the margin. Example with
     * maxTopMargin 200: -230 becomes -200 (status 2, hidden), 15 becomes 0 (status 1), and -50
     * stays (status 3). The listener fires on every call, so it is called for each drag move.
     */
    public void updateTopMargin() {
        if (this.topMargin < -this.maxTopMargin) {
            this.topMargin = -this.maxTopMargin;
        } else if (this.topMargin > 0) {
            this.topMargin = 0;
        }

        if (this.topMargin == -this.maxTopMargin) {
            this.headerStatus = 2;
            if (this.headerStateListener != null) {
                this.headerStateListener.onHeaderHidden();
            }
        } else if (this.topMargin == 0) {
            this.headerStatus = 1;
            if (this.headerStateListener != null) {
                this.headerStateListener.onHeaderShown();
            }
        } else {
            // A partly visible header still counts as shown for the listener.
            this.headerStatus = 3;
            if (this.headerStateListener != null) {
                this.headerStateListener.onHeaderShown();
            }
        }

        this.headerLayoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        this.headerLayoutParams.topMargin = this.topMargin;
        this.setLayoutParams(this.headerLayoutParams);
    }

    public int getHeaderHeight() {
        return this.headerHeight;
    }

    /**
     * Clamps the request to [minHeaderHeight, originalHeaderHeight]. Example with min 40 and
     * original 200: 250 gives 200 (shown), 30 gives 40 (hidden), and 120 stays 120 (shown).
     */
    public void setHeaderHeight(int headerHeight) {
        if (!this.headerInitialized) {
            this.initHeaderViews();
        }

        int desiredHeight = headerHeight > this.minHeaderHeight ? this.originalHeaderHeight >= headerHeight
                ? headerHeight : this.originalHeaderHeight : this.minHeaderHeight;
        if (desiredHeight == this.minHeaderHeight) {
            this.headerStatus = 2;
            if (this.headerStateListener != null) {
                this.headerStateListener.onHeaderHidden();
            }
        } else {
            this.headerStatus = 1;
            if (this.headerStateListener != null) {
                this.headerStateListener.onHeaderShown();
            }
        }

        // headerHeight changes only when the height could be applied, so the stored value matches
        // what is on screen.
        if (this.headerView != null && this.headerView.getLayoutParams() != null) {
            this.headerView.getLayoutParams().height = desiredHeight;
            this.headerView.requestLayout();
            this.headerHeight = desiredHeight;
        } else {
            Log.e("SlideHeaderView", "null LayoutParams when setHeaderHeight");
        }

    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public int getHeaderStatus() {
        return this.headerStatus;
    }

    /**
     * Direction 1 under either style: SlideOut animates the margin up to 0, and SlideIn grows the
     * header to its original height.
     */
    public void autoSlideDown() {
        this.slideDirection = 1;
        this.post(new AutoSlidingRunnable());
    }

    /**
     * Called with the status each time it is evaluated, not only when it changes.
     */
    public interface OnChangeHeaderStateListener {
        void onHeaderShown();

        void onHeaderHidden();
    }

    /**
     * Returning true lets this view take over a vertical drag in that direction. With no listener
     * set, nothing is intercepted.
     */
    public interface OnInterceptScrollListener {
        boolean isInterceptScrollUpward(MotionEvent event);

        boolean isInterceptScrollDownward(MotionEvent event);
    }

    /**
     * SlideOut shifts the whole view with a negative top margin; SlideIn shrinks the header
     * child's height.
     */
    public static enum StyleType {
        SlideOut,
        SlideIn;

        private StyleType() {
        }
    }

    /**
     * Each run moves one animationSpeed step, queues the layout update through the handler and
     * reposts itself after animationInterval ms. It returns without reposting once the limit is
     * reached, after setting the final status.
     */
    private class AutoSlidingRunnable implements Runnable {
        public AutoSlidingRunnable() {

        }

        public void run() {
            switch (SlideHeaderView.this.styleType) {
                case SlideOut:
                    // Example with topMargin -150 and speed 20: -130, -110, … -10, then +10 is
                    // clamped to 0 on the eighth run, which ends the animation as shown.
                    if (SlideHeaderView.this.slideDirection == 1) {
                        SlideHeaderView.this.topMargin += SlideHeaderView.this.animationSpeed;
                        Log.d("SlideHeaderView", "向下滑动: topMargin = " + SlideHeaderView.this.topMargin);
                        if (SlideHeaderView.this.topMargin >= 0) {
                            SlideHeaderView.this.topMargin = 0;
                            SlideHeaderView.this.handler.sendEmptyMessage(100);
                            SlideHeaderView.this.headerStatus = 1;
                            if (SlideHeaderView.this.headerStateListener != null) {
                                SlideHeaderView.this.headerStateListener.onHeaderShown();
                            }

                            return;
                        }

                        SlideHeaderView.this.handler.sendEmptyMessage(100);
                    } else if (SlideHeaderView.this.slideDirection == 2) {
                        SlideHeaderView.this.topMargin -= SlideHeaderView.this.animationSpeed;
                        Log.d("SlideHeaderView", "向上滑动: topMargin = " + SlideHeaderView.this.topMargin);
                        // The lower bound is -maxTopMargin, the same limit updateTopMargin
                        // enforces.
                        if (SlideHeaderView.this.topMargin <= -SlideHeaderView.this.maxTopMargin) {
                            SlideHeaderView.this.topMargin = -SlideHeaderView.this.maxTopMargin;
                            SlideHeaderView.this.handler.sendEmptyMessage(100);
                            SlideHeaderView.this.headerStatus = 2;
                            if (SlideHeaderView.this.headerStateListener != null) {
                                SlideHeaderView.this.headerStateListener.onHeaderHidden();
                            }

                            return;
                        }

                        SlideHeaderView.this.handler.sendEmptyMessage(100);
                    }

                    SlideHeaderView.this.postDelayed(this, SlideHeaderView.this.animationInterval);
                    break;
                case SlideIn:
                    // Example with originalHeaderHeight 200, height 150 and speed 20: 170, 190,
                    // then 210 is clamped to 200. Message 101 writes the height straight to the
                    // child, skipping setHeaderHeight's clamp, so this runnable does its own
                    // clamping.
                    if (SlideHeaderView.this.slideDirection == 1) {
                        SlideHeaderView.this.headerHeight += SlideHeaderView.this.animationSpeed;
                        Log.d("SlideHeaderView", "向下滑动: mHeaderHeight = " + SlideHeaderView.this.headerHeight);
                        if (SlideHeaderView.this.headerHeight >= SlideHeaderView.this.originalHeaderHeight) {
                            SlideHeaderView.this.headerHeight = SlideHeaderView.this.originalHeaderHeight;
                            SlideHeaderView.this.handler.sendEmptyMessage(101);
                            SlideHeaderView.this.headerStatus = 1;
                            if (SlideHeaderView.this.headerStateListener != null) {
                                SlideHeaderView.this.headerStateListener.onHeaderShown();
                            }

                            return;
                        }

                        SlideHeaderView.this.handler.sendEmptyMessage(101);
                    } else if (SlideHeaderView.this.slideDirection == 2) {
                        SlideHeaderView.this.headerHeight -= SlideHeaderView.this.animationSpeed;
                        Log.d("SlideHeaderView", "向上滑动: mHeaderHeight = " + SlideHeaderView.this.headerHeight);
                        // Collapsing stops at minHeaderHeight, which defaults to 0 when never set.
                        if (SlideHeaderView.this.headerHeight <= SlideHeaderView.this.minHeaderHeight) {
                            SlideHeaderView.this.headerHeight = SlideHeaderView.this.minHeaderHeight;
                            SlideHeaderView.this.handler.sendEmptyMessage(101);
                            SlideHeaderView.this.headerStatus = 2;
                            if (SlideHeaderView.this.headerStateListener != null) {
                                SlideHeaderView.this.headerStateListener.onHeaderHidden();
                            }

                            return;
                        }

                        SlideHeaderView.this.handler.sendEmptyMessage(101);
                    }

                    SlideHeaderView.this.postDelayed(this, SlideHeaderView.this.animationInterval);
            }

        }
    }
}
