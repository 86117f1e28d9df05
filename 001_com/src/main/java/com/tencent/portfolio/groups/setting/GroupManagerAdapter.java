/*
 * Drives the group management list: each GroupManagerItemBean's layout id is its view type, picks
 * its holder class, and is inflated directly. Cells are bound from PortfolioGroupData plus the
 * selected-auto and followed sets in GroupManagerDataModel. Reordering swaps the backing list in
 * place. insertedCount and typePositions (title fixed at 0, add-group entry one past the inserted
 * items) advance together, so adding an item to the inserted section, or moving one out, shifts
 * the add-group slot. Clicks, drag begin/end and range changes go to optional listeners, and every
 * callback returns quietly when its listener is null.
 */
package com.tencent.portfolio.groups.setting;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.data.FollowGroupCreaters;
import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class GroupManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IGroupManagerAdapterView {
    /**
     * Only the values are queried, by isTypePosition, so the two keys only keep the entries
     * distinct.
     */
    private HashMap<String, Integer> typePositions; // 固定标题与添加分组条目的位置

    private List<GroupManagerItemBean> groupItems;
    private Context context;
    /**
     * Count of items currently moved into the top section; the add-group entry sits at
     * insertedCount + 1.
     */
    private int insertedCount; // 用于记录插入的条目
    private GroupManagerAdapter.OnItemRangeChangeListener rangeChangeListener;

    GroupManagerItemClickListener itemClickListener;
    GroupOperationIconClickListener iconClickListener;
    GroupOperationCreateGroupClickListener createGroupClickListener;

    private GroupManagerDataModel dataModel;
    private GroupManagerAdapter.DragSortListEventListener dragSortListener;

    GroupManagerAdapter(Context context, GroupManagerDataModel model, List<GroupManagerItemBean> items) {
        typePositions = new HashMap<>(4);
        this.context = context;
        // The caller's list is kept by reference, so moveItem reorders that same list and
        // onDragEnd hands it back.
        this.groupItems = items;
        this.dataModel = model;
    }

    void setData(GroupManagerDataModel model, List<GroupManagerItemBean> items) {
        this.groupItems = items;
        this.dataModel = model;
    }

    /**
     * Title is always at 0; the add-group slot is whatever the caller passes, e.g. 4 when
     * insertedCount is 3.
     */
    void updateTypePositions(int position) {
        typePositions.put("group_manager_title_fixed_item_key", 0);
        typePositions.put("group_manager_add_group_item_key", position);
    }

    int getInsertedCount() {
        return insertedCount;
    }

    void setInsertedCount(int insertedCount) {
        this.insertedCount = insertedCount;
    }

    /**
     * Adjacent swaps shift every item in between by one place. From 2 to 5 this swaps (2,3),
     * (3,4), (4,5): the item at 2 lands at 5 and the old 3..5 move to 2..4. Equal positions swap
     * nothing but still notify.
     */
    void moveItem(int fromPostion, int toPosition) {
        QLog.de("GroupManagerPresenterIm", "groupItemMove: fromPosition = " + fromPostion + ",toPosition" + toPosition);
        if (fromPostion < toPosition) {
            for (int i = fromPostion; i < toPosition; i++) {
                Collections.swap(groupItems, i, i + 1);
            }
        } else {
            for (int i = fromPostion; i > toPosition; i--) {
                Collections.swap(groupItems, i, i - 1);
            }
        }
        notifyItemMoved(fromPostion, toPosition);
    }

    /**
     * True only for the title row and the current add-group slot.
     */
    boolean isTypePosition(int position) {
        return typePositions.containsValue(position);
    }

    void notifyDragBegin() {
        QLog.dd("GroupManagerPresenterIm", "GroupManagerAdapter onDragListEventBegin: ");
        if (dragSortListener == null) return;
        dragSortListener.onDragBegin();
    }

    void notifyDragEnd() {
        QLog.dd("GroupManagerPresenterIm", "GroupManagerAdapter onDragListEventEnd: ");
        if (dragSortListener == null) return;
        // Passes the live, already reordered list rather than a snapshot.
        dragSortListener.onDragEnd(groupItems);
    }

    void setOnItemRangeChangeListener(GroupManagerAdapter.OnItemRangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    void setOnItemClickListener(GroupManagerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    void setOnIconClickListener(GroupOperationIconClickListener listener) {
        this.iconClickListener = listener;
    }

    void setOnCreateGroupClickListener(GroupOperationCreateGroupClickListener listener) {
        this.createGroupClickListener = listener;
    }

    void setDragSortListEventListener(GroupManagerAdapter.DragSortListEventListener listener) {
        this.dragSortListener = listener;
    }

    @Override
    public int getItemCount() {
        return groupItems == null ? 0 : groupItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // unchanged.
        return groupItems.get(position).getItemLayoutId();
    } // 设置不同类型的item

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any layout id not matched below, such as the plain management title, gets a
        // GroupSettingTitleHolder, which has nothing to bind.
        View mLayout = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.layout_group_manager_normal_item) {
            return new GroupSettingItemHolder(mLayout);
        } else if (viewType == R.layout.layout_group_manager_setting_title_auto) {
            return new AutoGroupTitleHolder(mLayout);
        } else if (viewType == R.layout.layout_group_manager_normal_item_title_myfollow) {
            return new MyFollowGroupTitleHolder(mLayout);
        } else if (viewType == R.layout.layout_group_manager_normal_item_add_group) {
            return new GroupItemAddNewGroupHolder(mLayout);
        } else {
            return new GroupSettingTitleHolder(mLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // GroupSettingTitleHolder has no branch here, so those rows show the inflated layout as
        // is.
        if (holder instanceof GroupManagerAdapter.GroupSettingItemHolder) {
            GroupManagerItemBean bean = groupItems.get(position);
            bindGroupSettingItem((GroupSettingItemHolder) holder, bean);
        } else if (holder instanceof GroupManagerAdapter.AutoGroupTitleHolder) {
            bindAutoGroupTitle((AutoGroupTitleHolder) holder);
        } else if (holder instanceof GroupManagerAdapter.GroupItemAddNewGroupHolder) {
            bindAddNewGroupItem((GroupItemAddNewGroupHolder) holder, position);
        } else if (holder instanceof GroupManagerAdapter.MyFollowGroupTitleHolder) {
            bindMyFollowGroupTitle((MyFollowGroupTitleHolder) holder);
        }
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition, int key) {
        finishMove(fromPosition, toPosition, key);
    }

    @Override
    public void notifyItemAdded(int fromPosition, int toPosition) {
        moveAndRecord(fromPosition, toPosition);
    }

    private void bindGroupSettingItem(final GroupManagerAdapter.GroupSettingItemHolder holder,
                                      GroupManagerItemBean item) {
        PortfolioGroupData portfolioGroupData = item.getGroupData();
        // Membership uses PortfolioGroupData equality against the model's selected auto groups;
        // only type 2 uses it.
        boolean selected = dataModel.getSelectedAutoGroups().contains(portfolioGroupData);
        if (portfolioGroupData == null || holder == null) return;
        holder.nameView.setText(portfolioGroupData.mGroupName);
        holder.infoView.setText(getGroupTypeText(portfolioGroupData, holder.infoView));
        // Only auto groups switch the icon by selection (selected shows remove, unselected shows
        // add). Personal and shared groups show the edit icon. Any other type leaves the icon
        // exactly as the recycled holder had it.
        switch (portfolioGroupData.mGroupType) {
            case 1: // 系统分组
                holder.iconView.setVisibility(View.GONE);
                break;
            case 2: // 自动分组
                holder.iconView.setVisibility(View.VISIBLE);
                if (selected) {
                    holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.delete_del));
                } else {
                    holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.add_add));
                }
                break;
            case 3: // 个人分组
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.delete_edit));
                break;
            case 4: // 共享组合
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.delete_edit));
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so no click fires after it.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    // The holder's current adapter position is reported, so moves without a
                    // rebind are reflected.
                    itemClickListener.onItemClick(GroupManagerAdapter.this, currentPosition);
                }
            }
        });
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (iconClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    iconClickListener.onIconClick(GroupManagerAdapter.this, currentPosition);
                }
            }
        });

        boolean hasSharedGroup;
        // A null id, or one of two characters or fewer, counts as not shared and hides the share
        // icon.
        if(portfolioGroupData.mGroupShareGroupId != null && portfolioGroupData.mGroupShareGroupId.length()>2) {
            hasSharedGroup = true;
        }
        else {
            hasSharedGroup = false;
        }

        if(hasSharedGroup) {
            QLog.de("GroupManagerPresenterIm", "当前组合已经共享给他人");
            holder.shareIconView.setVisibility(View.VISIBLE);
        }
        else {
            QLog.de("GroupManagerPresenterIm", "当前组合没有共享出去");
            holder.shareIconView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is checked when binding, so setting it later takes effect only after a rebind.
     * The reported position is the one captured at bind time.
     */
    private void bindAddNewGroupItem(final GroupManagerAdapter.GroupItemAddNewGroupHolder holder, final int position) {
        if (holder == null || createGroupClickListener == null) return;
        holder.addGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createGroupClickListener != null) {
                    createGroupClickListener.onCreateGroupClick(GroupManagerAdapter.this, position);
                }
            }
        });
    }

    private void bindMyFollowGroupTitle(GroupManagerAdapter.MyFollowGroupTitleHolder myFollowGroupTitleHolder) {
        if (myFollowGroupTitleHolder == null) return;
        // The followed-groups title is hidden whenever the model holds no followed groups.
        int followGroupCount = dataModel.getFollowGroups().size();
        if (followGroupCount > 0) {
            myFollowGroupTitleHolder.followTitleLayout.setVisibility(View.VISIBLE);
        } else {
            myFollowGroupTitleHolder.followTitleLayout.setVisibility(View.GONE);
        }
    }

    private void bindAutoGroupTitle(GroupManagerAdapter.AutoGroupTitleHolder autoGroupTitleHolder) {
        if (autoGroupTitleHolder == null) return;
        // The hint shows only while no auto group is selected.
        int selectedAutoGroupCount = dataModel.getSelectedAutoGroups().size();
        if (selectedAutoGroupCount > 0) {
            autoGroupTitleHolder.hintView.setVisibility(View.GONE);
        } else {
            autoGroupTitleHolder.hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example with insertedCount 2: it becomes 3, the add-group slot moves to 4, and the item goes
     * from fromPosition to 3, the end of the inserted section. toPosition rows starting at 3 are
     * then rebound so icons and hints refresh, and the range listener is told last.
     */
    private void moveAndRecord(int fromPosition, int toPosition) {
        insertedCount++;
        updateTypePositions(insertedCount + 1);
        moveItem(fromPosition, insertedCount);
        notifyItemRangeChanged(insertedCount, toPosition);
        if (rangeChangeListener != null)
            rangeChangeListener.onItemRangeChanged();
    }

    /**
     * Runs in the reverse order to moveAndRecord: it moves first, rebinds key rows starting at
     * fromPosition, and notifies. Only then does it shrink insertedCount, e.g. from 3 to 2, and
     * pull the add-group slot back to 3.
     */
    private void finishMove(int fromPosition, int toPosition, int key) {
        moveItem(fromPosition, toPosition);
        notifyItemRangeChanged(fromPosition, key);
        if (rangeChangeListener != null)
            rangeChangeListener.onItemRangeChanged();
        insertedCount--;
        updateTypePositions(insertedCount + 1);
    }

    /**
     * Returns the empty string for types outside 1–4. Type 4 shows the creator label when one is
     * known.
     */
    private String getGroupTypeText(PortfolioGroupData portfolioGroupData, TextView infoView) {
        String groupType = "";
        switch (portfolioGroupData.mGroupType) {
            case 1:
                groupType = "系统分组";
                break;
            case 2:
                groupType = "自动分组";
                break;
            case 3:
                groupType = "个人分组";
                break;
            case 4:
                groupType = getSharedGroupText(portfolioGroupData, infoView);
            default:
                break;
        }
        return groupType;
    }

    private String getSharedGroupText(PortfolioGroupData portfolioGroupData, TextView infoView) {
        // Looks up the creator by group id in the shared FollowGroupCreaters instance. With no
        // entry, the generic shared label is used.
        GroupCreatorInfo info = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(portfolioGroupData.mGroupID);
        if (info != null) {
            String creatorName = info.mUserName;
            String longTitle = creatorName + "创建";
            String title = ellipsize(infoView, longTitle);
            return title;
        }
        return "共享组合";
    }

    /**
     * Width budget is the item rectangle width minus the title padding on both sides, measured
     * with the TextView's own paint and truncated to int. Each pass strips whitespace, drops four
     * trailing characters and appends "...", a net loss of one visible character per pass:
     * "ABCDEFGH" becomes "ABCD...", then "ABC...".
     */
    private String ellipsize(TextView view, String text) {
        if (text == null) {
            return "";
        }
        String title = text;

        float maxTextWidth;
        float titleTextPadding = context.getResources().getDimension(R.dimen.group_management_title_text_padding);
        maxTextWidth = context.getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_width);

        float maxTitleWidth = maxTextWidth - titleTextPadding * 2;
        TextPaint textPaint = view.getPaint();
        int titleWidth = (int) textPaint.measureText(title);
        while (titleWidth > maxTitleWidth) {
            title = title.replaceAll("\\s", "");
            title = title.substring(0, title.length() - 4);
            title = title + "...";
            titleWidth = (int) textPaint.measureText(title);
        }
        return title;
    }

    /**
     * Fired after each moveAndRecord and finishMove, once their rebinds are requested.
     */
    interface OnItemRangeChangeListener {
        void onItemRangeChanged();
    }

    interface DragSortListEventListener {
        void onDragBegin();
        void onDragEnd(List<GroupManagerItemBean> data);
    }

    /**
     * Receives the holder's adapter position at click time.
     */
    interface GroupManagerItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }

    interface GroupOperationIconClickListener {
        void onIconClick(RecyclerView.Adapter adapter, int position);
    }

    interface GroupOperationCreateGroupClickListener {
        void onCreateGroupClick(RecyclerView.Adapter adapter, int position);
    }

    /**
     * Caches the child views of a normal group cell so binding avoids repeated lookups.
     */
    class GroupSettingItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        TextView infoView;
        ImageView iconView;
        ImageView shareIconView;

        GroupSettingItemHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.setting_group_item_layout);
            nameView = (TextView) view.findViewById(R.id.setting_group_item_name);
            infoView = (TextView) view.findViewById(R.id.setting_group_item_info);
            iconView = (ImageView) view.findViewById(R.id.setting_group_item_icon);
            shareIconView = (ImageView) view.findViewById(R.id.setting_group_share_item_icon);
        }
    }

    /**
     * Holder for title rows without bound content.
     */
    class GroupSettingTitleHolder extends RecyclerView.ViewHolder {
        GroupSettingTitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * titleView is looked up but never written by this adapter; hintView is toggled by
     * bindAutoGroupTitle.
     */
    class AutoGroupTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView hintView;

        AutoGroupTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.manager_title_setting_title_auto);
            hintView = (TextView) itemView.findViewById(R.id.manager_title_setting_title_hint);
        }
    }

    class GroupItemAddNewGroupHolder extends RecyclerView.ViewHolder {
        LinearLayout addGroupView;

        GroupItemAddNewGroupHolder(View view) {
            super(view);
            addGroupView = (LinearLayout) view.findViewById(R.id.add_group_item_layout);
        }
    }

    /**
     * followTitleLayout is the part hidden when nothing is followed.
     */
    class MyFollowGroupTitleHolder extends RecyclerView.ViewHolder {
        LinearLayout followTitleLayout;

        MyFollowGroupTitleHolder(View view) {
            super(view);
            followTitleLayout = (LinearLayout) view.findViewById(R.id.group_myfollow_title);
        }
    }
}
