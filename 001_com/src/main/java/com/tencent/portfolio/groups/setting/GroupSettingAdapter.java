/*
 * Backs the RecyclerView of the group management screen from a list of GroupManagerItemBean. Each
 * bean's layout id serves both as the view type and as the layout to inflate, and its group's
 * type, 1 to 4, decides which controls the row shows. Row actions go out through four listener
 * interfaces, with the adapter position read at click time; while logged out, the switch and drag
 * handle only prompt for login. canMoveItem keeps reordering within shared or non-shared groups,
 * moveItem reorders itemBeans in place, and onDragEnd hands that list on. The data model is
 * consulted only for divider and follow-title visibility.
 */
package com.tencent.portfolio.groups.setting;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.share.data.FollowGroupCreaters;
import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;
import com.tencent.portfolio.groups.util.CustomItemTouchHelper;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class GroupSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnTouchListener {
    private AutoGroupSwitchChangedListener autoSwitchListener;
    private DragSortListEventListener dragSortListener;
    private GroupManagerItemClickListener itemClickListener;
    private GroupOperationIconClickListener operationIconClickListener;
    private Context context = null;
    /**
     * The list is held by reference, so moveItem's swaps reorder the caller's list too; a null
     * list means an empty adapter.
     */
    private List<GroupManagerItemBean> itemBeans = null;
    /**
     * Maps a fixed-row key to its position; isSharedItem reports every stored position as shared.
     */
    private HashMap<String, Integer> specialItemPositions = new HashMap<>(4);
    /**
     * Stays null until setItemTouchHelper is called; until then, touching the drag handle starts
     * no drag.
     */
    private CustomItemTouchHelper itemTouchHelper = null;
    private GroupManagerDataModel dataModel = null;

    interface AutoGroupSwitchChangedListener {
        void onAutoSwitchChanged(RecyclerView.Adapter adapter, int position, boolean isOn);
    }

    /**
     * Marks the begin and end of a drag; the end call receives itemBeans in its new order.
     */
    interface DragSortListEventListener {
        void onDragListEventBegin();

        void onDragListEventEnd(List<GroupManagerItemBean> list);
    }

    interface GroupManagerItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }

    /**
     * onOperationIconClick comes from the operation item, and onOperationIconLongClick comes from
     * a plain click on the share view.
     */
    interface GroupOperationIconClickListener {
        void onOperationIconClick(RecyclerView.Adapter adapter, int position);

        void onOperationIconLongClick(RecyclerView.Adapter adapter, int position);
    }

    public void setItemTouchHelper(CustomItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    GroupSettingAdapter(Context context, GroupManagerDataModel managerDataModel, List<GroupManagerItemBean> itemBeans) {
        this.context = context;
        this.itemBeans = itemBeans;
        this.dataModel = managerDataModel;
    }

    /**
     * Replaces the list and model without notifying RecyclerView, so rows only rebind after a
     * separate notify call.
     */
    void updateData(GroupManagerDataModel managerDataModel, List<GroupManagerItemBean> itemBeans) {
        this.itemBeans = itemBeans;
        this.dataModel = managerDataModel;
    }

    /**
     * The title row is fixed at position 0. Repeated calls overwrite the same two keys, so at most
     * two positions are stored; with addGroupPosition 5 the stored values are 0 and 5.
     */
    void updateSpecialItemPositions(int addGroupPosition) {
        this.specialItemPositions.put("group_manager_title_fixed_item_key", 0);
        this.specialItemPositions.put("group_manager_add_group_item_key", Integer.valueOf(addGroupPosition));
    }

    // True when logged out, for the fixed title / add-group rows, and for shared (type 4) groups
    boolean isSharedItem(int position) {
        LoginComponent loginComponent = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            // Example: with stored positions 0 and 5, a logged-in call for position 5 returns true
            // before any bean is read.
            if (this.specialItemPositions.containsValue(Integer.valueOf(position))) {
                return true;
            }
            boolean isShared = false;
            // Positions at or past the end return false. For positions inside the list, the bean's
            // group must be non-null because its type is read directly; a type 4 group at position
            // 3 gives true, and a type 3 group gives false.
            if (position < this.itemBeans.size()) {
                isShared = this.itemBeans.get(position).getGroupData().mGroupType == 4;
            }
            return isShared;
        }
        return true;
    }

    /**
     * Moves one element by swapping it step by step with its neighbour, so the rows in between
     * keep their order. Example: [a,b,c,d,e] moved from 1 to 4 swaps 1-2, 2-3 and 3-4, giving
     * [a,c,d,e,b]. Both positions must be valid indices, and equal positions swap nothing.
     */
    void moveItem(int fromPosition, int toPosition) {
        QLog.de("GroupManagerPresenterIm", "groupItemMove: fromPosition = " + fromPosition + ",toPosition" + toPosition);
        if (fromPosition < toPosition) {
            int i = fromPosition;
            while (i < toPosition) {
                Collections.swap(this.itemBeans, i, i + 1);
                i++;
            }
        } else {
            for (int i2 = fromPosition; i2 > toPosition; i2--) {
                Collections.swap(this.itemBeans, i2, i2 - 1);
            }
        }
        // One notifyItemMoved matches the net effect of all the swaps, so RecyclerView moves a
        // single row instead of rebinding the range.
        notifyItemMoved(fromPosition, toPosition);
    }

    // Items may only move among groups of the same kind (shared vs. non-shared)
    boolean canMoveItem(int fromPosition, int toPosition) {
        QLog.de("GroupManagerPresenterIm", "groupItemMove: fromPosition = " + fromPosition + ",toPosition" + toPosition);
        // Only the upper bound is checked; a position equal to or beyond the size refuses the
        // move.
        if (fromPosition >= this.itemBeans.size() || toPosition >= this.itemBeans.size()) {
            return false;
        }
        PortfolioGroupData fromData = this.itemBeans.get(fromPosition).getGroupData();
        PortfolioGroupData toData = this.itemBeans.get(toPosition).getGroupData();
        // Examples: type 4 to type 4 is allowed, type 3 to type 1 is allowed, and type 4 to type 2
        // is refused.
        if (fromData.mGroupType == 4 && toData.mGroupType == 4) {
            return true;
        }
        return (fromData.mGroupType == 4 || toData.mGroupType == 4) ? false : true;
    }

    void onDragBegin() {
        QLog.dd("GroupManagerPresenterIm", "GroupManagerAdapter onDragListEventBegin: ");
        DragSortListEventListener dragSortListEventListener = this.dragSortListener;
        if (dragSortListEventListener != null) {
            dragSortListEventListener.onDragListEventBegin();
        }
    }

    void onDragEnd() {
        QLog.dd("GroupManagerPresenterIm", "GroupManagerAdapter onDragListEventEnd: ");
        DragSortListEventListener dragSortListEventListener = this.dragSortListener;
        if (dragSortListEventListener != null) {
            // Passes the live itemBeans list, already reordered by moveItem.
            dragSortListEventListener.onDragListEventEnd(this.itemBeans);
        }
    }

    /**
     * Installed on the auto switch while logged out, so a tap there asks for login instead of
     * reporting a toggle.
     */
    @Override
    public void onClick(View v) {
        requireLogin();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reacts to the touch-down action only, but returns true for every event, so the touch
        // is consumed and no drag or click follows.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            requireLogin();
        }
        return true;
    }

    private void requireLogin() {
        LoginComponent loginComponent = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        // Login is launched only when the login module exists and reports logged out; otherwise
        // the call does nothing.
        if (loginComponent != null && !loginComponent.isLoggedIn()) {
            loginComponent.launchLogin(this.context, 268435457);
        }
    }

    void setItemClickListener(GroupManagerItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    void setOperationIconClickListener(GroupOperationIconClickListener listener) {
        this.operationIconClickListener = listener;
    }

    void setDragSortListener(DragSortListEventListener dragSortListener) {
        this.dragSortListener = dragSortListener;
    }

    void setAutoSwitchListener(AutoGroupSwitchChangedListener switchListener) {
        this.autoSwitchListener = switchListener;
    }

    @Override
    public int getItemCount() {
        List<GroupManagerItemBean> list = this.itemBeans;
        if (list == null) {
            // A null list yields 0 rows.
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, which lets onCreateViewHolder inflate
        // the type directly.
        return this.itemBeans.get(position).getItemLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View rootView = LayoutInflater.from(this.context).inflate(type, viewGroup, false);
        // The list item layout and the follow-title layout get dedicated holders; any other layout
        // becomes a GroupSettingTitleHolder with nothing bound.
        if (type == R.layout.my_groups_manage_list_item) {
            return new GroupSettingItemHolder(rootView);
        }
        if (type == R.layout.my_groups_follow_group_title_two) {
            return new MyFollowGroupTitleHolder(rootView);
        }
        return new GroupSettingTitleHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // GroupSettingTitleHolder rows need no binding and pass through both checks.
        if (holder instanceof GroupSettingItemHolder) {
            bindItemHolder((GroupSettingItemHolder) holder, this.itemBeans.get(position), position);
        } else if (holder instanceof MyFollowGroupTitleHolder) {
            bindFollowTitleHolder((MyFollowGroupTitleHolder) holder);
        }
    }

    private void bindItemHolder(final GroupSettingItemHolder holder, GroupManagerItemBean data, final int position) {
        PortfolioGroupData portfolioGroupData = data.getGroupData();
        // A bean without a group returns early, leaving the recycled row's views as they were.
        if (portfolioGroupData == null || holder == null) {
            return;
        }
        holder.nameText.setText(portfolioGroupData.mGroupName);
        // Every optional control is hidden first because holders are recycled; otherwise a row
        // could keep a switch or handle from the group it showed before.
        holder.operationItem.setVisibility(View.INVISIBLE);
        holder.autoSwitchButton.setVisibility(View.INVISIBLE);
        holder.dragHandle.setVisibility(View.INVISIBLE);
        holder.editNameView.setVisibility(View.INVISIBLE);
        holder.typeText.setVisibility(View.GONE);
        // Type 1 shows only the drag handle, type 2 the switch and the handle, and type 3 the
        // operation item, handle and edit-name view. Type 4 shows the operation item, a type label
        // and the shared icon; other types show just the name.
        int groupType = portfolioGroupData.mGroupType;
        if (groupType != 1) {
            if (groupType != 2) {
                if (groupType != 3) {
                    if (groupType == 4) {
                        holder.operationItem.setVisibility(View.VISIBLE);
                        holder.typeText.setVisibility(View.VISIBLE);
                        holder.typeText.setText(getGroupTypeText(portfolioGroupData, holder.typeText));
                        holder.shareIcon.setImageResource(R.drawable.group_shared);
                    }
                } else {
                    holder.operationItem.setVisibility(View.VISIBLE);
                    holder.dragHandle.setVisibility(View.VISIBLE);
                    holder.editNameView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.autoSwitchButton.setVisibility(View.VISIBLE);
                holder.dragHandle.setVisibility(View.VISIBLE);
                // The switch mirrors mGroupDisplay: true shows it on, false shows it off.
                if (portfolioGroupData.mGroupDisplay) {
                    holder.autoSwitchButton.setToggleOn(false);
                } else {
                    holder.autoSwitchButton.setToggleOff(false);
                }
            }
        } else {
            holder.dragHandle.setVisibility(View.VISIBLE);
        }
        holder.editNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because a drag may have moved the row since
                // binding, which would leave the bound position stale.
                int currentPosition = holder.getAdapterPosition();
                if (GroupSettingAdapter.this.itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    GroupSettingAdapter.this.itemClickListener.onItemClick(GroupSettingAdapter.this, currentPosition);
                }
            }
        });
        // The listeners depend on the login state at bind time, so a change in login state reaches
        // a row only when it is rebound.
        LoginComponent loginComponent = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            // Removes the login-prompt click listener that a logged-out bind may have left on this
            // recycled switch.
            holder.autoSwitchButton.setOnClickListener(null);
            holder.autoSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        CBossReporter.reportEventName("portfolio_autoswitch_open");
                    } else {
                        CBossReporter.reportEventName("portfolio_autoswitch_close");
                    }
                    int currentPosition = holder.getAdapterPosition();
                    if (GroupSettingAdapter.this.autoSwitchListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        GroupSettingAdapter.this.autoSwitchListener.onAutoSwitchChanged(GroupSettingAdapter.this, currentPosition, on);
                    }
                }
            });
            // The handle consumes every touch, but only ACTION_DOWN starts a drag, and only when
            // an item touch helper is set.
            holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    QLog.d("GroupManagerPresenterIm", "startDrag");
                    if (event.getAction() == MotionEvent.ACTION_DOWN && GroupSettingAdapter.this.itemTouchHelper != null) {
                        GroupSettingAdapter.this.itemTouchHelper.startDrag(holder);
                    }
                    return true;
                }
            });
        } else {
            // Logged out: switch and drag handle only prompt for login
            holder.autoSwitchButton.setOnToggleChanged(null);
            holder.autoSwitchButton.setOnClickListener(this);
            holder.dragHandle.setOnTouchListener(this);
        }
        // A click rotates the icon to -90 degrees with fillAfter, so it stays rotated; clearing
        // the animation on bind resets a recycled view.
        holder.operationItem.clearAnimation();
        holder.operationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GroupSettingAdapter.this.operationIconClickListener != null) {
                    // Rotates from 0 to -90 degrees over 300 ms with acceleration; both the
                    // animation and the callback run only when a listener is set.
                    Animation anim = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
                    anim.setFillAfter(true);
                    anim.setDuration(300L);
                    anim.setInterpolator(new AccelerateInterpolator());
                    v.startAnimation(anim);
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        GroupSettingAdapter.this.operationIconClickListener.onOperationIconClick(GroupSettingAdapter.this, currentPosition);
                    }
                }
            }
        });
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    // Fires the long-click callback on a plain click of the share view.
                    GroupSettingAdapter.this.operationIconClickListener.onOperationIconLongClick(GroupSettingAdapter.this, currentPosition);
                }
            }
        });
        // The divider is hidden at the position equal to the number of selected groups and on the
        // last row. Example: with 3 selected groups and 8 beans, it is hidden at rows 3 and 7.
        if (position != this.dataModel.getSelectGroups().size() && position != this.itemBeans.size() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        // The shared icon is shown for type 4 groups or for a share group id longer than two
        // characters; a null id, or one of two characters or fewer, shows the no-share icon. This
        // step runs last, so it decides the final image.
        if (portfolioGroupData.mGroupType == 4) {
            holder.shareIcon.setImageResource(R.drawable.group_shared);
        } else if (portfolioGroupData.mGroupShareGroupId != null && portfolioGroupData.mGroupShareGroupId.length() > 2) {
            holder.shareIcon.setImageResource(R.drawable.group_shared);
        } else {
            holder.shareIcon.setImageResource(R.drawable.group_no_share);
        }
    }

    private void bindFollowTitleHolder(MyFollowGroupTitleHolder holder) {
        if (holder != null) {
            // The follow-groups title is visible only when at least one follow group exists;
            // otherwise it is set to GONE.
            if (this.dataModel.getFollowGroups().size() > 0) {
                holder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }
        }
    }

    private String getGroupTypeText(PortfolioGroupData portfolioGroupData, TextView typeTv) {
        int groupType = portfolioGroupData.mGroupType;
        // Type 1, 2 and 3 map to fixed Chinese labels, type 4 maps to the creator text, and any
        // other type yields an empty string.
        String groupTypeText = groupType != 1 ? groupType != 2 ? groupType != 3 ? groupType != 4 ? "" : getSharedGroupText(portfolioGroupData, typeTv) : "个人分组" : "自动分组" : "系统分组";
        return groupTypeText;
    }

    private String getSharedGroupText(PortfolioGroupData portfolioGroupData, TextView typeTv) {
        // The creator is looked up by group id. When found, the label is the creator's name plus a
        // suffix, fitted to the row width; otherwise it is a fixed shared-group label.
        GroupCreatorInfo groupCreatorInfo = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(portfolioGroupData.mGroupID);
        if (groupCreatorInfo != null) {
            return ellipsizeText(typeTv, groupCreatorInfo.mUserName + "创建");
        }
        return "共享组合";
    }

    // Strips whitespace and shortens the text with "..." until it fits the item width
    private String ellipsizeText(TextView typeTv, String text) {
        if (text == null) {
            return "";
        }
        // The available width is the rectangle width minus the horizontal padding on both sides.
        float rectWidth = this.context.getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_width) - (this.context.getResources().getDimension(R.dimen.my_groups_manager_item_padding_horizontal) * 2.0f);
        TextPaint paint = typeTv.getPaint();
        float textWidth = paint.measureText(text);
        // The measured width is truncated to an int before comparing, so an overflow of less than
        // one pixel still counts as fitting.
        if ((int) textWidth <= rectWidth) {
            return text;
        }
        // Each pass removes whitespace, drops the last four characters and appends "...". Example:
        // "abcdefgh" becomes "abcd...", and a second pass gives "abc..."; after the first pass,
        // each pass shortens the text by one character.
        while ((int) textWidth > rectWidth) {
            String compactText = text.replaceAll("\\s", "");
            text = compactText.substring(0, compactText.length() - 4) + "...";
            textWidth = paint.measureText(text);
        }
        return text;
    }

    /**
     * Caches the views of the my_groups_manage_list_item layout, so binding does no view lookups.
     */
    class GroupSettingItemHolder extends RecyclerView.ViewHolder {
        LinearLayout llItemName;
        SwitchButton autoSwitchButton;
        View dividerView;
        View dragHandle;
        View editNameView;
        TextView nameText;
        View operationItem;
        ImageView shareIcon;
        View shareView;
        TextView typeText;

        GroupSettingItemHolder(View view) {
            super(view);
            this.llItemName = (LinearLayout) view.findViewById(R.id.ll_item_name);
            this.editNameView = view.findViewById(R.id.my_group_manager_edit_name);
            this.nameText = (TextView) view.findViewById(R.id.my_group_manager_name_text);
            this.operationItem = view.findViewById(R.id.my_group_manager_operation_item);
            this.dragHandle = view.findViewById(R.id.mystocks_edit_move_stock_drag_handle);
            this.autoSwitchButton = (SwitchButton) view.findViewById(R.id.auto_group_switch_button);
            this.typeText = (TextView) view.findViewById(R.id.my_group_manager_type_text);
            this.dividerView = view.findViewById(R.id.myGroups_management_item_divider);
            this.shareView = view.findViewById(R.id.mygroups_edit_share);
            this.shareIcon = (ImageView) view.findViewById(R.id.mygroups_edit_share_icon);
        }
    }

    /**
     * Used for any other layout; it keeps no view references.
     */
    private class GroupSettingTitleHolder extends RecyclerView.ViewHolder {
        GroupSettingTitleHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the follow-groups title layout whose visibility bindFollowTitleHolder toggles.
     */
    private class MyFollowGroupTitleHolder extends RecyclerView.ViewHolder {
        View titleLayout;

        MyFollowGroupTitleHolder(View view) {
            super(view);
            this.titleLayout = view.findViewById(R.id.my_group_follow_title_layout);
        }
    }
}
