/*
 * Lists every order of one subscribed account, one recycled row per order. getView fills a row
 * from a MySubscribeUserOrderInfoData entry. For buys only, it shows the share of the account
 * worked out by buyPercent; sells hide that field. The list is held by reference and totalAsset is
 * fixed at construction.
 */
package com.tencent.portfolio.match.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.MySubscribeUserOrderInfoData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every trade of one subscribed account, one row per order, drawn like the order rows of
 * TrackMasterMySubscribeAdapter. A buy shows its share of the account: the order's percent, or
 * when the server left it out, the order total over the account's total asset.
 */
public class TrackMasterAllTradeAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MySubscribeUserOrderInfoData> orders;
    /**
     * Total asset as text; it is parsed again for each buy row that lacks its own percent.
     */
    private final String totalAsset;

    public TrackMasterAllTradeAdapter(Context context, ArrayList<MySubscribeUserOrderInfoData> orders, String totalAsset) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never see null; a non-null
        // list is kept by reference, not copied.
        this.orders = orders != null ? orders : new ArrayList<MySubscribeUserOrderInfoData>();
        this.totalAsset = totalAsset;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.match_trackmaster_alltrade_item, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.match_trackmaster_item_buyorsell_time);
            holder.action = (TextView) convertView.findViewById(R.id.match_trackmaster_item_buyorsell_text);
            holder.stockName = (TextView) convertView.findViewById(R.id.match_trackmaster_item_buyorsell_stockname);
            holder.stockCode = (TextView) convertView.findViewById(R.id.match_trackmaster_item_buyorsell_stockcode);
            holder.dealCount = (TextView) convertView.findViewById(R.id.match_trackmaster_item_buyorsell_dealcount);
            holder.tradePrice = (TextView) convertView.findViewById(R.id.match_trackmaster_item_buyorsell_trade_price);
            holder.percent = (TextView) convertView.findViewById(R.id.match_trackmaster_item_buyorsell_percent);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag at inflation, which saves the
            // findViewById calls.
            holder = (ViewHolder) convertView.getTag();
        }

        MySubscribeUserOrderInfoData order = orders.get(position);
        holder.time.setText(order.cTime);
        holder.stockName.setText(order.stockName);
        // The first two characters of a code are dropped for display, e.g. "sh600000" shows as
        // "600000"; a null code or one of two characters or fewer is shown as it is.
        holder.stockCode.setText(order.stockCode != null && order.stockCode.length() > 2 ? order.stockCode.substring(2) : order.stockCode);
        holder.dealCount.setText(order.dealCount + "股");
        holder.tradePrice.setText(order.tradePrice);
        // Any direction other than "buy", null included, is drawn as a sell.
        if ("buy".equals(order.tradeDirection)) {
            holder.action.setText("买入");
            holder.action.setTextColor(context.getResources().getColor(R.color.transaction_blue));
            holder.percent.setText(buyPercent(order));
            // Visibility is set on both branches because rows are recycled: a row last used for a
            // sell would otherwise keep its percent hidden.
            holder.percent.setVisibility(View.VISIBLE);
        } else {
            holder.action.setText("卖出");
            holder.action.setTextColor(context.getResources().getColor(R.color.transaction_orange));
            holder.percent.setVisibility(View.GONE);
        }
        return convertView;
    }

    private String buyPercent(MySubscribeUserOrderInfoData order) {
        // A percent sent by the server wins and only gets a "%" appended.
        if (!TextUtils.isEmpty(order.percent)) {
            return order.percent + "%";
        }
        try {
            // A null or non-numeric totalAsset or order.total throws and lands in the catch; a
            // zero or negative asset is skipped, so there is never a division by it.
            double asset = Double.parseDouble(totalAsset);
            if (asset > 0) {
                // Locale.US keeps a dot as the decimal separator. Example: total "25000" over
                // asset "100000" gives 25000*100/100000 = 25, shown as "25.00%".
                return String.format(Locale.US, "%.2f%%", Double.parseDouble(order.total) * 100 / asset);
            }
        } catch (Exception e) {
            // no total asset or order total: no share shown
        }
        // "--" marks a buy whose share can't be worked out.
        return "--";
    }

    private static class ViewHolder {
        TextView time;
        TextView action;
        TextView stockName;
        TextView stockCode;
        TextView dealCount;
        TextView tradePrice;
        TextView percent;
    }
}
