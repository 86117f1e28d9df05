/*
 * Shows the column-edit list as a flat list of ColumnManagerItemBean rows, where each bean's
 * layout resource id is also its view type, and binds only the sortable item rows. It keeps the
 * number of selected items and a list of fixed positions; ColumnItemDragCallback reads both to
 * limit dragging. groupItemMove reorders the backing list by adjacent swaps and reports the move.
 * showAutoGroupItem and hideAutoGroupItem move one item into or out of the selected area, change
 * the count and ask a listener to refresh decorations. Clicks, operation-icon taps and drag
 * begin/end are passed to listeners that are set separately and may be null.
 */
package com.tencent.portfolio.widget.column;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 栏目列表编辑的Adapter, 对RecyclerView 做Adapter
 */
public class ColumnManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IColumnManagerAdapterView {
    private static final String TAG = "GroupManagerPresenterIm";

    private static final String GROUP_MANAGER_ADD_GROUP_ITEM_KEY = "group_manager_add_group_item_key";
    private static final String GROUP_MANAGER_TITLE_FIXED_ITEM_KEY = "group_manager_title_fixed_item_key";

    /**
     * Held by showAutoGroup and hideAutoGroup, so each count change and its move run as one step.
     */
    private final Object mItemMoveLock = new Object();
    //上下文
    private Context mContext;
    //列表条目数据
    private List<ColumnManagerItemBean> mGroupManagerItemList;
    //自选分组业务model
    private ColumnManagerDataModel newsColumnManagerDataModel;
    //获取adapter中已选的分组数量
    private int selectedSortItemSize;
    //列表中固定条目的索引数组,主要用于拖动列表用
    private List<Integer> mFixedItemMap = new ArrayList<>();
    private GroupManagerItemClickListener mGroupManagerItemClickListener;

    private GroupOperationIconClickListener mGroupOperationIconClickListener;

    private DragSortListEventListener mDragSortListEventListener;

    //列表条目的范围改变监听
    private OnItemRangeChangeListener mOnItemRangeChangeListener;


    /**
     * The list is kept by reference; groupItemMove swaps its elements in place, so the caller's
     * list sees every reorder.
     */
    public ColumnManagerAdapter(Context context, ColumnManagerDataModel newsColumnManagerDataModel, List<ColumnManagerItemBean> groupManagerItemList) {
        this.mContext = context;
        this.mGroupManagerItemList = groupManagerItemList;
        this.newsColumnManagerDataModel = newsColumnManagerDataModel;
    }


    /**
     * Only swaps references and does not notify; the caller must refresh the view.
     */
    public void updateAdapterDataModel(ColumnManagerDataModel newsColumnManagerDataModel, List<ColumnManagerItemBean> groupManagerItemList) {
        this.mGroupManagerItemList = groupManagerItemList;
        this.newsColumnManagerDataModel = newsColumnManagerDataModel;
    }

    /**
     * Resets the fixed positions to exactly 0 and index; for example, 5 gives [0, 5].
     */
    public void setFixedItemIndex(int index) {
        mFixedItemMap.clear();
        mFixedItemMap.add(0);
        mFixedItemMap.add(index);
    }

    public void setFixedItemIndex(List<Integer> integers) {
        mFixedItemMap.clear();
        mFixedItemMap.addAll(integers);
    }

    /**
     * Read by ColumnItemDragCallback; positions above this value are treated as outside the
     * selected area.
     */
    int getSelectedSortItemSize() {
        return selectedSortItemSize;
    }

    public void setSelectedSortItemSize(int selectedSortItemSize) {
        this.selectedSortItemSize = selectedSortItemSize;
    }

    /**
     * The int is boxed, so contains compares Integer values.
     */
    boolean isFixedIndex(int index) {
        return mFixedItemMap.contains(index);
    }

    //列表的items 移动
    void groupItemMove(int fromPosition, int toPosition) {
        QLog.de(TAG, "groupItemMove: fromPosition = " + fromPosition + ",toPosition" + toPosition);
        // Moving from 2 to 5 swaps (2,3), (3,4) and (4,5): the item ends at 5 and items 3..5 shift
        // down to 2..4. The size check stops at the end of the list.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                if (i + 1 >= mGroupManagerItemList.size()) {
                    break;
                }
                Collections.swap(mGroupManagerItemList, i, i + 1);
            }
        } else {
            // When from equals to, this loop does not run and only the notify happens.
            for (int i = fromPosition; i > toPosition; i--) {
                if (i - 1 < 0) {
                    break;
                }
                Collections.swap(mGroupManagerItemList, i, i - 1);
            }
        }
        // Always reports the requested positions, even if a loop stopped early at a list bound.
        notifyItemMoved(fromPosition, toPosition);
    }

    //拖动事件当列表拖动时
    void onDragListEventBegin() {
        QLog.dd(TAG, "ColumnManagerAdapter onDragListEventBegin: ");
        if (null != mDragSortListEventListener) {
            mDragSortListEventListener.onDragSortListEventBegin();
        }
    }

    //拖动事件当列表停止拖动时
    void onDragListEventEnd() {
        QLog.dd(TAG, "ColumnManagerAdapter onDragListEventEnd: ");
        if (null != mDragSortListEventListener) {
            // Passes the live, already reordered list.
            mDragSortListEventListener.onDragSortListEventEnd(mGroupManagerItemList);
        }
    }

    //列表条目的范围改变监听set方法
    public void setOnItemRangeChangeListener(OnItemRangeChangeListener itemRangeChangeListener) {
        this.mOnItemRangeChangeListener = itemRangeChangeListener;
    }

    //列表条目点击监听
    public void setGroupManagerClickListener(GroupManagerItemClickListener groupManagerClickListener) {
        this.mGroupManagerItemClickListener = groupManagerClickListener;
    }

    //列表条目的操作监听
    public void setGroupOperationIconClickListener(GroupOperationIconClickListener listener) {
        this.mGroupOperationIconClickListener = listener;
    }

    //列表拖动排序事件监听
    public void setDragSortListEventListener(DragSortListEventListener dragSortListEventListener) {
        this.mDragSortListEventListener = dragSortListEventListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return null == mGroupManagerItemList ? 0 : mGroupManagerItemList.size();
    }

    //列表类型
    @Override
    public int getItemViewType(int position) {
        // Returning the layout id lets onCreateViewHolder inflate the view type directly.
        return mGroupManagerItemList.get(position).getItemLayoutId();
    }

    //创建不同类型的item的ViewHolder对象
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //通过viewType 加载不同类型的item的布局
        View v = LayoutInflater.from(mContext).inflate(viewType, viewGroup, false);
        //根据不同的类型加载布局
        if (viewType == R.layout.column_groups_manage_item_light_panda || viewType == R.layout.column_groups_manage_item_dark_panda) {
            return new GroupSettingItemHolder(v);
        } else if (viewType == R.layout.column_groups_auto_group_title_three) {
            return new AutoGroupTitleHolder(v);
        } else {
            // Every other layout id, such as the title layouts, gets a holder that is never bound.
            return new GroupSettingTitleHolder(v);
        }
    }

    //将list中取出的值赋给ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Title rows show static layout content, so only sortable rows are bound.
        if (viewHolder instanceof GroupSettingItemHolder) {
            setSortListItemView((GroupSettingItemHolder) viewHolder, mGroupManagerItemList.get(position), position);
        }
    }

    @Override
    public void hideAutoGroupItem(int fromPosition, int toPosition, int itemCount) {
        // Delegates to hideAutoGroup, which holds mItemMoveLock.
        hideAutoGroup(fromPosition, toPosition, itemCount);

    }

    @Override
    public void showAutoGroupItem(int fromPosition, int itemCount) {
        showAutoGroup(fromPosition, itemCount);
    }

    //绑定可排序的列表数据
    private void setSortListItemView(final GroupSettingItemHolder holder, ColumnManagerItemBean bean, final int position) {
        // Rows without column data are left as inflated.
        final NewsSubClassData group = bean.getNewsSubClassData();
        if (null == group || holder == null) {
            return;
        }
        //设置列表条目的分组名
        holder.groupNameText.setText(group.columnName);
        // Non-removable rows hide the operation icon. Removable rows pick the show icon when
        // defaultcheck is 0 and the hide icon otherwise.
        if (!bean.isItemCanRemove()) {
            holder.groupOperationView.setVisibility(View.GONE);
        } else {
            holder.groupOperationView.setVisibility(View.VISIBLE);
            if (holder.groupOperationView instanceof ImageView) {
                if (group.defaultcheck == 0) {
                    ((ImageView) holder.groupOperationView).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_setting_show_group_icon));
                } else {
                    ((ImageView) holder.groupOperationView).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_setting_hide_group_icon));
                }
            }
        }
        //对此进行监听,消耗长按事件
        holder.editNameLayout.setOnLongClickListener(new View.OnLongClickListener() {
            // The listeners are set on every bind, replacing those left over on a recycled holder.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //点击非操作区域才进行组管理的操作,操作区域再另外处理
        holder.editNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is detached or pending removal, so such a click is
                // dropped.
                if (null != mGroupManagerItemClickListener && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The position is read at click time, so it stays current after a move.
                    mGroupManagerItemClickListener.onGroupManagerItemClick(ColumnManagerAdapter.this, holder.getAdapterPosition());
                }
            }
        });

        //操作View的点击事件监听
        holder.groupOperationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mGroupOperationIconClickListener && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The listener gets this adapter along with the current position.
                    mGroupOperationIconClickListener.onGroupOperationIconClick(ColumnManagerAdapter.this, holder.getAdapterPosition());
                }
            }
        });

    }

    //显示自选分组
    private void showAutoGroup(int fromPosition, int selectCount) {
        // The count is raised first, so the target is the new last selected slot. With a count of
        // 4, an item at 9 moves to 5, and rows from 5 onward are rebound.
        synchronized (mItemMoveLock) {
            //已选分组条目加1
            selectedSortItemSize += 1;
            //移动到已选分组的末尾
            groupItemMove(fromPosition, selectedSortItemSize);
            //刷新item的范围(展现的数据)
            notifyItemRangeChanged(selectedSortItemSize, selectCount);
            //刷新分割线
            if (null != mOnItemRangeChangeListener) {
                mOnItemRangeChangeListener.refreshItemDecoration();
            }
        }
    }

    //隐藏自选分组
    private void hideAutoGroup(int fromPosition, int toPosition, int itemCount) {
        // The move uses the positions given before the count changes. The count drops only after
        // refreshItemDecoration, so that callback still sees the old getSelectedSortItemSize.
        synchronized (mItemMoveLock) {
            //移动到目标位置
            groupItemMove(fromPosition, toPosition);
            //更新移动范围内的item
            notifyItemRangeChanged(fromPosition, itemCount);
            if (null != mOnItemRangeChangeListener) {
                mOnItemRangeChangeListener.refreshItemDecoration();
            }
            //已选分组条目减1
            selectedSortItemSize -= 1;
        }
    }

    //列表条目范围改变监听
    public interface OnItemRangeChangeListener {
        //刷新分割线
        void refreshItemDecoration();
    }

    /**
     * 用于RecyclerView 需自定义ViewHolder
     */
    class GroupSettingItemHolder extends RecyclerView.ViewHolder {

        //可操作的整个行
        RelativeLayout editNameLayout;
        //分组名View
        TextView groupNameText;
        //组操作View
        View groupOperationView;

        /**
         * Views are looked up once per holder; ColumnItemDragCallback toggles groupOperationView
         * during drags.
         */
        GroupSettingItemHolder(View itemView) {
            super(itemView);
            editNameLayout = itemView.findViewById(R.id.my_group_manager_edit_name_layout);
            groupNameText = itemView.findViewById(R.id.my_group_manager_name_text);
            groupOperationView = itemView.findViewById(R.id.my_group_manager_operation_item);
        }
    }

    //组的列表点击的点击监听
    public interface GroupManagerItemClickListener {
        void onGroupManagerItemClick(RecyclerView.Adapter adapter, int positionItem);
    }

    //组的操作点击监听
    public interface GroupOperationIconClickListener {
        void onGroupOperationIconClick(RecyclerView.Adapter adapter, int positionItem);
    }

    /**
     * The end callback receives the adapter's live list after any moves made during the drag.
     */
    public interface DragSortListEventListener {
        //设置排序列表拖动事件当列表拖动时
        void onDragSortListEventBegin();

        //当列表停止拖动时
        void onDragSortListEventEnd(List<ColumnManagerItemBean> bean);
    }

    /**
     * Holder for title rows; it has no fields because onBindViewHolder never binds titles.
     */
    private class GroupSettingTitleHolder extends RecyclerView.ViewHolder {

        GroupSettingTitleHolder(View itemView) {
            super(itemView);
        }
    }

    //自选分组标题的ViewHolder
    private class AutoGroupTitleHolder extends RecyclerView.ViewHolder {
        TextView autoGroupTitle;
        TextView autoGroupSubTitle;

        AutoGroupTitleHolder(View itemView) {
            super(itemView);
            autoGroupTitle = itemView.findViewById(R.id.my_groups_auto_group_title);
            autoGroupSubTitle = itemView.findViewById(R.id.my_groups_auto_group_sub_title);
        }
    }
}
