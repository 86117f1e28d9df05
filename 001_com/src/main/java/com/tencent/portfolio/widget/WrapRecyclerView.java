/*
 * Wraps the caller's adapter in a WrapAdapter that lists header rows, then the inner items, then
 * footer rows. View types keep the three apart: each header has its own type counted up from
 * TYPE_HEADER_BASE, each footer takes TYPE_FOOTER_BASE plus its index, and every other type goes
 * to the inner adapter. The observer on the inner adapter forwards its change notices, and adding
 * or removing a header or footer refreshes the whole list. setLayoutManager makes header and
 * footer rows span the full width of a grid.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView with header and footer views around the items of its adapter. The adapter
 * given to setAdapter is wrapped; its change notices are passed on with the positions unchanged,
 * so callers add getHeadersCount() themselves where the header rows shift their items.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * These large negative bases are chosen away from the inner adapter's types. Header types
     * count up from -1000000 and footer types from -2000000.
     */
    private static final int TYPE_HEADER_BASE = -1000000;
    private static final int TYPE_FOOTER_BASE = -2000000;

    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * Each header's view type, assigned once when it is added. mNextHeaderType only increases, so
     * a removed header's type is not given out again.
     */
    private final Map<View, Integer> mHeaderTypes = new HashMap<>();
    private int mNextHeaderType;
    /**
     * Footer types are positional (base plus index), so removing a footer renumbers every footer
     * after it.
     */
    private final List<View> mFooterViews = new ArrayList<>();
    private Adapter mInnerAdapter;
    private WrapAdapter mWrapAdapter;

    /**
     * This observer is registered on the inner adapter only while that adapter is set.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        }
    };

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Detaches the observer from the previous adapter so that its notices stop reaching the
        // new wrapper.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(mDataObserver);
        // A new wrapper is made for each adapter. The header and footer lists carry over
        // unchanged.
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
    }

    public void addHeaderView(View view) {
        // Null views and views already added are ignored.
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            mHeaderTypes.put(view, TYPE_HEADER_BASE + mNextHeaderType++);
            notifyWrapChanged();
        }
    }

    public void removeHeaderView(View view) {
        // Removing a view that is not a header does nothing.
        if (mHeaderViews.remove(view)) {
            mHeaderTypes.remove(view);
            notifyWrapChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyWrapChanged();
        }
    }

    public void removeFooterView(View view) {
        if (mFooterViews.remove(view)) {
            notifyWrapChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    private void notifyWrapChanged() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works in wrapper positions. With 2 headers and 5 items, 0–1 are headers, 2–6 are items, and
     * 7 onward are footers.
     */
    private boolean isHeaderOrFooter(int position) {
        return position < mHeaderViews.size()
                || position >= mHeaderViews.size() + innerCount();
    }

    private int innerCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a grid needs this. Its existing lookup is kept and asked about inner items, with
        // the header count taken off the position.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return grid.getSpanCount();
                    }
                    // For example, with 2 headers, wrapper position 5 asks the original lookup
                    // about item 3. Without a lookup, each item takes one span.
                    return lookup == null ? 1 : lookup.getSpanSize(position - mHeaderViews.size());
                }
            });
        }
    }

    /**
     * Holder for header and footer rows. It wraps the header or footer view itself, and binding
     * skips it.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + innerCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                return mHeaderTypes.get(mHeaderViews.get(position));
            }
            int inner = innerCount();
            if (position < headers + inner) {
                return mInnerAdapter.getItemViewType(position - headers);
            }
            // For example, with 2 headers and 5 items, position 8 is the second footer, so its
            // type is TYPE_FOOTER_BASE + 1.
            return TYPE_FOOTER_BASE + (position - headers - inner);
        }

        @Override
        public long getItemId(int position) {
            int headers = mHeaderViews.size();
            if (position >= headers && position < headers + innerCount()) {
                return mInnerAdapter.getItemId(position - headers);
            }
            // Header and footer rows have no stable id.
            return NO_ID;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header types are matched first, then the footer range. Any other type is created by
            // the inner adapter.
            for (View header : mHeaderViews) {
                if (mHeaderTypes.get(header) == viewType) {
                    // A view can have only one parent, so the header is removed from any earlier
                    // parent before a new holder wraps it.
                    return new FixedViewHolder(detach(header));
                }
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
                return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER_BASE)));
            }
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int headers = mHeaderViews.size();
            // Header and footer rows have nothing to bind.
            if (holder instanceof FixedViewHolder) {
                return;
            }
            if (position >= headers && position < headers + innerCount()) {
                mInnerAdapter.onBindViewHolder(holder, position - headers);
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
