/*
 * Adapts a list of history deal records to list rows. The caller passes the whole list to
 * setHistoryDealDatas, which keeps it and asks the attached view to refresh. getCount and getItem
 * then read that list, and getView binds one record into a new or recycled row through a
 * ViewHolder stored in the row's tag. A null list shows as no rows.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.data.HistoryInfoData;

import java.util.List;

public class HistoryDealAdapter extends BaseAdapter {
    public static String TAG = "HistoryDealAdapter";
    /**
     * The caller's own list object, so changes to it show only after another setHistoryDealDatas
     * or notifyDataSetChanged call.
     */
    private List<HistoryInfoData> mHistoryDealDatas;
    private Context mContext;

    public HistoryDealAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the view asks again for getCount and
     * getView; passing null clears all rows.
     */
    public void setHistoryDealDatas(List<HistoryInfoData> historyDealDatas) {
        mHistoryDealDatas = historyDealDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mHistoryDealDatas == null)
            return 0;
        return mHistoryDealDatas.size();
    }

    @Override
    public Object getItem(int i) {
        // Missing data or an out-of-range index yields null instead of throwing, and getView
        // relies on this to skip the row.
        if (mHistoryDealDatas == null || i < 0 || i >= mHistoryDealDatas.size())
            return null;
        return mHistoryDealDatas.get(i);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HistoryInfoData dealData = (HistoryInfoData) getItem(position);
        if (dealData == null)
            return null;

        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and kept in a ViewHolder set as the row's tag, so rebinding a recycled row skips
        // the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_historydeal_listview_item, null);
            viewHolder.mVerticalTip = (TextView) convertView.findViewById(R.id.transaction_historydeal_item_vertical_tip);
            viewHolder.mBuyAndSellTx = (TextView) convertView.findViewById(R.id.transation_historydeal_item_buyin);
            viewHolder.mStockNameTx = (TextView) convertView.findViewById(R.id.transation_historydeal_item_stockname);
            viewHolder.mStockCodeTx = (TextView) convertView.findViewById(R.id.transation_historydeal_item_stockcode);
            viewHolder.mOrderDateTx = (TextView) convertView.findViewById(R.id.transation_historydeal_item_date);

            viewHolder.mOrderIDTx = (TextView) convertView.findViewById(R.id.transation_historydeal_order_value);
            viewHolder.mDealAccountTx = (TextView) convertView.findViewById(R.id.historydeal_label1_value);
            viewHolder.mDealPriceTx = (TextView) convertView.findViewById(R.id.historydeal_label2_value);
            viewHolder.mDealMoneyTx = (TextView) convertView.findViewById(R.id.historydeal_label3_value);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Picks the label text and colour from the trade id: ids ending in B use transaction_blue
        // and ids ending in S use transaction_orange. Each branch sets the tip's visibility and
        // the label colour again, because a recycled row still holds the values of the record it
        // showed before.
        if ("0B".equals(dealData.mTradeId)) {
            viewHolder.mBuyAndSellTx.setText("买入");
            viewHolder.mVerticalTip.setVisibility(View.VISIBLE);
            viewHolder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
            viewHolder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
        } else if ("0S".equals(dealData.mTradeId)) {
            viewHolder.mBuyAndSellTx.setText("卖出");
            viewHolder.mVerticalTip.setVisibility(View.VISIBLE);
            viewHolder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
            viewHolder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
        } else if ("VB".equals(dealData.mTradeId)) {
            viewHolder.mBuyAndSellTx.setText("市价买");
            viewHolder.mVerticalTip.setVisibility(View.VISIBLE);
            viewHolder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
            viewHolder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
        } else if ("VS".equals(dealData.mTradeId)) {
            viewHolder.mBuyAndSellTx.setText("市价卖");
            viewHolder.mVerticalTip.setVisibility(View.VISIBLE);
            viewHolder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
            viewHolder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
        } else if ("NB".equals(dealData.mTradeId)) {
            viewHolder.mBuyAndSellTx.setText("新股申购");
            viewHolder.mVerticalTip.setVisibility(View.VISIBLE);
            viewHolder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
            viewHolder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
        } else if ("NS".equals(dealData.mTradeId)) {
            viewHolder.mBuyAndSellTx.setText("申购还款");
            viewHolder.mVerticalTip.setVisibility(View.VISIBLE);
            viewHolder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
            viewHolder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
        } else {
            viewHolder.mBuyAndSellTx.setText("--");
            viewHolder.mVerticalTip.setVisibility(View.INVISIBLE);
            viewHolder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
        }

        viewHolder.mStockNameTx.setText(dealData.mName);
        // Drops the first two chars of the symbol, so "ab600000" shows as "600000". A null or
        // one-char symbol passes null to setText, which leaves the code text empty.
        String strCode = (dealData.mSymbol == null || dealData.mSymbol.length() < 2) ? null : dealData.mSymbol.substring(2);
        viewHolder.mStockCodeTx.setText(strCode);
        viewHolder.mOrderDateTx.setText(dealData.mDate);
        // findViewById returns null when the inflated layout has no such id, so these four fields
        // are filled only when their view exists.
        if (viewHolder.mOrderIDTx != null) {
            viewHolder.mOrderIDTx.setText(dealData.mOrderId);
        }

        if (viewHolder.mDealAccountTx != null) {
            viewHolder.mDealAccountTx.setText(dealData.mMatchedQty);
        }

        if (viewHolder.mDealPriceTx != null) {
            viewHolder.mDealPriceTx.setText(dealData.mPrice);
        }

        if (viewHolder.mDealMoneyTx != null) {
            viewHolder.mDealMoneyTx.setText(dealData.mMatchedAmt);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding does not search the view tree each time.
     */
    private class ViewHolder {
        TextView mVerticalTip;
        TextView mBuyAndSellTx;
        TextView mStockNameTx;
        TextView mStockCodeTx;
        TextView mOrderDateTx;

        TextView mOrderIDTx;
        TextView mDealAccountTx;
        TextView mDealPriceTx;
        TextView mDealMoneyTx;
    }
}
