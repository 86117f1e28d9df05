/*
 * Backs the one-key dialog's stock list, with one row per item showing its name, price and
 * maxCount. The dialog replaces the whole list through setItems and then calls
 * notifyDataSetChanged. getItems returns that same list, which submitOrders reads to build orders
 * and the trade callback reads to name results.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;

import java.util.ArrayList;

class HSIPOOneKeyDialog$TodayStockListAdapter extends BaseAdapter {
    final HSIPOOneKeyDialog dialog;
    Context context;
    ArrayList<HSIPOOneKeyDialog$CIPOHSDetailItemEx> items;

    HSIPOOneKeyDialog$TodayStockListAdapter(HSIPOOneKeyDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        this.items = new ArrayList();
    }

    void setItems(ArrayList<HSIPOOneKeyDialog$CIPOHSDetailItemEx> items) {
        // The old list is emptied before the reference is replaced, so any caller still holding it
        // sees it cleared. The new list is kept by reference, not copied.
        if (this.items != null) {
            this.items.clear();
        }

        this.items = items;
    }

    public ArrayList<HSIPOOneKeyDialog$CIPOHSDetailItemEx> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are positions, so they change whenever the list is replaced.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HSIPOOneKeyDialog$TodayStockListAdapter$ViewHolder holder = null;
        // Views are inflated and cached only for a new row; a recycled convertView already carries
        // its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(2130903281, parent, false);
            holder = new HSIPOOneKeyDialog$TodayStockListAdapter$ViewHolder(this);
            holder.nameText = (TextView)convertView.findViewById(R.id.stock_name);
            holder.priceText = (TextView)convertView.findViewById(R.id.stock_price);
            holder.maxCountText = (TextView)convertView.findViewById(R.id.max_count);
            convertView.setTag(holder);
        } else {
            holder = (HSIPOOneKeyDialog$TodayStockListAdapter$ViewHolder)convertView.getTag();
        }

        HSIPOOneKeyDialog$CIPOHSDetailItemEx item = (HSIPOOneKeyDialog$CIPOHSDetailItemEx)this.getItem(position);
        holder.nameText.setText(item.name);
        holder.priceText.setText("价格" + item.price);
        holder.maxCountText.setText("满额申" + item.maxCount + "股");
        return convertView;
    }
}
