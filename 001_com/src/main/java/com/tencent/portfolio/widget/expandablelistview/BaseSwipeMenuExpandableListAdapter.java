/*
 * Adapter base that wraps each group row and child row in a SwipeMenuLayout. The old wrapper is
 * reused when the subclass returns the recycled content view and marks it reusable. Subclasses
 * only ever receive the bare content view of a recycled row, never the wrapper. The list view
 * calls attach from setAdapter, so new wrappers can get the list's menu creator and send menu
 * clicks back to the list.
 */
package com.tencent.portfolio.widget.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.portfolio.widget.swipemenulistview.ContentViewWrapper;
import com.tencent.portfolio.widget.swipemenulistview.SwipeMenu;

/**
 * Adapter for SwipeMenuExpandableListView: subclasses build the row content (handed the recycled
 * content view) and say which rows may be swiped; each row is wrapped in a SwipeMenuLayout with
 * the menu the list's creator fills.
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * This is set by attach. While it is null, new rows get an empty menu, so swiping stays off
     * for them, and their menu buttons do nothing.
     */
    private SwipeMenuExpandableListView mListView;

    void attach(SwipeMenuExpandableListView listView) {
        mListView = listView;
    }

    public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded,
                                                               View convertView, ViewGroup parent);

    public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition,
                                                               boolean isLastChild, View convertView, ViewGroup parent);

    public abstract boolean isGroupSwipable(int groupPosition);

    public abstract boolean isChildSwipable(int groupPosition, int childPosition);

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a SwipeMenuLayout convertView is recycled. Any other view is treated as no
        // convertView at all.
        SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        ContentViewWrapper wrapper = getGroupViewAndReUsable(groupPosition, isExpanded,
                old != null ? old.getContentView() : null, parent);
        // A child position of -1 marks a group row, both for the menu creator and for the
        // listener.
        return wrap(old, wrapper, groupPosition, -1, isGroupSwipable(groupPosition));
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                   ViewGroup parent) {
        SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        ContentViewWrapper wrapper = getChildViewAndReUsable(groupPosition, childPosition, isLastChild,
                old != null ? old.getContentView() : null, parent);
        return wrap(old, wrapper, groupPosition, childPosition, isChildSwipable(groupPosition, childPosition));
    }

    private SwipeMenuLayout wrap(SwipeMenuLayout old, ContentViewWrapper wrapper, int groupPosition,
                                 int childPosition, boolean swipable) {
        SwipeMenuLayout layout = old;
        // A new wrapper is built when there is none, when the subclass marks the view not
        // reusable, or when it returned a different view from the one the old wrapper holds. A
        // wrapper's content view is fixed once it is built.
        if (layout == null || !wrapper.isReUsable() || layout.getContentView() != wrapper.getView()) {
            SwipeMenu menu = new SwipeMenu(wrapper.getView().getContext());
            SwipeMenuExpandableCreator creator = mListView != null ? mListView.getMenuCreator() : null;
            if (creator != null) {
                if (childPosition < 0) {
                    creator.createGroup(menu);
                } else {
                    creator.createChild(menu);
                }
            }
            layout = new SwipeMenuLayout(wrapper.getView(), menu, mListView);
        }
        layout.setPosition(groupPosition, childPosition);
        // Swiping is enabled only when the adapter allows it and the menu has at least one item.
        layout.setSwipeEnabled(swipable && !layout.getMenu().getMenuItems().isEmpty());
        // The menu is closed without animation, so a recycled row never shows a menu left open at
        // its previous position.
        layout.close(false);
        return layout;
    }
}
