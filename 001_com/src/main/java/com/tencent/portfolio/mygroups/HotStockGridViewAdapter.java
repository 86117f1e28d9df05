/*
 * Lists hot-stock sections, each row showing a title above a nested grid of stocks. The caller
 * supplies the sections through setStockList. getView inflates or recycles a row and caches its
 * views in the view holder. bindHolder then gives the nested grid a fresh
 * HotStockGridViewItemAdapter built from this adapter's context, add/remove listener and group
 * name. As a result, every cell of every section reports to the same listener and checks
 * membership against the same group.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.HotStockData;
import com.tencent.portfolio.widget.NestedGridView;

import java.util.ArrayList;

public class HotStockGridViewAdapter extends BaseAdapter {
    private ArrayList<HotStockData> stockList;
    private Context context;
    private String groupName;
    HotStockGridViewItemAdapter$OperateStockComplete operateListener;

    /**
     * Affects only rows bound after the call, since each bind builds a new cell adapter from the
     * current group name.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public HotStockGridViewAdapter(Context context, HotStockGridViewItemAdapter$OperateStockComplete listener, String groupName) {
        this.context = context;
        this.operateListener = listener;
        this.groupName = groupName;
    }

    /**
     * Stores the reference without notifying observers, so the list shows the new data only once
     * notifyDataSetChanged is called or the rows are rebound.
     */
    public void setStockList(ArrayList<HotStockData> data) {
        this.stockList = data;
    }

    /**
     * A null section leaves a recycled row showing its previous title and grid.
     */
    private void bindHolder(HotStockGridViewAdapter$ViewHolder holder, HotStockData item) {
        if (item != null) {
            QLog.dd("addStockComplete--", "updateView--");
            holder.titleView.setText(item.title);
            HotStockGridViewItemAdapter adp = new HotStockGridViewItemAdapter(this.context, this.operateListener, this.groupName);
            adp.setStockLists(this.stockList, item.stockItems);
            holder.gridView.setAdapter(adp);
        }
    }

    public int getCount() {
        return this.stockList != null ? this.stockList.size() : 0;
    }

    public Object getItem(int position) {
        return this.stockList != null ? this.stockList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HotStockGridViewAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.hot_list_item, null);
            holder = new HotStockGridViewAdapter$ViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.gridView = (NestedGridView) convertView.findViewById(R.id.grid_view);
            convertView.setTag(holder);
        } else {
            holder = (HotStockGridViewAdapter$ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            bindHolder(holder, this.stockList.get(position));
        }
        return convertView;
    }
}
