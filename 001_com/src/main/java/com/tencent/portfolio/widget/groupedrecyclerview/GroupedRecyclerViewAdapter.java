/*
 * Flattens groups into adapter positions: each group gives an optional header, then its children,
 * then an optional footer. All the position math rescans the groups from the first one, using
 * countGroupItem. onBindViewHolder and getItemViewType both split a position into a group and an
 * offset to tell header, child and footer apart. They then call the subclass's binders or type
 * methods. Child rows get a click listener that works out the group and child again from the
 * holder's position at click time.
 */
package com.tencent.portfolio.widget.groupedrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表的适配器：每组依次是可选的组头、若干子项、可选的组尾，平铺成 RecyclerView 的位置
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;
    /**
     * The total from the last getItemCount call. notifyGroupRemoved compares the new count against
     * it.
     */
    private int mItemCount;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_HEADER or TYPE_FOOTER, including custom types from
        // overridden getters, uses getChildLayout.
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        // Example: group 0 has a header, 2 children and a footer (4 items), and group 1 has a
        // header and 1 child. Position 5 falls in group 1, which starts at 4, so the offset is 1,
        // which is its child 0.
        int offset = position - getPositionForGroup(group);
        if (hasHeader(group) && offset == 0) {
            onBindHeaderViewHolder(holder, group);
            return;
        }
        // A child index past the last child can only be the footer, because countGroupItem counts
        // the footer as the group's last item.
        int child = offset - (hasHeader(group) ? 1 : 0);
        if (child >= getChildrenCount(group)) {
            onBindFooterViewHolder(holder, group);
            return;
        }
        // The listener is set again on every child bind. Header and footer rows return before this
        // point and get no listener here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because rows shift after inserts or removals
                // and the values from binding may be out of date.
                int pos = holder.getAdapterPosition();
                if (mOnChildClickListener != null && pos != RecyclerView.NO_POSITION) {
                    int g = getGroupPositionForPosition(pos);
                    int c = pos - getPositionForGroup(g) - (hasHeader(g) ? 1 : 0);
                    mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, g, c);
                }
            }
        });
        onBindChildViewHolder(holder, group, child);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        mItemCount = count;
        return count;
    }

    /** Call after the group's data is gone: its rows are the difference to the count last reported. */
    public void notifyGroupRemoved(int groupPosition) {
        // Example: the last count was 10, the group's data is gone, and the new count is 7. Three
        // rows are removed, starting at where that group began. If the count did not shrink, the
        // whole set is refreshed instead.
        int removed = mItemCount - getItemCount();
        if (removed > 0) {
            notifyItemRangeRemoved(getPositionForGroup(groupPosition), removed);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupPositionForPosition(position);
        int offset = position - getPositionForGroup(group);
        if (hasHeader(group) && offset == 0) {
            return getHeaderViewType(group);
        }
        int child = offset - (hasHeader(group) ? 1 : 0);
        // This is the same split as in onBindViewHolder. The two must agree, so that each position
        // gets a holder of the matching type.
        if (child >= getChildrenCount(group)) {
            return getFooterViewType(group);
        }
        return getChildViewType(group, child);
    }

    public boolean isHeaderOrFooter(int position) {
        // Only the default type values count here. A subclass that returns other header or footer
        // types has those rows treated as children, so they take one grid cell.
        int type = getItemViewType(position);
        return type == TYPE_HEADER || type == TYPE_FOOTER;
    }

    /** The group that holds the adapter position, or -1. */
    public int getGroupPositionForPosition(int position) {
        // Scans the groups in order, adding up their sizes until the running total passes the
        // position. The cost grows with the number of groups.
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        // Returns -1 when the position is at or past the total item count.
        return -1;
    }

    /** The adapter position of the group's first item (its header when it has one). */
    public int getPositionForGroup(int groupPosition) {
        int count = 0;
        // Group positions past the end are capped at the group count, which gives the total item
        // count.
        for (int i = 0; i < groupPosition && i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public interface OnChildClickListener {

        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
