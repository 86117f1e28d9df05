// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshExpandableListView extends e {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new InternalExpandableListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** The list inside; a GetViewDelegate set on it is asked first for each group view. */
    public class InternalExpandableListView extends ExpandableListView implements EmptyViewMethodAccessor {
        private GetViewDelegate mGetViewDelegate;
        private ExpandableListAdapter mAdapter;

        public InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setGetViewDelegate(GetViewDelegate delegate) {
            mGetViewDelegate = delegate;
        }

        @Override
        public void setAdapter(ExpandableListAdapter adapter) {
            mAdapter = adapter;
            super.setAdapter(adapter != null ? new DelegatingAdapter(adapter) : null);
        }

        /** The adapter that was set, not the wrapper that consults the delegate. */
        @Override
        public ExpandableListAdapter getExpandableListAdapter() {
            return mAdapter;
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshExpandableListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PullToRefreshExpandableListView.this, deltaX, scrollX, deltaY, scrollY,
                    isTouchEvent);
            return result;
        }

        private final class DelegatingAdapter implements ExpandableListAdapter {
            private final ExpandableListAdapter mInner;

            DelegatingAdapter(ExpandableListAdapter inner) {
                mInner = inner;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                GetViewDelegate delegate = mGetViewDelegate;
                if (delegate != null) {
                    View view = delegate.getView(groupPosition, convertView, parent, mInner.getGroupCount());
                    if (view != null) {
                        return view;
                    }
                }
                return mInner.getGroupView(groupPosition, isExpanded, convertView, parent);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                mInner.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                mInner.unregisterDataSetObserver(observer);
            }

            @Override
            public int getGroupCount() {
                return mInner.getGroupCount();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return mInner.getChildrenCount(groupPosition);
            }

            @Override
            public Object getGroup(int groupPosition) {
                return mInner.getGroup(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return mInner.getChild(groupPosition, childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                return mInner.getGroupId(groupPosition);
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return mInner.getChildId(groupPosition, childPosition);
            }

            @Override
            public boolean hasStableIds() {
                return mInner.hasStableIds();
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                     ViewGroup parent) {
                return mInner.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return mInner.isChildSelectable(groupPosition, childPosition);
            }

            @Override
            public boolean areAllItemsEnabled() {
                return mInner.areAllItemsEnabled();
            }

            @Override
            public boolean isEmpty() {
                return mInner.isEmpty();
            }

            @Override
            public void onGroupExpanded(int groupPosition) {
                mInner.onGroupExpanded(groupPosition);
            }

            @Override
            public void onGroupCollapsed(int groupPosition) {
                mInner.onGroupCollapsed(groupPosition);
            }

            @Override
            public long getCombinedChildId(long groupId, long childId) {
                return mInner.getCombinedChildId(groupId, childId);
            }

            @Override
            public long getCombinedGroupId(long groupId) {
                return mInner.getCombinedGroupId(groupId);
            }
        }
    }
}
