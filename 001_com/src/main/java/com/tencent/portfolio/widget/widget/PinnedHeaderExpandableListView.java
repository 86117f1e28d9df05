/*
 * Draws the list normally, then finds the expanded group that owns the first visible row and draws
 * that group's header over the top of the list. The header is shifted up when the next group's
 * header reaches it. The header is a view obtained from the adapter and measured and laid out by
 * hand. It is never added as a child, so it receives no touch events and appears only through
 * dispatchDraw.
 */
package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group being scrolled through pinned at the
 * top while its children scroll under it; the next group's header pushes it up.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {
    private View mPinnedHeader;
    /**
     * -1 means nothing is pinned; dispatchDraw checks it before drawing mPinnedHeader, which may
     * still hold an older view.
     */
    private int mPinnedGroup = -1;
    private int mPinnedOffset = 0;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the pinned header lands on top of them.
        super.dispatchDraw(canvas);
        updatePinnedHeader();
        if (mPinnedHeader != null && mPinnedGroup >= 0) {
            canvas.save();
            canvas.translate(0, mPinnedOffset);
            drawChild(canvas, mPinnedHeader, getDrawingTime());
            canvas.restore();
        }
    }

    private void updatePinnedHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0) {
            mPinnedGroup = -1;
            return;
        }
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        // Only a group whose children are on screen pins its header.
        if (group < 0 || !isGroupExpanded(group) || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            mPinnedGroup = -1;
            return;
        }
        // The previous header is passed back as convertView only while the same group stays
        // pinned, so a newly pinned group never gets a view built for another group.
        mPinnedHeader = adapter.getGroupView(group, true, mPinnedGroup == group ? mPinnedHeader : null, this);
        mPinnedGroup = group;
        // Width is the list's inner width, exact; height is unspecified so the header takes its
        // own natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mPinnedHeader.measure(widthSpec, heightSpec);
        mPinnedHeader.layout(getPaddingLeft(), 0, getPaddingLeft() + mPinnedHeader.getMeasuredWidth(), mPinnedHeader.getMeasuredHeight());
        // The next group's header pushes the pinned one up as it arrives.
        mPinnedOffset = 0;
        long nextPacked = getExpandableListPosition(first + 1);
        if (getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            int headerHeight = mPinnedHeader.getMeasuredHeight();
            if (nextTop < headerHeight) {
                // Example: with a header 40 px tall and the next group's header top at 25, the
                // offset is -15, so the pinned header is drawn from -15 to 25 and its bottom meets
                // the incoming header.
                mPinnedOffset = nextTop - headerHeight;
            }
        }
    }
}
