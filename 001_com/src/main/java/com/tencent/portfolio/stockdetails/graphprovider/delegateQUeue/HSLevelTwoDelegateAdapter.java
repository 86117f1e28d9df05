/*
 * Adapter for one side's order list that shows a flat list of order volumes as rows of four. The
 * boolean given to the constructor picks buyOrders or sellOrders. setOrders copies both lists into
 * the adapter's own Orders and notifies the list; getCount and getView read only that copy. Each
 * row is a HSLevelTwoDelegateHorizontalView that fills its four cells from the row index.
 */
package com.tencent.portfolio.stockdetails.graphprovider.delegateQUeue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.OrderItem;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;

import java.util.ArrayList;

/**
 * 买卖委托
 */
public class HSLevelTwoDelegateAdapter extends BaseAdapter {

	private Context context;
	private boolean useFirstList;
	/**
	 * This Orders is never replaced, only refilled, so a caller changing its own lists later does
	 * not change the rows shown until the next setOrders.
	 */
	private Orders orders = new Orders();

	HSLevelTwoDelegateAdapter(Context context, boolean useFirstList){
		this.context = context;
		this.useFirstList = useFirstList;
	}

	/**
	 * 设置实时委托队列数据
	 * @param orders
	 */
	void setOrders(Orders orders) {
		// A null argument is ignored and the current rows stay. Both sides are always copied, even
		// though this adapter shows only one.
		if (this.orders != null  && this.orders.sellOrders != null && this.orders.buyOrders != null && orders != null) {
			this.orders.sellOrders.clear();
			this.orders.buyOrders.clear();
			this.orders.sellOrders.addAll(orders.sellOrders);
			this.orders.buyOrders.addAll(orders.buyOrders);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (orders != null && orders.buyOrders != null && orders.sellOrders != null) {
			ArrayList<OrderItem> list =  useFirstList ? orders.buyOrders : orders.sellOrders;
			// Ceiling division by four: 9 items give 3 rows, 8 give 2, and 0 give 0, which makes
			// the ListView show its empty view.
			return list.size() % 4 == 0 ? list.size() / 4 :  list.size() / 4 + 1;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Rows are read by index in getView, so no item object is given out.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.stock_details_hs_level2_delegate_horizontal_container, parent, false);
			viewHolder = new ViewHolder();
			// The holder keeps the row view, so a recycled convertView is rebound without another
			// lookup.
			viewHolder.rowView = (HSLevelTwoDelegateHorizontalView) convertView.findViewById(R.id.delegate_queue_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindRow(useFirstList, position, orders, viewHolder);
		return convertView;
	}

	private void bindRow(boolean useFirstList, int row, Orders orders, ViewHolder viewHolder) {
		if (orders != null &&  viewHolder != null && viewHolder.rowView != null){
			viewHolder.rowView.bindRow(useFirstList, row, orders);
		}
	}

	private static class ViewHolder {
		HSLevelTwoDelegateHorizontalView rowView;
	}
}
