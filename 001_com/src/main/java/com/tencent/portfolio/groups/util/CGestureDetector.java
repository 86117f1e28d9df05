/*
 * Turns a stream of MotionEvents into tap, show-press, long-press, scroll, fling and double-tap
 * callbacks on listener objects. onTouchEvent is the single entry point. Each event updates a
 * velocity tracker and a set of boolean state flags. Time-based gestures are scheduled as delayed
 * messages 1, 2 and 3 on an inner Handler, which later reads the same fields on its looper thread.
 * The detector keeps its own copies of the last down and up events and recycles each before
 * replacing it. Callers must pass every event of a gesture, starting with its down, for the flags
 * and timers to stay consistent.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CGestureDetector {
    private final Handler handler;
    private final CGestureDetector.OnGestureListener listener;
    private CGestureDetector.OnDoubleTapListener doubleTapListener;
    private CGestureDetector.OnContextClickListener contextClickListener;
    /**
     * Slop distances are stored squared so they can be compared with squared distances without a
     * square root; a touch slop of 8 px becomes 64.
     */
    private int touchSlopSquare;
    private int doubleTapTouchSlopSquare;
    /**
     * Squared maximum distance between the first and second down of a double tap; the null-context
     * path uses 100 px, giving 10000.
     */
    private int doubleTapSlopSquare;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;
    private static final int LONG_PRESS_TIMEOUT;
    private static final int TAP_TIMEOUT;
    private static final int DOUBLE_TAP_TIMEOUT;
    /**
     * lastMotionX/Y is the reference for scroll deltas and advances only when a scroll is
     * reported, while downX/Y stays at the gesture's anchor for the tap-slop check.
     */
    private float lastMotionX;
    private float lastMotionY;
    private float downX;
    private float downY;
    /**
     * True from a down until movement exceeds the touch slop; while it is set, an up counts as a
     * tap rather than a possible fling.
     */
    private boolean isAlwaysInTapRegion;
    private boolean isAlwaysInDoubleTapRegion;
    /**
     * Private copies made with MotionEvent.obtain, because the event passed in may be reused by
     * the caller; each is recycled before it is replaced.
     */
    private MotionEvent currentDownEvent;
    private MotionEvent previousUpEvent;
    /**
     * Tells the tap-confirmation message whether to report a single tap at once or defer it to the
     * up through isDoubleTapDeferred.
     */
    private boolean isStillDown;
    private boolean isInLongPress;
    private boolean isContextClickPending;
    private boolean isIgnoringFling;
    private boolean isInDoubleTap;
    private boolean isDoubleTapDeferred;
    private boolean isLongpressEnabled;
    private VelocityTracker velocityTracker;

    @Deprecated
    public CGestureDetector(CGestureDetector.OnGestureListener listener) {
        // Without a context, init falls back to the unscaled static ViewConfiguration values and a
        // fixed double-tap slop.
        this((Context)null, listener, (Handler)null);
    }

    public CGestureDetector(Context context, CGestureDetector.OnGestureListener listener, Handler handler) {
        // Messages go to the given handler's looper when one is supplied, otherwise to the looper
        // of the constructing thread.
        if (handler != null) {
            this.handler = new CGestureDetector.GestureHandler(handler);
        } else {
            this.handler = new CGestureDetector.GestureHandler();
        }

        this.listener = listener;
        // A listener that also implements the double-tap or context-click interfaces is registered
        // for those as well, so a SimpleOnGestureListener subclass gets every callback from this
        // one argument.
        if (listener instanceof CGestureDetector.OnDoubleTapListener) {
            this.setOnDoubleTapListener((CGestureDetector.OnDoubleTapListener)listener);
        }

        if (listener instanceof CGestureDetector.OnContextClickListener) {
            this.setContextClickListener((CGestureDetector.OnContextClickListener)listener);
        }

        // init runs last because it checks the listener field assigned above.
        this.init(context);
    }

    private void init(Context context) {
        if (this.listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        } else {
            this.isLongpressEnabled = true;
            int touchSlop;
            int doubleTapSlop;
            int doubleTapTouchSlop;
            if (context == null) {
                touchSlop = ViewConfiguration.getTouchSlop();
                // Both branches make the double-tap touch slop equal to the touch slop.
                doubleTapTouchSlop = touchSlop;
                doubleTapSlop = 100;
                this.minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
                this.maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            } else {
                ViewConfiguration configuration = ViewConfiguration.get(context);
                touchSlop = configuration.getScaledTouchSlop();
                doubleTapTouchSlop = configuration.getScaledTouchSlop();
                doubleTapSlop = configuration.getScaledDoubleTapSlop();
                this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
                this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            }

            this.touchSlopSquare = touchSlop * touchSlop;
            this.doubleTapTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
            this.doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        }
    }

    /**
     * A null listener turns off double-tap detection, since the down handler only schedules or
     * matches taps when one is set.
     */
    public void setOnDoubleTapListener(CGestureDetector.OnDoubleTapListener onDoubleTapListener) {
        this.doubleTapListener = onDoubleTapListener;
    }

    public void setContextClickListener(CGestureDetector.OnContextClickListener onContextClickListener) {
        this.contextClickListener = onContextClickListener;
    }

    /**
     * Returns whether any callback invoked for this event reported it handled; actions with no
     * matching case return false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A tracker is obtained lazily on the first event after an up or cancel has released it.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(ev);
        // When bit 8 of the event flags is set, the slop checks below use zero, so any movement
        // leaves the tap region.
        boolean isGeneratedGesture = (ev.getFlags() & 8) != 0;
        // Positions are tracked in raw screen coordinates
        float focusX = ev.getRawX();
        float focusY = ev.getRawY();
        boolean handled = false;
        switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (this.doubleTapListener != null) {
                    // A pending message 3 means the previous tap's confirmation timer is still
                    // running, which this down needs to start a double tap; removing it stops
                    // onSingleTapConfirmed for the first tap.
                    boolean hadTapMessage = this.handler.hasMessages(3);
                    if (hadTapMessage) {
                        this.handler.removeMessages(3);
                    }

                    // onDoubleTap receives the stored first down, while onDoubleTapEvent gets this
                    // second down and, through isInDoubleTap, the moves and the up that follow.
                    if (this.currentDownEvent != null && this.previousUpEvent != null && hadTapMessage && this.isConsideredDoubleTap(this.currentDownEvent, this.previousUpEvent, ev)) {
                        this.isInDoubleTap = true;
                        handled |= this.doubleTapListener.onDoubleTap(this.currentDownEvent);
                        handled |= this.doubleTapListener.onDoubleTapEvent(ev);
                    } else {
                        // Otherwise this down starts a new candidate tap whose confirmation fires
                        // after DOUBLE_TAP_TIMEOUT unless another down arrives first.
                        this.handler.sendEmptyMessageDelayed(3, (long)DOUBLE_TAP_TIMEOUT);
                    }
                }

                this.lastMotionX = focusX;
                this.downX = focusX;
                this.lastMotionY = focusY;
                this.downY = focusY;
                // The old copy is recycled only after isConsideredDoubleTap has used it above.
                if (this.currentDownEvent != null) {
                    this.currentDownEvent.recycle();
                }

                this.currentDownEvent = MotionEvent.obtain(ev);
                this.isAlwaysInTapRegion = true;
                this.isAlwaysInDoubleTapRegion = true;
                this.isStillDown = true;
                this.isInLongPress = false;
                this.isDoubleTapDeferred = false;
                // Show-press and long-press are timed from the down time, so they fire TAP_TIMEOUT
                // and LONG_PRESS_TIMEOUT ms after the touch began even if this event arrived late;
                // message 2 is removed first so an earlier down cannot add a second long press.
                if (this.isLongpressEnabled) {
                    this.handler.removeMessages(2);
                    this.handler.sendEmptyMessageAtTime(2, this.currentDownEvent.getDownTime() + (long)LONG_PRESS_TIMEOUT);
                }

                this.handler.sendEmptyMessageAtTime(1, this.currentDownEvent.getDownTime() + (long)TAP_TIMEOUT);
                handled |= this.listener.onDown(ev);
                break;
            case MotionEvent.ACTION_UP:
                this.isStillDown = false;
                // The up is copied before dispatch so it can become previousUpEvent for the next
                // double-tap check.
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                // Only one branch runs, in this priority: an active double tap, a long press, a
                // tap, or a fling check.
                if (this.isInDoubleTap) {
                    handled |= this.doubleTapListener.onDoubleTapEvent(ev);
                } else if (this.isInLongPress) {
                    // After a long press no tap or fling is reported, and the pending confirmation
                    // is removed.
                    this.handler.removeMessages(3);
                    this.isInLongPress = false;
                } else if (this.isAlwaysInTapRegion && !this.isIgnoringFling) {
                    handled = this.listener.onSingleTapUp(ev);
                    // isDoubleTapDeferred is set when the confirmation timer fired while the
                    // finger was still down, so the single tap is confirmed here instead, with the
                    // up event.
                    if (this.isDoubleTapDeferred && this.doubleTapListener != null) {
                        this.doubleTapListener.onSingleTapConfirmed(ev);
                    }
                } else if (!this.isIgnoringFling) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    int pointerId = ev.getPointerId(0);
                    // Velocities are in pixels per second, clamped to maximumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, (float)this.maximumFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity(pointerId);
                    float velocityX = velocityTracker.getXVelocity(pointerId);
                    // A fling needs either axis to exceed the minimum; with a minimum of 50,
                    // velocities (30, -60) fling because 60 > 50, while (30, 40) do not.
                    if (Math.abs(velocityY) <= this.minimumFlingVelocity && Math.abs(velocityX) <= this.minimumFlingVelocity) {
                        handled = false;
                    } else {
                        handled = this.listener.onFling(this.currentDownEvent, ev, velocityX, velocityY);
                    }
                }

                if (this.previousUpEvent != null) {
                    this.previousUpEvent.recycle();
                }

                this.previousUpEvent = currentUpEvent;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                this.isInDoubleTap = false;
                this.isDoubleTapDeferred = false;
                this.isIgnoringFling = false;
                // Messages 1 and 2 are removed so show-press and long-press cannot fire after the
                // finger lifts; message 3 stays so the tap can still be confirmed, or matched by
                // the next down.
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                break;
            case MotionEvent.ACTION_MOVE:
                // During a long press, moves produce no scroll.
                if (!this.isInLongPress && !this.isContextClickPending) {
                    // Scroll distances are previous minus current, so they are positive when the
                    // finger moves left or up.
                    float scrollX = this.lastMotionX - focusX;
                    float scrollY = this.lastMotionY - focusY;
                    if (this.isInDoubleTap) {
                        handled = this.doubleTapListener.onDoubleTapEvent(ev);
                    } else if (this.isAlwaysInTapRegion) {
                        int deltaX = (int)(focusX - this.downX);
                        int deltaY = (int)(focusY - this.downY);
                        // Squared distance from the down point, with deltas truncated to int; with
                        // a slop square of 64, a move of (5, 6) gives 61 and stays a tap, while
                        // (6, 7) gives 85 and starts scrolling.
                        int distance = deltaX * deltaX + deltaY * deltaY;
                        int slopSquare = isGeneratedGesture ? 0 : this.touchSlopSquare;
                        if (distance > slopSquare) {
                            handled = this.listener.onScroll(this.currentDownEvent, ev, scrollX, scrollY);
                            this.lastMotionX = focusX;
                            this.lastMotionY = focusY;
                            // Leaving the tap region also removes the tap-confirmation, show-press
                            // and long-press timers, so this gesture can no longer be any of
                            // those.
                            this.isAlwaysInTapRegion = false;
                            this.handler.removeMessages(3);
                            this.handler.removeMessages(1);
                            this.handler.removeMessages(2);
                        }

                        slopSquare = isGeneratedGesture ? 0 : this.doubleTapTouchSlopSquare;
                        if (distance > slopSquare) {
                            // Once cleared, isConsideredDoubleTap rejects the next down, so this
                            // touch cannot be the first half of a double tap.
                            this.isAlwaysInDoubleTapRegion = false;
                        }
                    } else if (Math.abs(scrollX) >= 1.0F || Math.abs(scrollY) >= 1.0F) {
                        handled = this.listener.onScroll(this.currentDownEvent, ev, scrollX, scrollY);
                        this.lastMotionX = focusX;
                        this.lastMotionY = focusY;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops every timer and flag and releases the velocity tracker.
                this.cancel();
                break;
            case MotionEvent.ACTION_OUTSIDE:
            default:
                break;
            // A second finger moves the anchors to the current raw position and ends any tap, long
            // press or double tap, so the rest of the gesture can only scroll or fling.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.lastMotionX = focusX;
                this.downX = focusX;
                this.lastMotionY = focusY;
                this.downY = focusY;
                this.cancelTaps();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.lastMotionX = focusX;
                this.downX = focusX;
                this.lastMotionY = focusY;
                this.downY = focusY;
                // If the lifting pointer and any remaining pointer move in opposite directions,
                // the dot product of their velocities is negative and the tracker is cleared so
                // the later fling check does not mix the two; (100, 0) against (-50, 10) gives
                // -5000.
                this.velocityTracker.computeCurrentVelocity(1000, (float)this.maximumFlingVelocity);
                int upIndex = ev.getActionIndex();
                int id1 = ev.getPointerId(upIndex);
                float x1 = this.velocityTracker.getXVelocity(id1);
                float y1 = this.velocityTracker.getYVelocity(id1);

                for(int i = 0; i < ev.getPointerCount(); ++i) {
                    if (i != upIndex) {
                        int id2 = ev.getPointerId(i);
                        float x = x1 * this.velocityTracker.getXVelocity(id2);
                        float y = y1 * this.velocityTracker.getYVelocity(id2);
                        if (x + y < 0.0F) {
                            this.velocityTracker.clear();
                            break;
                        }
                    }
                }
        }

        return handled;
    }

    /**
     * Unlike cancelTaps, this also releases the velocity tracker and clears isStillDown, ending
     * the whole gesture.
     */
    private void cancel() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.velocityTracker.recycle();
        this.velocityTracker = null;
        this.isInDoubleTap = false;
        this.isStillDown = false;
        this.isAlwaysInTapRegion = false;
        this.isAlwaysInDoubleTapRegion = false;
        this.isDoubleTapDeferred = false;
        this.isInLongPress = false;
        this.isContextClickPending = false;
        this.isIgnoringFling = false;
    }

    /**
     * Keeps the velocity tracker and isStillDown, since fingers are still on the screen.
     */
    private void cancelTaps() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.isInDoubleTap = false;
        this.isAlwaysInTapRegion = false;
        this.isAlwaysInDoubleTapRegion = false;
        this.isDoubleTapDeferred = false;
        this.isInLongPress = false;
        this.isContextClickPending = false;
        this.isIgnoringFling = false;
    }

    /**
     * A second down counts only if the first touch stayed within the double-tap touch slop, it
     * comes 40 ms to DOUBLE_TAP_TIMEOUT ms after the first up, and it lands within the double-tap
     * slop of the first down; an up at 1000 ms and a down at 1030 ms fail as too quick. The
     * distance test is strict, so a zero slop from bit 8 rejects every second down.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (!this.isAlwaysInDoubleTapRegion) {
            return false;
        } else {
            long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
            if (deltaTime <= (long)DOUBLE_TAP_TIMEOUT && deltaTime >= 40L) {
                int deltaX = (int)firstDown.getRawX() - (int)secondDown.getRawX();
                int deltaY = (int)firstDown.getRawY() - (int)secondDown.getRawY();
                int slopSquare = (firstDown.getFlags() & 8) != 0 ? 0 : this.doubleTapSlopSquare;
                return deltaX * deltaX + deltaY * deltaY < slopSquare;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs from message 2; removing message 3 and setting isInLongPress makes the later up report
     * no tap and moves report no scroll.
     */
    private void dispatchLongPress() {
        this.handler.removeMessages(3);
        this.isDoubleTapDeferred = false;
        this.isInLongPress = true;
        this.listener.onLongPress(this.currentDownEvent);
    }

    static {
        // Timeouts in milliseconds are read once, when the class loads, from the static
        // ViewConfiguration values.
        LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
        TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
        DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    }

    /**
     * Delivers the delayed messages: 1 reports a show press, 2 a long press and 3 a tap
     * confirmation; any other code throws.
     */
    private class GestureHandler extends Handler {
        GestureHandler() {
        }

        GestureHandler(Handler handler) {
            super(handler.getLooper());
        }

        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    CGestureDetector.this.listener.onShowPress(CGestureDetector.this.currentDownEvent);
                    break;
                case 2:
                    CGestureDetector.this.dispatchLongPress();
                    break;
                case 3:
                    if (CGestureDetector.this.doubleTapListener != null) {
                        // If the finger is still down when the timer fires, confirmation is
                        // deferred to the up handler through isDoubleTapDeferred.
                        if (!CGestureDetector.this.isStillDown) {
                            CGestureDetector.this.doubleTapListener.onSingleTapConfirmed(CGestureDetector.this.currentDownEvent);
                        } else {
                            CGestureDetector.this.isDoubleTapDeferred = true;
                        }
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }

        }
    }

    /**
     * onSingleTapConfirmed fires once a tap has not become a double tap, onDoubleTap on the second
     * down, and onDoubleTapEvent for each event of the second touch.
     */
    public interface OnDoubleTapListener {
        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        boolean onDoubleTapEvent(MotionEvent e);
    }

    /**
     * Has no methods; the constructor only tests for it with instanceof.
     */
    public interface OnContextClickListener {
    }

    /**
     * Every callback is a no-op that returns false, so subclasses override only what they need;
     * passing one to the constructor also registers it for double taps.
     */
    public static class SimpleOnGestureListener implements CGestureDetector.OnDoubleTapListener, CGestureDetector.OnContextClickListener, CGestureDetector.OnGestureListener {
        public SimpleOnGestureListener() {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    }

    /**
     * onScroll's distances are previous minus current position, and onFling's velocities are in
     * pixels per second.
     */
    public interface OnGestureListener {
        boolean onDown(MotionEvent e);

        void onShowPress(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onLongPress(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
