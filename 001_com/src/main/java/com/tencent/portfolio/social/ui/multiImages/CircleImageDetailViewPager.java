/*
 * ViewPager that decides, per touch event, whether paging or the zoomed image gets the gesture,
 * based on the CircleScaleImageView2 the adapter stores in scaleImageView. Both
 * onInterceptTouchEvent and onTouchEvent first forward any pointer-up to ViewPager. They then
 * compute the drag since the last ACTION_DOWN with getTouchDelta. The pager takes the event when
 * the image is at minimum scale, or when it is scrolled to an edge and the drag points past that
 * edge. Otherwise it returns false and leaves the gesture to the image.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that only pages when the current zoomed image allows it.
 *
 * @see CircleScaleImageView2
 */
public class CircleImageDetailViewPager extends ViewPager {
    /**
     * Set by the adapter's setPrimaryItem for the page on screen; while it is null, every touch
     * method hits the catch and returns false.
     */
    public CircleScaleImageView2 scaleImageView;                            // Zoom image control
    private PointF lastDownPoint;

    public CircleImageDetailViewPager(Context context) {
        super(context);
    }

    public CircleImageDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void releaseImageView() {
        if (scaleImageView != null) {
            // The image's pending timer task is cancelled before the reference is dropped.
            scaleImageView.cancelTimerTask();
            scaleImageView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Below API 8 (FROYO) getActionMasked does not exist, so the action is masked by hand;
            // both branches test for the same pointer-up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                if ((event.getAction() & MotionEvent.ACTION_MASK)
                        == MotionEvent.ACTION_POINTER_UP) {
                    // Pointer-up always reaches ViewPager, whatever is decided below, so its own
                    // pointer tracking sees every finger that lifts; the returned value is
                    // ignored.
                    super.onTouchEvent(event);
                }
            } else {
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    super.onTouchEvent(event);
                }
            }
            float[] touchDelta = getTouchDelta(event);

            // at minimum scale the pager handles the gesture itself
            if (scaleImageView.isAtMinScale()) {
                return super.onTouchEvent(event);
            } else {
                // Example: DOWN at x=300 then MOVE at x=220 gives a delta of -80, a drag to the
                // left; if the image shows its right edge, the pager takes the gesture and can
                // move to the next page.
                if (touchDelta != null && scaleImageView.atRightEdge && touchDelta[0] < 0) {
                    return super.onTouchEvent(event);
                } else if (touchDelta != null && scaleImageView.atLeftEdge && touchDelta[0] > 0) {
                    return super.onTouchEvent(event);
                } else if (touchDelta == null && (scaleImageView.atLeftEdge || scaleImageView.atRightEdge)) {
                    // A null delta means ACTION_DOWN or any action other than move and up; the
                    // pager claims it while the image touches either edge, so a following drag can
                    // page.
                    return super.onTouchEvent(event);
                }
            }

        } catch (Exception e) {
            // Any exception, such as a null scaleImageView or a move with no recorded down point,
            // makes the event go unhandled instead of crashing.
            return false;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                if ((event.getAction() & MotionEvent.ACTION_MASK)
                        == MotionEvent.ACTION_POINTER_UP) {
                    super.onInterceptTouchEvent(event);
                }
            } else {
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    super.onInterceptTouchEvent(event);
                }
            }

            float[] touchDelta = getTouchDelta(event);

            // at minimum scale the pager handles the gesture itself
            if (scaleImageView.isAtMinScale()) {
                return super.onInterceptTouchEvent(event);
            } else {
                if (touchDelta != null && scaleImageView.atRightEdge && touchDelta[0] < 0) {
                    return super.onInterceptTouchEvent(event);
                } else if (touchDelta != null && scaleImageView.atLeftEdge && touchDelta[0] > 0) {
                    return super.onInterceptTouchEvent(event);
                } else if (touchDelta == null && (scaleImageView.atLeftEdge || scaleImageView.atRightEdge)) {
                    return super.onInterceptTouchEvent(event);
                }
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Only pointer index 0 is read. ACTION_DOWN stores the start point and returns null,
     * ACTION_MOVE and ACTION_UP return {dx, dy} measured from that point, and every other action
     * returns null. Both touch methods call this for the same event, so a down is recorded twice
     * at the same spot.
     */
    private float[] getTouchDelta(MotionEvent arg1) {
        float[] retnVal = null;
        switch (arg1.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastDownPoint = new PointF(arg1.getX(0), arg1.getY(0));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF newPoint = new PointF(arg1.getX(0), arg1.getY(0));
                retnVal = new float[2];
                retnVal[0] = newPoint.x - lastDownPoint.x;
                retnVal[1] = newPoint.y - lastDownPoint.y;
                break;
        }

        return retnVal;
    }
}
