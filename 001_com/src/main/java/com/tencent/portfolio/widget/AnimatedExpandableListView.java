// Part of the PullToRefresh stand-in (stubs/pulltorefresh): the expandable list its
// PullToRefreshAnimatedExpandableListView wraps; nothing in the tree holds it. Groups open and
// close at once (no height animation).
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose adapter gives its children through getRealChildView /
 * getRealChildrenCount / getRealChildType, and whose groups open and close through
 * expandGroupWithAnimation / collapseGroupWithAnimation.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private long mAnimationDuration = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setAnimationDuration(long duration) {
        mAnimationDuration = duration;
    }

    public long getAnimationDuration() {
        return mAnimationDuration;
    }

    /** Opens the group and brings it into view; returns whether it was closed. */
    public boolean expandGroupWithAnimation(int groupPos) {
        boolean expanded = expandGroup(groupPos);
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (flatPosition >= 0 && flatPosition > getLastVisiblePosition()) {
            smoothScrollToPosition(flatPosition);
        }
        return expanded;
    }

    /** Closes the group; returns whether it was open. */
    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        /** Whether the group is in an open/close animation; groups here open and close at once. */
        public boolean getSpecifiedGroupAnimated(int groupPosition) {
            return false;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return getRealChildType(groupPosition, childPosition);
        }

        @Override
        public int getChildTypeCount() {
            return getRealChildTypeCount();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
