/*
 * A Gallery that takes a touch away from its children only for a mostly horizontal drag, and that
 * moves one item per fling. onInterceptTouchEvent keeps a copy of the down event and notifies the
 * GalleryDelegate on down; once per gesture it also notifies the delegate when the drag is first
 * taken over. onTouchEvent reports up events. A GalleryGestureWorkingDelegate, when set, can
 * switch the drag check off for each move.
 */
package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class TPGuideGallery extends Gallery {
    /**
     * A copy of the latest down event, obtained in onInterceptTouchEvent and recycled on up; move
     * checks measure distance from it.
     */
    private MotionEvent mEvent;
    private GalleryGestureWorkingDelegate mGestureDelegate = null;
    private TPGuideGallery.GalleryDelegate m_delegate;
    /**
     * Armed on every down and cleared on the first takeover, so onStartHackingTouch fires at most
     * once per gesture.
     */
    private boolean m_needCallDelegate = false;

    public TPGuideGallery(Context context) {
        super(context);
    }

    public TPGuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPGuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGestureWorkingDelegate(GalleryGestureWorkingDelegate gestureDelegate) {
        this.mGestureDelegate = gestureDelegate;
    }

    public void setGalleryDelegate(TPGuideGallery.GalleryDelegate delegate) {
        this.m_delegate = delegate;
        // Setting a delegate also turns haptic feedback off.
        setHapticFeedbackEnabled(false);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(event);
        // The down event is copied for later distance checks and also fed to onTouchEvent so the
        // gallery has the drag origin if it intercepts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.m_delegate != null)
                this.m_delegate.onGalleryTouchDown();
            this.mEvent = MotionEvent.obtain(event);
            this.m_needCallDelegate = true;
            super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The check runs when there is no gesture delegate or when that delegate reports it is
            // working; otherwise the superclass decision stands.
            if ((this.mGestureDelegate == null) || (this.mGestureDelegate.gestureWorkingOn())) {
                // Example: down at (100,200) and move to (170,230) gives deltaX 70 and deltaY 30,
                // so the drag is intercepted.
                float deltaX = Math.abs(event.getX() - this.mEvent.getX());
                float deltaY = Math.abs(event.getY() - this.mEvent.getY());
                // A mostly horizontal drag of more than 50px is taken over by the gallery.
                if ((deltaX > 50.0F) && (deltaX > deltaY)) {
                    if (this.m_needCallDelegate) {
                        this.m_needCallDelegate = false;
                        if (this.m_delegate != null)
                            this.m_delegate.onStartHackingTouch();
                    }
                    intercepted = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.mEvent != null)
                this.mEvent.recycle();
        }
        return intercepted;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // onGalleryTouchUp fires only for up events that reach the gallery's own touch handling,
        // before the superclass handles them.
        if (event.getAction() == MotionEvent.ACTION_UP)
            if (this.m_delegate != null)
                this.m_delegate.onGalleryTouchUp();
        return super.onTouchEvent(event);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    // Turns a fling into a single-item step via a left/right key press.
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onKeyDown(isScrollingLeft(e1, e2) ? 21 : 22, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // A finger moving right counts as scrolling left, which picks the first key code in
        // onFling.
        return e2.getX() > e1.getX();
    }

    /**
     * Callbacks for touch down, touch up and the first drag taken over in each gesture.
     */
    public static abstract interface GalleryDelegate {
        public abstract void onGalleryTouchDown();

        public abstract void onGalleryTouchUp();

        public abstract void onStartHackingTouch();
    }

    /**
     * Decides, on each move event, whether a horizontal drag may be taken over.
     */
    public static abstract interface GalleryGestureWorkingDelegate {
        public abstract boolean gestureWorkingOn();
    }
}
