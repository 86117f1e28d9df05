/*
 * Binds friends-tab rows for the hot ranking list. Each row is inflated from the second child
 * layout with its index view hidden. The row is then filled from a HotBangDataItemBean: 1-based
 * rank, name, code, colored change and follower count. Add-stock and click handling are left to
 * the base adapter's bindAddButton and bindClickListener.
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

public class HotBangFriendFragmentAdapter extends HotBangFragmentBaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HotBangViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotBangFriendFragmentAdapter(Context context, ArrayList<HotBangDataItemBean> items, HotBangFragmentBaseAdapter.StockOperationCallBack callBack) {
        super(context, items, callBack);
    }

    /**
     * Every row hides its index view, since the friends tab shows no index value.
     */
    @Override
    public HotBangViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.market_hotbang_list_item_child2, parent, false);
        HotBangViewHolder holder = new HotBangViewHolder(view);
        holder.hideIndex();
        return holder;
    }

    @Override
    public void bindViewHolder(HotBangViewHolder holder, int position) {
        // Out-of-range positions and null beans clear the holder, so a recycled row never shows
        // another stock's data.
        if (items == null || position >= items.size()) {
            clearItemViews(holder);
            return;
        }

        HotBangDataItemBean itemBean = items.get(position);
        if (itemBean == null) {
            clearItemViews(holder);
            return;
        }

        // Rank is 1-based: position 0 shows "NO.1" and is styled as rank 1.
        holder.rankText.setText("NO." + (position + 1));
        setRankStyle(holder.rankText, position + 1);
        holder.nameText.setText(itemBean.name);
        StockCode stockCode = new StockCode(itemBean.symbol);
        holder.codeText.setText(stockCode.toString(6));
        holder.changeText.setText(TextViewUtil.toPStringP(itemBean.zdf));
        // The zdf string is parsed to a double only to pick the text color. The displayed text
        // comes from the formatted string.
        TextViewUtil.updateColorByValue(holder.changeText, TPDouble.parseDouble(itemBean.zdf));
        // Shows the follower count followed by the word for "follow", e.g. 12 gives "12关注".
        holder.inforText.setText(itemBean.cnt + "关注");

        // A BaseStockData holding only the stock code is enough for the add button here.
        BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockCode = stockCode;

        bindAddButton(holder, baseStockData);

        bindClickListener(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give a count of 0.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so an id changes whenever rows move.
        return position;
    }

}
