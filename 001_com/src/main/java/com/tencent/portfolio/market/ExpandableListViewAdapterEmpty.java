/*
 * An expandable-list adapter that reports zero groups and zero children, so the list itself draws
 * no rows. The remaining methods return null, the view passed in, or the position itself, and none
 * of them builds a view.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.widget.AnimatedExpandableListView;

/**
 * An adapter with no groups, for list pages whose whole content stands in the list header.
 */
public class ExpandableListViewAdapterEmpty extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which are not stable, in line with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Returns convertView as it was given, which may be null; no group view is ever built.
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position doubles as its id.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
