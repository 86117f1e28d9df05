/*
 * Binds the main hot rank rows for a RecyclerView on top of the shared base adapter, with
 * RecyclerView's callbacks forwarded to createHolder and bindViewHolder. A bound row shows the
 * rank sent by the server, an arrow and amount for the rank change, the stock name and code, the
 * change percentage colored by its value, and the index value with thousands grouping, plus the
 * add button and the click handling from the base class. A null list, a null entry or an
 * out-of-range position clears the row instead.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.utils.CommonHelper;

import java.util.ArrayList;

public class HotBangFragmentAdapter extends HotBangFragmentBaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HotBangViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotBangFragmentAdapter(Context context, ArrayList<HotBangDataItemBean> dataList, StockOperationCallBack caller) {
        super(context, dataList, caller);
    }

    @Override
    public HotBangViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.market_hotbang_list_item_child, parent, false);
        return new HotBangViewHolder(view);
    }

    @Override
    public void bindViewHolder(HotBangViewHolder hotBangViewHolder, int position) {
        if (items != null && position < items.size()) {
            HotBangDataItemBean dataItem = items.get(position);
            if (dataItem == null) {
                clearItemViews(hotBangViewHolder);
                return;
            }

            // Both the rank text and the rank style use the item's rank string rather than the
            // position, so the numbers appear exactly as the server sent them.
            hotBangViewHolder.rankText.setText("NO." + dataItem.rank);
            setRankStyle(hotBangViewHolder.rankText, TPInteger.parseStrToInteger(dataItem.rank));

            // The sign picks the arrow and only the magnitude is printed: "3" gives an up arrow
            // and 3位, "-2" gives a down arrow and 2位, and "0" hides the arrow and shows --.
            int rankDelta =  TPInteger.parseStrToInteger(dataItem.rankdelta);
            if (rankDelta > 0) {
                // 上涨
                hotBangViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                hotBangViewHolder.arrowIcon.setImageResource(R.drawable.hotbang_list_item_arrow_up);
                hotBangViewHolder.levelText.setText(rankDelta + "位");
            } else if (rankDelta < 0) {
                // 下跌
                hotBangViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                hotBangViewHolder.arrowIcon.setImageResource(R.drawable.hotbang_list_item_arrow_down);
                hotBangViewHolder.levelText.setText(Math.abs(rankDelta) + "位");
            } else {
                // 不变
                // 占位  用invisible
                hotBangViewHolder.arrowIcon.setVisibility(View.INVISIBLE);
                hotBangViewHolder.levelText.setText("--");
            }

            hotBangViewHolder.nameText.setText(dataItem.name);

            StockCode code = new StockCode(dataItem.symbol);
            // Rank type 3 renders the code with toString(10); every other rank type uses
            // toString(6), as the community list does.
            if (3 == getRankType()) {
                hotBangViewHolder.codeText.setText(code.toString(10));
            } else {
                hotBangViewHolder.codeText.setText(code.toString(6));
            }
            hotBangViewHolder.changeText.setText(TextViewUtil.toPStringP(dataItem.zdf));
            TextViewUtil.updateColorByValue(hotBangViewHolder.changeText, TPDouble.parseDouble(dataItem.zdf));
            // index is parsed to an integer before grouping, so the row shows the parsed number,
            // not the raw string.
            hotBangViewHolder.inforText.setText(CommonHelper.formatThousands(TPInteger.parseStrToInteger(dataItem.index)));

            // Only the stock code is set on the stock object handed to bindAddButton.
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
        // Ids are positions, so an id follows the row slot rather than the stock when the list is
        // replaced.
        return position;
    }
}
