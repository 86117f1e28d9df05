/*
 * Lists each group that holds a given stock and lets the user toggle that stock's pinned-to-top
 * flag in each one. loadGroupList scans the system and user-created groups from MyGroupsLogic and
 * keeps one GroupChooseData for each group containing the stock's code. getView draws a checked
 * icon where mIsStar is set. A row click calls MyGroupsLogic to pin or unpin the stock, then
 * rebuilds the list and redraws, so the icons follow the stored state rather than local flags.
 */
package com.tencent.portfolio.groups.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.edit.GroupChooseData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * 股票置顶时选择分组 适配器
 */

public class MyGroupsMoveStockToTopAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    //包含该股票的分组数据
    private ArrayList<GroupChooseData> groupChooseList = new ArrayList<>();

    private BaseStockData stockData;

    public MyGroupsMoveStockToTopAdapter(Context context, BaseStockData stockData) {
        inflater = LayoutInflater.from(context);
        this.stockData = stockData;
        loadGroupList();
    }

    private void loadGroupList() {
        groupChooseList.clear();
        // The instanceof test also fails for null, which leaves the list empty so the adapter
        // shows no rows.
        if (!(stockData instanceof BaseStockData)) {
            return;
        }

        ArrayList<PortfolioGroupData> mGroupList = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupList();

        for (PortfolioGroupData group : mGroupList) {
            // Groups without this stock code return null and get no row. mStockData keeps the
            // group's item, whose mIsStar and mGroupID the click handler uses.
            PortfolioGroupItem groupItem = group.getPortfolioStockDataItem(stockData.getStockCodeStr());
            if (groupItem != null) {
                GroupChooseData groupData = new GroupChooseData();
                groupData.mStockData = groupItem;
                groupData.mGroupData = group;
                groupChooseList.add(groupData);
            }

        }
    }

    @Override
    public int getCount() {
        if (groupChooseList != null) {
            return groupChooseList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        if (groupChooseList != null) {
            return groupChooseList.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.mygroups_groupchoose_listitem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.groupLayout = (LinearLayout) view.findViewById(R.id.groupchoose_listitem_group);
            viewHolder.checkIcon = (ImageView) view.findViewById(R.id.groupchoose_listitem_group_img);
            viewHolder.groupNameLabel = (TextView) view.findViewById(R.id.groupchoose_listitem_groupname_label);
            view.setTag(viewHolder);

            // The listener is attached once per inflated view and reads the holder from the view's
            // tag. getView rewrites the holder's groupData on every bind, so a recycled row acts
            // on the group it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    // A pinned stock is unpinned and any other is pinned. The list is then
                    // reloaded from MyGroupsLogic instead of flipping mIsStar locally.
                    if (holder.groupData.mStockData.mIsStar) {
                        MyGroupsLogic.INSTANCE.deleteStockStickTop(holder.groupData.mStockData.mGroupID,
                                holder.groupData.mStockData.mStock.mStockCode.toString(12));
                    } else {
                        MyGroupsLogic.INSTANCE.moveStockToTop(holder.groupData.mStockData.mGroupID,
                                holder.groupData.mStockData.mStock.mStockCode.toString(12));
                    }
                    loadGroupList();
                    notifyDataSetChanged();
                }
            });

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        GroupChooseData item = groupChooseList.get(position);
        viewHolder.groupData = item;

        if (viewHolder.groupNameLabel != null) {
            viewHolder.groupNameLabel.setText(TextViewUtil.setShrinkGroupName(item.mGroupData.mGroupName));
        }


        // The icon is reset to unselected before the check, so a recycled view never keeps a
        // previous row's selected icon.
        viewHolder.checkIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view));

        if (item.mStockData.mIsStar) {
            viewHolder.checkIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view));
        }

        return view;
    }

    private class ViewHolder {
        GroupChooseData groupData;
        LinearLayout groupLayout;
        ImageView checkIcon;
        TextView groupNameLabel;
    }
}
