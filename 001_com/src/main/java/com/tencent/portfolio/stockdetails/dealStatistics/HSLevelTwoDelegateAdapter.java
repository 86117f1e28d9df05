/*
 * Adapts one side of an Orders snapshot, buy or sell as fixed at construction, to a list in which
 * each row shows four consecutive orders. setOrders stores the snapshot and refreshes the list.
 * getCount turns the chosen list's size into a row count. getView inflates or recycles a row
 * container and passes the row index plus the whole snapshot to the horizontal view, which picks
 * its own four items.
 */
package com.tencent.portfolio.stockdetails.dealStatistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;

public class HSLevelTwoDelegateAdapter extends BaseAdapter{

    /**
     * Row count is the ceiling of size / 4: 9 buy orders give 2 + 1 = 3 rows, while 8 give exactly
     * 2. Both lists must be non-null even though only one of them is counted.
     */
    @Override
    public int getCount() {
        if (orders == null || orders.buyOrders == null || orders.sellOrders == null)
            return 0;

        int count = 0;
        if (buyMode) {
            count = orders.buyOrders.size() % 4 == 0 ? orders.buyOrders.size() / 4 : orders.buyOrders.size() / 4 + 1;
        } else {
            count = orders.sellOrders.size() % 4 == 0 ? orders.sellOrders.size() / 4 : orders.sellOrders.size() / 4 + 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {

        // Rows are not backed by single objects, so no item is exposed; binding reads the stored
        // orders directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // The ViewHolder stored as the tag lets a recycled row skip the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_view_container, parent, false);

            holder = new ViewHolder();
            holder.horizontalView = (HSLevelTwoDelegateHorizontalView) convertView.findViewById(R.id.horizontalView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindHolder(buyMode, position, orders, holder);

        return convertView;
    }

    private void bindHolder(boolean buyMode, int index, Orders orders, ViewHolder holder) {
        if (orders == null || holder == null || holder.horizontalView == null) {
            return;
        }
        holder.horizontalView.bindOrders(buyMode, index, orders);
    }

    static class ViewHolder {
        HSLevelTwoDelegateHorizontalView horizontalView;
    }

    // ViewHolder内容为一个水平扩展的LinearLayout，即[买1 买2 买3 买4]或[卖1 卖2 卖3 卖4]均为n行时扩展成m行的结构
    HSLevelTwoDelegateAdapter(Context context, boolean buyMode) {
        super();
        this.context = context;
        this.buyMode = buyMode;
    }

    // 更新逐笔委托数据
    void setOrders(Orders orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    private Orders orders;
    private Context context;
    private boolean buyMode;
}
