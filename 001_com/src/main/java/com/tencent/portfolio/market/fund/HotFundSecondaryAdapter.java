/*
 * Shows hot funds in a RecyclerView, plus one extra row after the data. That row is a footer when
 * funds exist, or an empty view whose tip depends on networkError when none do. setHotFundList
 * replaces the data and clears the flag, showNetworkError sets it, and both redraw every row.
 * getItemViewType picks each row's kind and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills fund cells and stores each cell's stock data on its holder for the click
 * listener, which opens the stock detail scheme.
 */
package com.tencent.portfolio.market.fund;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.MarketHotFundInfo;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class HotFundSecondaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Read only when the list is empty, to choose between the network error tip and the no content
     * tip.
     */
    private boolean networkError;
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);   // 平盘色
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    /**
     * The adapter's own list; setHotFundList copies elements into it, so later changes to the
     * caller's list only show once it is passed in again.
     */
    private ArrayList<MarketHotFundInfo> hotFundList = new ArrayList<>();

    public HotFundSecondaryAdapter(Context context) {
        this.context = context;
        PConfigurationCore.sApplicationContext.getResources();
    }

    /**
     * Clearing before adding makes the call replace rather than append; a null argument makes
     * addAll throw NullPointerException after the list is already cleared. Resetting networkError
     * makes an empty new list show the no content tip.
     */
    public void setHotFundList(ArrayList<MarketHotFundInfo> hotFundList) {
        this.hotFundList.clear();
        this.hotFundList.addAll(hotFundList);
        this.networkError = false;
        notifyDataSetChanged();
    }

    /**
     * Existing data is kept, so the error tip appears only if the list is empty, because
     * onBindViewHolder checks emptiness first.
     */
    public void showNetworkError() {
        this.networkError = true;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type codes follow getItemViewType: 2 is the footer, 3 the empty view, and any other
        // value the fund cell.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_market_fragment_fund_secondary_footer, parent, false);
            return new ViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_market_fragment_fund_secondary_empty_view, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_hot_fund_secondary_listview_cell_item, parent, false);
            BaseViewHolder holder = new BaseViewHolder(view);
            // The listener reads hotFundList and holder.stockData at tap time, not at creation, so
            // it follows whatever the holder was last bound to.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> list = new ArrayList<>();
                    // Funds without stock data are left out, so an index here can differ from the
                    // adapter position. Example: with funds A (no data), B and C, tapping C yields
                    // list [B, C] and index 1.
                    for (MarketHotFundInfo marketHotFundInfo : hotFundList) {
                        if (marketHotFundInfo.mStockData != null) {
                            list.add(marketHotFundInfo.mStockData);
                        }
                    }
                    if (list.isEmpty()) {
                        return;
                    }
                    // indexOf matches by equals; when no match is found, the detail page opens at
                    // the first entry instead.
                    int index = list.indexOf(holder.stockData);
                    if (index < 0) {
                        index = 0;
                    }
                    bundle.putSerializable("simpledatalist", list);
                    bundle.putInt("current", index);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                }
            };
            holder.itemView.setOnClickListener(listener);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list gives an item count of 1, and that single row is the empty view.
        if (hotFundList.isEmpty()) {    // 展示异常提示
            if (this.networkError) {
                ((TextView) holder.itemView.findViewById(R.id.empty_tips)).setText("网络异常,请检查网络设置");
            } else {
                ((TextView) holder.itemView.findViewById(R.id.empty_tips)).setText("暂无内容");
            }
        } else {
            // A position equal to the list size is the footer, which needs no binding.
            if (position < hotFundList.size()) {    // 内容数据
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                MarketHotFundInfo marketHotFundInfo = hotFundList.get(position);

                if (viewHolder.nameView != null) {
                    viewHolder.nameView.setText(marketHotFundInfo.name);
                }
                // The icon is touched only when stock data exists to supply the market drawable.
                if (viewHolder.iconView != null && marketHotFundInfo.mStockData != null) {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    viewHolder.iconView.setImageDrawable(marketHotFundInfo.mStockData.getMarketDrawable());
                }
                if (viewHolder.codeView != null) {
                    StockCode code = new StockCode(marketHotFundInfo.code);
                    viewHolder.codeView.setText(code.toString(11));
                }
                if (viewHolder.labelView != null) {
                    if (marketHotFundInfo.mStockData.isOffsiteFund()) {
                        viewHolder.labelView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.labelView.setVisibility(View.GONE);
                    }
                }
                viewHolder.value1View.setText(marketHotFundInfo.zxj.toString());
                setChangeText(viewHolder.value2View, marketHotFundInfo.zdf.toPStringP(), marketHotFundInfo.zdf.getPolar());
                // Stored for the click listener, which looks it up in the stock list it rebuilds
                // on each tap.
                viewHolder.stockData = marketHotFundInfo.mStockData;
            }
        }
    }

    /**
     * 设置带有正负颜色显示的文本内容
     *
     * @param view  显示的控件
     * @param text  显示的内容
     * @param polar 内容正负
     */
    private void setChangeText(TextView view, String text, int polar) {
        // A zero polar always gets the flat color. Otherwise the XOR of show mode 0 and polar > 0
        // picks green: in mode 0 a positive polar gives true ^ true = false, so red, and a
        // negative one gives green; any other mode swaps the two.
        if (polar == 0) {
            view.setTextColor(pingColor);
        } else if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ^ polar > 0) {
            view.setTextColor(greenColor);
        } else {
            view.setTextColor(redColor);
        }
        view.setText(text);
    }

    @Override
    public int getItemViewType(int position) {
        if (hotFundList.isEmpty()) {
            return 3;
        } else if (position == hotFundList.size()) {
            return 2;
        }
        return 1;
    }

    /**
     * Counts funds only, unlike getItemCount, which adds the footer or empty row.
     */
    public int getDataSize() {
        return hotFundList.size();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, or the empty view when there is no data.
        return hotFundList.size() + 1;
    }

    /**
     * Each cell view is found once at creation; stockData is written in onBindViewHolder and read
     * by the click listener.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;  // 场外基金标识
        public TextView nameView;
        public TextView codeView;
        public AutofitTextView value1View;
        public AutofitTextView value2View;
        BaseStockData stockData;

        public BaseViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.imageV_listitem_icon);
            labelView = (TextView) itemView.findViewById(R.id.fund_item_label);
            nameView = (TextView) itemView.findViewById(R.id.txt_listitem_stockname);
            codeView = (TextView) itemView.findViewById(R.id.txt_listitem_stockcode);
            value1View = (AutofitTextView) itemView.findViewById(R.id.txt_listitem_dsp_value1);
            value2View = (AutofitTextView) itemView.findViewById(R.id.txt_listitem_dsp_value2);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
