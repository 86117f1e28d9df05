/*
 * Binds a list of new-stock win records to the rows of a list view. getView inflates one row
 * layout for each new row view and caches its nine text views in a ViewHolder, which it stores as
 * the row's tag. On every call, for a fresh or a recycled row, it fills those views from the
 * record at that position. Only the first row shows the two divider views. The list is kept by
 * reference, so later changes to it appear once the caller notifies the adapter.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.data.NewStockWinData;

import java.util.ArrayList;
import java.util.List;

public class QueryOfNewStockWinListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Keeps a row's text views together so that a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        private TextView blueDivider;
        private TextView blueDividerView;
        private TextView ipoData;
        private TextView newStockName;
        private TextView newStockSymbol;
        private TextView priceView;
        private TextView releaseData;
        private TextView winCount;
        private TextView winData;
    }

    /**
     * Set once in the constructor. getCount reads its size with no null check, so the list passed
     * in must not be null.
     */
    private List<NewStockWinData> mNewStockWinList;

    public QueryOfNewStockWinListAdapter(ArrayList<NewStockWinData> newStockWinList, Context context) {
        this.mNewStockWinList = newStockWinList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.mNewStockWinList.size();
    }

    @Override
    public NewStockWinData getItem(int position) {
        // Returns null for any position outside 0..size-1 instead of throwing; for example,
        // position 5 on a 5-item list gives null.
        if (this.mNewStockWinList != null && position >= 0 && position < this.mNewStockWinList.size()) {
            return this.mNewStockWinList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An out-of-range position fails here, before any view is inflated, with the position and
        // count in the message, such as "5/5".
        if (getItem(position) == null) {
            throw new NullPointerException("QueryOfNewStockWinListAdapter getView() return null when: " + position + "/" + getCount());
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.transaction_query_new_stock_win_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.blueDividerView = (TextView) convertView.findViewById(R.id.transfer_record_item_title_divider_view);
            holder.blueDivider = (TextView) convertView.findViewById(R.id.transfer_record_item_title_divider);
            holder.newStockName = (TextView) convertView.findViewById(R.id.transaction_newstockwin_stockname_view);
            holder.newStockSymbol = (TextView) convertView.findViewById(R.id.transaction_newstockwin_stockcode_view);
            holder.releaseData = (TextView) convertView.findViewById(R.id.transaction_newstockwin_releasetime_view);
            holder.ipoData = (TextView) convertView.findViewById(R.id.transaction_newstockwin_ipotime_view);
            holder.winData = (TextView) convertView.findViewById(R.id.transaction_newstockwin_wintime_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.transaction_newstockwin_dealprice_view);
            holder.winCount = (TextView) convertView.findViewById(R.id.transaction_newstockwin_wincount_view);
            // The holder travels with the view as its tag, so a recycled convertView already
            // carries one and the inflate branch runs once per row view.
            convertView.setTag(holder);
        }
        ViewHolder holder2 = (ViewHolder) convertView.getTag();
        if (holder2 != null) {
            // Visibility is set in both branches because a recycled view may come from position 0
            // with its dividers still shown.
            if (position == 0) {
                holder2.blueDivider.setVisibility(View.VISIBLE);
                holder2.blueDividerView.setVisibility(View.VISIBLE);
            } else {
                holder2.blueDivider.setVisibility(View.GONE);
                holder2.blueDividerView.setVisibility(View.GONE);
            }
            // Each field is put into its text view as it is stored in the record, with no
            // formatting here.
            holder2.newStockName.setText(this.mNewStockWinList.get(position).mName);
            holder2.newStockSymbol.setText(this.mNewStockWinList.get(position).mSymbol);
            holder2.releaseData.setText(this.mNewStockWinList.get(position).mDateJieDong);
            holder2.ipoData.setText(this.mNewStockWinList.get(position).mDateShangShi);
            holder2.winData.setText(this.mNewStockWinList.get(position).mDateZhongQian);
            holder2.priceView.setText(this.mNewStockWinList.get(position).mPrice);
            holder2.winCount.setText(this.mNewStockWinList.get(position).mNumber);
        }
        return convertView;
    }
}
