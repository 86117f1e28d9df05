/*
 * Binds community hot-list rows into a RecyclerView on top of the shared base adapter, which
 * supplies the item list, the inflater and helpers for rank styling, the add button, click
 * handling and clearing. RecyclerView's onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bindViewHolder. Each row shows its list position as the rank, then the stock
 * name, the code in its six-character form, the change percentage colored by its value, and the
 * comment count.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;

import java.util.ArrayList;

public class HotBangCommunityFragmentAdapter extends HotBangFragmentBaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HotBangViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotBangCommunityFragmentAdapter(Context context, ArrayList<HotBangDataItemBean> dataList, StockOperationCallBack caller) {
        super(context, dataList, caller);
    }

    @Override
    public HotBangViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.market_hotbang_list_item_child2, parent, false);
        HotBangViewHolder holder = new HotBangViewHolder(view);
        // Rows in this list show no index value, so the index view is hidden once when the holder
        // is created instead of on every bind.
        holder.hideIndex();
        return holder;
    }

    @Override
    public void bindViewHolder(HotBangViewHolder hotBangViewHolder, int position) {
        // A null list, a position past the end or a null entry all reset the row through
        // clearItemViews, so a recycled holder never keeps another stock's text.
        if (items != null && position < items.size()) {
            HotBangDataItemBean dataItem = items.get(position);
            if (dataItem == null) {
                clearItemViews(hotBangViewHolder);
                return;
            }
            // The rank comes from the position, not from the item's rank field: position 0 shows
            // NO.1 and gets rank style 1.
            hotBangViewHolder.rankText.setText("NO." + (position + 1));
            setRankStyle(hotBangViewHolder.rankText, position + 1);
            hotBangViewHolder.nameText.setText(dataItem.name);

            StockCode code = new StockCode(dataItem.symbol);
            hotBangViewHolder.codeText.setText(code.toString(6));
            hotBangViewHolder.changeText.setText(TextViewUtil.toPStringP(dataItem.zdf));
            TextViewUtil.updateColorByValue(hotBangViewHolder.changeText, TPDouble.parseDouble(dataItem.zdf));
            // cnt is shown as the raw string followed by a fixed suffix, with no parsing or number
            // formatting.
            hotBangViewHolder.inforText.setText(dataItem.cnt + "股评");

            // Only the stock code is filled in on the stock object that bindAddButton receives.
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = code;
            bindAddButton(hotBangViewHolder, stockData);

            bindClickListener(hotBangViewHolder, position);
        } else {
            clearItemViews(hotBangViewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays with the row slot rather than with the stock when the
        // list changes.
        return position;
    }
}
