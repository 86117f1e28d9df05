// Stand-in for the Hippy UI framework's HippyListView: a vertical list of a page's items.
package com.tencent.mtt.hippy.views.list;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

public class HippyListView extends RecyclerView implements HippyViewBase {
    private final SparseIntArray mItemHeights = new SparseIntArray();
    private NativeGestureDispatcher mGestureDispatcher;

    public HippyListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION) {
                mItemHeights.put(position, child.getHeight());
            }
        }
    }

    public int getFirstVisibleItemPos() {
        if (getChildCount() == 0) {
            return 0;
        }
        int position = getChildAdapterPosition(getChildAt(0));
        return position == NO_POSITION ? 0 : position;
    }

    /** The summed heights of the items before position, as far as they have been laid out. */
    public int getHeightBefore(int position) {
        int height = 0;
        for (int i = 0; i < position; i++) {
            height += mItemHeights.get(i, 0);
        }
        return height;
    }

    public int getOffsetY() {
        return computeVerticalScrollOffset();
    }

    public int getTotalHeight() {
        return computeVerticalScrollRange();
    }

    /** Brings item yIndex to the top; xIndex is unused in a vertical list. */
    public void scrollToIndex(int xIndex, int yIndex, boolean animated, int duration) {
        if (animated) {
            smoothScrollToPosition(yIndex);
        } else {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(yIndex, 0);
            } else {
                scrollToPosition(yIndex);
            }
        }
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }
}
