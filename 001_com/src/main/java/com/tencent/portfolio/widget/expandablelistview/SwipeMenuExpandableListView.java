/*
 * Follows each touch from ACTION_DOWN. onDown records the start point and the row under it, and
 * closes any other open menu. Once a move is mostly horizontal, beyond the touch slop, on a
 * swipe-enabled row, startsSwipe sets mSwiping. From then on onInterceptTouchEvent and
 * onTouchEvent take the gesture, and each move sets the row's offset. On up or cancel the row
 * settles open or closed, and an opened row is remembered in mOpenLayout. Menu button clicks from
 * the rows come back through onMenuItemClick.
 */
package com.tencent.portfolio.widget.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.portfolio.widget.swipemenulistview.SwipeMenu;

/**
 * An ExpandableListView whose rows slide left under a horizontal drag to show their swipe menu
 * (rows the adapter marks swipable). Touching another row closes the open menu; a menu button
 * tells the OnMenuItemClickListenerForExpandable, and the menu closes unless it returns true.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListenerForExpandable {
        /** childPosition is -1 for a group row; return true to keep the menu open. */
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    private SwipeMenuExpandableCreator mMenuCreator;
    private OnMenuItemClickListenerForExpandable mOnMenuItemClickListener;
    /**
     * The system touch slop in pixels. A horizontal move must go beyond it before a swipe starts.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The row's offset at the down event, so dragging a row that is already open continues from
     * its open position.
     */
    private float mStartOffset;
    /**
     * The row under the current touch, or null when the touch is not on a SwipeMenuLayout.
     */
    private SwipeMenuLayout mTouchLayout;
    /**
     * The row whose menu last settled open. It is closed on the next down that lands anywhere
     * else.
     */
    private SwipeMenuLayout mOpenLayout;
    private boolean mSwiping;

    public SwipeMenuExpandableListView(Context context) {
        this(context, null);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The adapter is attached before super.setAdapter, so rows built during that call already
        // find this list.
        if (adapter instanceof BaseSwipeMenuExpandableListAdapter) {
            ((BaseSwipeMenuExpandableListAdapter) adapter).attach(this);
        }
        super.setAdapter(adapter);
    }

    public void setMenuCreator(SwipeMenuExpandableCreator creator) {
        mMenuCreator = creator;
    }

    public SwipeMenuExpandableCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
        mOnMenuItemClickListener = listener;
    }

    boolean onMenuItemClick(SwipeMenuLayout layout, int index) {
        // With no listener this returns false, so the row closes its menu after any button click.
        return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClick(
                layout.getGroupPosition(), layout.getChildPosition(), layout.getMenu(), index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down is recorded here as well as in onTouchEvent, because a child that handles
            // the touch keeps it from reaching onTouchEvent.
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // Returning true hands the rest of the gesture to onTouchEvent and cancels it for the
            // child.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (!mSwiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // The list gets a cancel copy of the event so that its own scroll and press handling
            // ends before the swipe takes over.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mSwiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                // The offset follows the finger from the start offset, and SwipeMenuLayout clamps
                // it. Example: a row open at -200 and dragged 80px to the right goes to -120.
                mTouchLayout.setOffset(mStartOffset + ev.getX() - mDownX);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A row that settles open becomes the remembered open row. If it closes, the
                // earlier value is kept.
                if (mTouchLayout.settle()) {
                    mOpenLayout = mTouchLayout;
                }
                mSwiping = false;
            }
            // Swipe events are not passed on to the list.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mTouchLayout = null;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // pointToPosition gives a list position, so subtracting the first visible position gives
        // the index among the views on screen.
        View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        if (row instanceof SwipeMenuLayout) {
            mTouchLayout = (SwipeMenuLayout) row;
            mStartOffset = mTouchLayout.getOffset();
        }
        // Touching the open row itself keeps it open, so it can be dragged shut. A touch on any
        // other row closes it.
        if (mOpenLayout != null && mOpenLayout != mTouchLayout) {
            mOpenLayout.close(true);
            mOpenLayout = null;
        }
    }

    private boolean startsSwipe(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mTouchLayout != null && mTouchLayout.isSwipeEnabled()
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            // From here on, parent views may not intercept the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }
}
