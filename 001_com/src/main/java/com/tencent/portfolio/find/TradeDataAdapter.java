/*
 * Shows the trade-entry list. Each TradeData row gets a fixed label, icon, click destination and
 * "new"-badge key, all chosen by its itemName. setTradeData swaps the list and redraws it. Each
 * bind sets the badge's visibility from isNew and the subtitle, then runs the itemName branch, and
 * finally hides the divider on the last row. The badge image also depends on FindNewTipsUtils:
 * each click handler marks its key as shown, so the badge image is cleared on later binds. The
 * context must be an Activity, because each click handler casts it.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.data.TradeData;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class TradeDataAdapter extends RecyclerView.Adapter<TradeDataAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list so getItemCount works before any data arrives. Both getItemCount and
     * bind call size() on this list, so setTradeData must not receive null.
     */
    private List<TradeData> tradeData;

    public TradeDataAdapter(Context context) {
        this.context = context;
        tradeData = new ArrayList<TradeData>();
    }

    /**
     * Stores the given list by reference. TradeListActivity passes its own tradeList, so later
     * clear and addAll calls on it are shown after this notify.
     */
    public void setTradeData(List<TradeData> data) {
        tradeData = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView typeIcon;
        public ImageView newBadge;
        public TextView typeName;
        public TextView subtitle;
        public View divider;

        /**
         * Unlike StockAdapter, child views are looked up here once per holder, so the layout must
         * contain every id listed.
         */
        public ViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.find_trade_list_item_layout);
            typeIcon = (ImageView) view.findViewById(R.id.find_trade_list_item_image);
            newBadge = (ImageView) view.findViewById(R.id.find_trade_list_item_new);
            typeName = (TextView) view.findViewById(R.id.find_trade_list_item_type_name);
            subtitle = (TextView) view.findViewById(R.id.find_trade_list_item_subtitle);
            divider = view.findViewById(R.id.find_trade_list_item_line);
        }
    }

    @Override
    public TradeDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_trad_list_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null || position < 0 || position >= tradeData.size())
            return;
        final TradeData item = tradeData.get(position);
        if (item == null)
            return;
        // Sets only the visibility from isNew. setNewBadge, called in the matching branch, decides
        // whether the view holds an image.
        if (tradeData.get(position).isNew) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        holder.subtitle.setText(tradeData.get(position).subTitle);
        // An unknown itemName clears the label, icon and click listener left from whatever row the
        // holder showed before.
        if ("hs".equals(item.itemName)) {
            holder.typeName.setText("沪深交易");
            holder.typeIcon.setImageResource(R.drawable.find_fragment_hs_logl);
            // Each branch uses its own tip key, and its click handler passes that same key to
            // markTipShown.
            setNewBadge(holder.newBadge, item.isNew, "trade_hs");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("exchange_of_sh_and_sz");
                    // No extras are passed. The other destinations also pass a bundle and two
                    // numeric arguments.
                    TPActivityHelper.showActivity((Activity) context, TransactionInitActivity.class, null);
                    FindNewTipsUtils.getInstance().markTipShown("trade_hs");
                }
            });
        } else if ("hk".equals(item.itemName)) {
            holder.typeName.setText("港股交易");
            holder.typeIcon.setImageResource(R.drawable.find_fragment_hk_logo);
            setNewBadge(holder.newBadge, item.isNew, "trade_hk");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("ps_hkstock_trade");
                    // Hong Kong trading goes to broker selection first rather than straight into a
                    // browser.
                    TPActivityHelper.showActivity((Activity) context, BrokerDealerSelectActivity.class, null, 102, 110);
                    FindNewTipsUtils.getInstance().markTipShown("trade_hk");
                }
            });
        } else if ("us".equals(item.itemName)) {
            holder.typeName.setText("美股交易");
            holder.typeIcon.setImageResource(R.drawable.find_fragment_us_logo);
            setNewBadge(holder.newBadge, item.isNew, "trade_us");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CBossReporter.reportEventName("exchange_of_sh_and_sz");

                    Bundle args = new Bundle();
                    args.putString("title", "");
                    args.putBoolean("us_trade", true);
                    args.putBoolean("refresh_shown", false);
                    // US trading opens a fixed URL with an empty title and the "us_trade" flag
                    // set, and ignores item.targetUrl.
                    args.putString("url", "https://stocks.example/trade/us");
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, args, 102, 110);
                    FindNewTipsUtils.getInstance().markTipShown("trade_us");
                }
            });
        } else if ("jj".equals(item.itemName)) {
            holder.typeName.setText("基金交易");
            holder.typeIcon.setImageResource(R.drawable.find_fragment_fund_logo);
            setNewBadge(holder.newBadge, item.isNew, "trade_jj");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    // The item's targetUrl wins when it is non-empty; otherwise the fixed fund
                    // page is used.
                    if (item != null && !TextUtils.isEmpty(item.targetUrl)) {
                        args.putString("url", item.targetUrl);
                    } else {
                        args.putString("url", "http://finance.example/fund/index.htm");
                    }
                    args.putString("title", "基金交易");
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, args, 102, 110);
                    FindNewTipsUtils.getInstance().markTipShown("trade_jj");
                }
            });
        } else if ("bigdatajj".equals(item.itemName)) {
            // This branch shares the fallback URL with "jj" but has its own title, tip key and
            // click event.
            holder.typeName.setText("自选股大数据基金专卖");
            holder.typeIcon.setImageResource(R.drawable.find_fragment_boutique_financial);
            setNewBadge(holder.newBadge, item.isNew, "trade_dsjj");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    if (item != null && !TextUtils.isEmpty(item.targetUrl)) {
                        args.putString("url", item.targetUrl);
                    } else {
                        args.putString("url", "http://finance.example/fund/index.htm");
                    }
                    args.putString("title", "大数据基金");
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, args, 102, 110);
                    FindNewTipsUtils.getInstance().markTipShown("trade_dsjj");
                    CBossReporter.reportEventName("faxian_bigdata_click");
                }
            });
        } else {
            holder.typeName.setText("");
            holder.typeIcon.setImageDrawable(null);
            holder.newBadge.setImageDrawable(null);
            holder.itemLayout.setOnClickListener(null);
        }
        // Only the last row hides its divider. With 4 rows, positions 0 to 2 show it and position
        // 3 hides it.
        if (position == tradeData.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return tradeData.size();
    }

    /**
     * An image is set only when shown is true and the key is not yet marked; otherwise the image
     * is cleared. For example, with isNew true and "trade_hk" unmarked, the row shows the new
     * image. After a tap marks the key, the next bind clears the image, even though the view stays
     * VISIBLE.
     */
    private void setNewBadge(ImageView view, boolean shown, String tipKey) {
        if (shown) {
            if (FindNewTipsUtils.getInstance().isTipShown(tipKey)) {
                view.setImageDrawable(null);
            } else {
                view.setImageResource(R.drawable.personal_page_new);
            }
        } else {
            view.setImageDrawable(null);
        }
    }
}
