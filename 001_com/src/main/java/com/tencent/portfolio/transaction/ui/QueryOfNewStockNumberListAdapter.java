/*
 * Backs the list of allotted-number records. Each row shows a stock's name, symbol, several dates
 * and its number count. The two divider views show only above the first row. The list comes in
 * through the constructor and is not replaced later, so new data needs a new adapter.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.data.NewStockNumberData;

import java.util.ArrayList;
import java.util.List;

public class QueryOfNewStockNumberListAdapter extends BaseAdapter {

    /**
     * The list is held by reference, as passed in by the constructor.
     */
    private List<NewStockNumberData> mNewStockNumberList;
    private Context mContext;

    public QueryOfNewStockNumberListAdapter(ArrayList<NewStockNumberData> list, Context context) {
        super();
        mNewStockNumberList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mNewStockNumberList.size();
    }

    @Override
    public NewStockNumberData getItem(int position) {
        // Out-of-range positions give null; getView then throws with the position and count.
        return (mNewStockNumberList == null || position < 0 || position >= mNewStockNumberList.size())
            ? null : mNewStockNumberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewStockNumberData data = getItem(position);
        if (data == null) {
            throw new NullPointerException("QueryOfNewStockNumberListAdapter getView() return null when: " + position + "/" + getCount());
        }
        // The layout is inflated once per view with no parent, and its TextViews are cached in the
        // tag for recycled views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_query_new_stock_number_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.blueDividerView = (TextView)convertView.findViewById(R.id.transfer_record_item_title_divider_view);
            viewHolder.blueDivider = (TextView)convertView.findViewById(R.id.transfer_record_item_title_divider);
            viewHolder.newStockName = (TextView)convertView.findViewById(R.id.transaction_newstocknumber_stockname_view);
            viewHolder.newStockSymbol = (TextView)convertView.findViewById(R.id.transaction_newstocknumber_stockcode_view);
            viewHolder.releaseData = (TextView)convertView.findViewById(R.id.transaction_newstocknumber_releasetime_view);
            viewHolder.ipoData = (TextView)convertView.findViewById(R.id.transaction_newstocknumber_ipotime_view);
            viewHolder.peihaoData = (TextView)convertView.findViewById(R.id.transaction_newstocknumber_peihaotime_view);
            viewHolder.startPeiHaoView = (TextView)convertView.findViewById(R.id.transaction_newstocknumber_start_peihao_view);
            viewHolder.peiHaoCount = (TextView)convertView.findViewById(R.id.transaction_newstocknumber_peihaocount_view);
            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder != null) {
            // Only the first row shows the dividers, so visibility is set both ways for recycled
            // views.
            if (position == 0) {
                holder.blueDivider.setVisibility(View.VISIBLE);
                holder.blueDividerView.setVisibility(View.VISIBLE);
            } else {
                holder.blueDivider.setVisibility(View.GONE);
                holder.blueDividerView.setVisibility(View.GONE);
            }
            // Each field is read again from the list at this position, which is the same item as
            // data.
            holder.newStockName.setText(mNewStockNumberList.get(position).mName);
            holder.newStockSymbol.setText(mNewStockNumberList.get(position).mSymbol);
            holder.releaseData.setText(mNewStockNumberList.get(position).mDateJieDong);
            holder.ipoData.setText(mNewStockNumberList.get(position).mDateShangShi);
            holder.peihaoData.setText(mNewStockNumberList.get(position).mDatePeiHao);
            holder.startPeiHaoView.setText(mNewStockNumberList.get(position).mDateStartPeiHao);
            holder.peiHaoCount.setText(mNewStockNumberList.get(position).mNumber);
        }
        return convertView;
    }

    /**
     * Holds the looked-up TextViews so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView blueDividerView;
        private TextView blueDivider;
        private TextView newStockName;
        private TextView newStockSymbol;
        private TextView releaseData;
        private TextView ipoData;
        private TextView peihaoData;
        private TextView startPeiHaoView;
        private TextView peiHaoCount;
    }
}
