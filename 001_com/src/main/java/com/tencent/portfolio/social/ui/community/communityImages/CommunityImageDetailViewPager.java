/*
 * ViewPager that passes a gesture to its own paging only when the current zoomable image does not
 * need it. The adapter sets scaleImageView for the primary page; both touch methods combine its
 * rest state and left/right edge flags with the horizontal drag from computeDelta, and hand the
 * event to ViewPager only in those cases, otherwise returning false.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommunityImageDetailViewPager extends ViewPager {
    /**
     * Start point of the current gesture, recorded by computeDelta on each down event.
     */
    private PointF downPoint;
    /**
     * Assigned by the adapter's setPrimaryItem to the visible page's image; clearScaleImageView
     * resets it to null.
     */
    public CommunityScaleImageView2 scaleImageView;

    public void clearScaleImageView() {
        this.scaleImageView = null;
    }

    public CommunityImageDetailViewPager(Context context) {
        super(context);
    }

    public CommunityImageDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For action code 6 the event is first given to ViewPager with its result ignored, read
        // with getActionMasked on newer releases and by masking with 255 on older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (event.getActionMasked() == 6)
                super.onTouchEvent(event);
        } else if ((event.getAction() & 255) == 6) {
            super.onTouchEvent(event);
        }
        try {
            // Checks run in order: a resting image always passes the event on; otherwise a drag
            // passes only toward an edge the image has reached. Example: at the right edge, a move
            // of -120 reaches ViewPager, while +120 does not. Down gives a null delta and passes
            // when either edge flag is set.
            float[] deltaDist = computeDelta(event);
            if (scaleImageView.isAtRest())
                return super.onTouchEvent(event);
            if ((deltaDist != null) && (scaleImageView.atRightEdge) && (deltaDist[0] < 0.0F)) {
                return super.onTouchEvent(event);
            }
            if ((deltaDist != null) && (scaleImageView.atLeftEdge) && (deltaDist[0] > 0.0F))
                return super.onTouchEvent(event);
            if ((deltaDist == null) && ((scaleImageView.atLeftEdge) || (scaleImageView.atRightEdge)))
                return super.onTouchEvent(event);
        } catch (Exception e) {
        }
        // Reached when no case matches or an exception is thrown, for example with scaleImageView
        // null; the event is then left unhandled by the pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (event.getActionMasked() == 6)
                super.onInterceptTouchEvent(event);
        } else if ((event.getAction() & 255) == 6)
            super.onInterceptTouchEvent(event);
        try {
            // Same ordered checks as onTouchEvent, so the pager only takes a gesture away from the
            // image in the same cases.
            float[] deltaDist = computeDelta(event);
            if (scaleImageView.isAtRest())
                return super.onInterceptTouchEvent(event);
            if ((deltaDist != null) && (scaleImageView.atRightEdge) && (deltaDist[0] < 0.0F))
                return super.onInterceptTouchEvent(event);
            if ((deltaDist != null) && (scaleImageView.atLeftEdge) && (deltaDist[0] > 0.0F))
                return super.onInterceptTouchEvent(event);
            if ((deltaDist == null) && ((scaleImageView.atLeftEdge) || (scaleImageView.atRightEdge)))
                return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the movement of the first pointer since the last down event, or null for any action
     * other than up or move. On down it records the start point. Example: down at
     * x=300, move to x=180 gives a delta of -120.
     */
    private float[] computeDelta(MotionEvent event) {
        float[] deltaDist = null;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downPoint = new PointF(event.getX(0), event.getY(0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                PointF nowPointt = new PointF(event.getX(0), event.getY(0));
                deltaDist = new float[2];
                deltaDist[0] = (nowPointt.x - this.downPoint.x);
                deltaDist[1] = (nowPointt.y - this.downPoint.y);
        }
        return deltaDist;
    }
}
