/*
 * Supplies the news column manager's RecyclerView with rows from a shared list of item beans. Each
 * bean's view type is a layout resource id, which onCreateViewHolder inflates directly. The
 * selected columns follow the title fixed at position 0. moveFromGroup and moveToGroup keep the
 * add-group row fixed at groupCount + 1, and ItemDragCallback reads these fixed positions through
 * isFixedPosition. All reordering goes through moveItem, which shifts the list in place; the group
 * moves also adjust groupCount and notify the range listener. Item clicks, icon clicks, and the
 * start and end of a drag are passed on to listeners.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.portfolio.R;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class NewsColumnManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements INewsColumnManagerAdapterView {
    /**
     * Maps a key to a position that can't be dragged or dropped onto. Only updateFixedPositions
     * writes to it, using two fixed keys, so it holds at most two entries.
     */
    private HashMap<String, Integer> fixedItems = new HashMap<>(4);
    private Context context;
    /**
     * This is the caller's own list, reordered in place by moveItem.
     */
    private List<NewsColumnManagerItemBean> items;
    private OnItemRangeChangeListener rangeChangeListener;
    private NewsColumnManagerDataModel dataModel;
    /**
     * The count of selected columns. With the title at 0, they sit at positions 1 to groupCount.
     */
    private int groupCount;
    GroupManagerItemClickListener itemClickListener;
    GroupOperationIconClickListener iconClickListener;
    private DragSortListEventListener dragSortListener;

    int getGroupCount() {
        return groupCount;
    }

    void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    boolean isFixedPosition(int position) {
        // Checks values rather than keys, so any key's position counts. It returns false until
        // updateFixedPositions has run.
        return fixedItems.containsValue(position);
    }

    /**
     * fromPosition and toPosition must both be valid list indices; otherwise Collections.swap
     * throws IndexOutOfBoundsException.
     */
    void moveItem(final int fromPosition, final int toPosition) {
        QLog.de("GroupManagerPresenterIm", "groupItemMove: fromPosition = " + fromPosition + "," + "toPosition" + toPosition);
        // Uses adjacent swaps so the rows in between shift one step. For example, moving from 1 to
        // 4 swaps (1,2), (2,3) and (3,4), which leaves the old rows 2 to 4 at positions 1 to 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    void setRangeChangeListener(OnItemRangeChangeListener rangeChangeListener) {
        this.rangeChangeListener = rangeChangeListener;
    }

    void setItemClickListener(GroupManagerItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    void setIconClickListener(GroupOperationIconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    NewsColumnManagerAdapter(Context context, NewsColumnManagerDataModel dataModel, List<NewsColumnManagerItemBean> items) {
        this.context = context;
        this.items = items;
        this.dataModel = dataModel;
    }

    /**
     * @param addGroupFixedPosition 固定位置
     */
    void updateFixedPositions(int addGroupFixedPosition) {
        // put replaces by key, so each call moves the add-group entry rather than adding another
        // one, and the title stays fixed at 0.
        fixedItems.put("group_manager_title_fixed_item_key", 0);
        fixedItems.put("group_manager_add_group_item_key", addGroupFixedPosition);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's layout id, which onCreateViewHolder passes straight to
        // inflate.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(viewType, viewGroup, false);
        if (viewType == R.layout.layout_news_column_item) {
            return new GroupSettingItemHolder(this, view);
        } else if (viewType == R.layout.layout_news_column_board_title) {
            return new AutoGroupTitleHolder(this, view);
        } else {
            // Any other layout id gets a bare title holder that leaves the inflated view
            // unchanged.
            return new GroupSettingTitleHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only column rows are bound; title rows show their layout exactly as inflated.
        if (viewHolder instanceof GroupSettingItemHolder) {
            bindGroupItem((GroupSettingItemHolder) viewHolder, items.get(position), position);
        }
    }

    private void bindGroupItem(final GroupSettingItemHolder itemHolder, NewsColumnManagerItemBean groupBean, int position) {
        NewsSubClassData bean = groupBean.getSubClassData();
        if (bean == null || itemHolder == null) {
            return;
        }
        itemHolder.titleView.setText(bean.columnName);
        // columnID must not be null, because a switch on a null String throws
        // NullPointerException. The stock_yaowen_v2 column gets no icon, and so has no add or
        // delete control.
        switch (bean.columnID) {
            case "stock_yaowen_v2":
                itemHolder.iconView.setVisibility(View.GONE);
                break;
            default:
                itemHolder.iconView.setVisibility(View.VISIBLE);
                // A defaultcheck of 0 shows the add icon; any other value shows the delete icon.
                if (bean.defaultcheck == 0) {
                    itemHolder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.info_add_pre_icon));
                } else {
                    itemHolder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.info_delete_pre_icon));
                }
                break;
        }
        itemHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = itemHolder.getAdapterPosition();
                if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    // The holder's current position is passed on, so it stays correct after the
                    // item is moved.
                    itemClickListener.onItemClick(NewsColumnManagerAdapter.this, currentPosition);
                }
            }
        });
        itemHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time. A holder that is no longer in the
                // adapter reports NO_POSITION and is ignored.
                int currentPosition = itemHolder.getAdapterPosition();
                if (iconClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    iconClickListener.onIconClick(NewsColumnManagerAdapter.this, currentPosition);
                }
            }
        });
    }


    @Override
    public void moveFromGroup(int fromGroup, int toGroup, int position) {
        removeFromGroup(fromGroup, toGroup, position);
    }

    private void addToGroup(int position, int newGroupPosition) {
        // Example: groupCount goes from 3 to 4, the add-group row becomes fixed at 5, and the
        // column moves to 4, the new last selected slot.
        groupCount += 1;
        updateFixedPositions(groupCount + 1);
        moveItem(position, groupCount);
        // The second argument of notifyItemRangeChanged is a count, so newGroupPosition rows
        // starting at groupCount are rebound.
        notifyItemRangeChanged(groupCount, newGroupPosition);
        if (rangeChangeListener != null) {
            rangeChangeListener.onItemRangeChanged();
        }
    }

    @Override
    public void moveToGroup(int position, int newGroupPosition) {
        addToGroup(position, newGroupPosition);
    }

    private void removeFromGroup(int from, int to, int position) {
        moveItem(from, to);
        notifyItemRangeChanged(from, position);
        // The listener runs before groupCount drops, so it still sees the old count.
        if (rangeChangeListener != null) {
            rangeChangeListener.onItemRangeChanged();
        }
        groupCount -= 1;
        // Example: groupCount goes from 4 to 3, and the add-group row becomes fixed at 4.
        updateFixedPositions(groupCount + 1);
    }

    void onDragBegin() {
        QLog.dd("GroupManagerPresenterIm", "NewsColumnManagerAdapter onDragListEventBegin: ");
        if (dragSortListener != null) {
            dragSortListener.onDragBegin();
        }
    }

    void onDragEnd() {
        QLog.dd("GroupManagerPresenterIm", "NewsColumnManagerAdapter onDragListEventEnd: ");
        if (dragSortListener != null) {
            // Passes the adapter's own list, which is already in the dragged order.
            dragSortListener.onDragEnd(items);
        }
    }

    void setDragSortListener(DragSortListEventListener listener) {
        this.dragSortListener = listener;
    }

    class GroupSettingItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleView;
        ImageView iconView;
        final NewsColumnManagerAdapter adapter;

        GroupSettingItemHolder(NewsColumnManagerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            container = itemView.findViewById(R.id.rl_container_item_root_view);
            titleView = itemView.findViewById(R.id.tv_group_manager_item_title);
            iconView = itemView.findViewById(R.id.iv_group_manager_item_icon);
        }
    }

    class GroupSettingTitleHolder extends RecyclerView.ViewHolder {
        final NewsColumnManagerAdapter adapter;

        GroupSettingTitleHolder(NewsColumnManagerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    class AutoGroupTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        final NewsColumnManagerAdapter adapter;

        AutoGroupTitleHolder(NewsColumnManagerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            titleView = itemView.findViewById(R.id.tv_board_title);
            subtitleView = itemView.findViewById(R.id.tv_board_des);
        }
    }

    /**
     * Called after each moveFromGroup or moveToGroup.
     */
    interface OnItemRangeChangeListener {
        void onItemRangeChanged();
    }

    interface GroupManagerItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }

    interface GroupOperationIconClickListener {
        void onIconClick(RecyclerView.Adapter adapter, int position);
    }

    /**
     * onDragBegin fires when a column row is picked up, and onDragEnd fires when it is released.
     */
    interface DragSortListEventListener {
        void onDragBegin();

        void onDragEnd(List<NewsColumnManagerItemBean> items);
    }
}
