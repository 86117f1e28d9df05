/*
 * Adapts the list of hot-stock sections for the activity's ListView, where each row shows a
 * section title above a nested grid. Every bind creates a fresh HotStockGridViewItemAdapter that
 * carries the current group id and the activity's callback. So after setGroupId, a
 * notifyDataSetChanged call carries the new id to every row that is bound again.
 */
package com.tencent.portfolio.groups.hotstock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.NestedGridView;

import java.util.ArrayList;

class HotStockGridViewAdapter extends BaseAdapter {

    /**
     * The activity's hotStockList reference, stored without a copy; null means zero rows.
     */
    private ArrayList<HotStockData> hotStockDataList;
    /**
     * Passed to every cell adapter built in bindGroupView.
     */
    private String groupId;
    private Context context;
    private HotStockGridViewItemAdapter.OperateStockComplete operateCallback;

    HotStockGridViewAdapter(Context context, HotStockGridViewItemAdapter.OperateStockComplete operateCallback, String groupId) {
        this.context = context;
        this.operateCallback = operateCallback;
        this.groupId = groupId;
    }

    void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged, as refreshList does.
     */
    void setData(ArrayList<HotStockData> data) {
        this.hotStockDataList = data;
    }

    private void bindGroupView(ViewHolder groupViewHolder, HotStockData groupData) {
        if (groupData != null) {
            QLog.dd("addStockComplete--", "updateView--");
            groupViewHolder.titleView.setText(groupData.groupName);
            // A new cell adapter on every bind picks up the current groupId, so setGroupId reaches
            // each row on its next bind.
            HotStockGridViewItemAdapter adapter = new HotStockGridViewItemAdapter(context, operateCallback, groupId);
            adapter.setItems(groupData.items);
            groupViewHolder.gridView.setAdapter(adapter);
        }
    }

    public final class ViewHolder {
        private TextView titleView;
        private NestedGridView gridView;
    }

    @Override
    public int getCount() {
        if (hotStockDataList != null) {
            return hotStockDataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (hotStockDataList != null) {
            return hotStockDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent; the row is then recycled through convertView, with its
            // holder kept as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.common_group_grid_view_content, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.group_title);
            viewHolder.gridView = (NestedGridView) convertView.findViewById(R.id.group_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            // Indexes the list directly; getView is only reached for positions below getCount,
            // which is 0 while the list is null.
            bindGroupView(viewHolder, hotStockDataList.get(position));
        }
        return convertView;
    }
}
