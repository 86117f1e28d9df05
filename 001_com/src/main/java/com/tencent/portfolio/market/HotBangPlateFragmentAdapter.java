/*
 * RecyclerView adapter for a ranked hot list, each row showing rank, rank movement, name, code,
 * change percentage and a formatted count. The base class supplies the item list, inflater, rank
 * styling, add button and click wiring. The RecyclerView callbacks just forward to createHolder
 * and bindViewHolder.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.graphics.utils.CommonHelper;

import java.util.ArrayList;

public class HotBangPlateFragmentAdapter extends HotBangFragmentBaseAdapter {
    public HotBangPlateFragmentAdapter(Context context, ArrayList<HotBangDataItemBean> list, StockOperationCallBack callback) {
        super(context, list, callback);
    }

    @Override
    public HotBangViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(2130903480, parent, false);
        HotBangViewHolder holder = new HotBangViewHolder(itemView);
        return holder;
    }

    @Override
    public void bindViewHolder(HotBangViewHolder holder, int position) {
        // Positions outside the list, or a null item, clear the row instead of binding it, so a
        // recycled holder is reset rather than filled.
        if (this.items != null && position < this.items.size()) {
            HotBangDataItemBean bean = this.items.get(position);
            if (bean == null) {
                this.clearItemViews(holder);
                return;
            }

            holder.rankText.setText("NO." + bean.rank);
            this.setRankStyle(holder.rankText, TPInteger.parseStrToInteger(bean.rank));
            // A positive delta shows one arrow icon with the count, and a negative one shows the
            // other icon with the absolute value, so "-3" reads "3位". Zero hides the arrow but
            // keeps its space and shows "--".
            int rankDelta = TPInteger.parseStrToInteger(bean.rankdelta);
            if (rankDelta > 0) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130838214);
                holder.levelText.setText(rankDelta + "位");
            } else if (rankDelta < 0) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130838213);
                holder.levelText.setText(Math.abs(rankDelta) + "位");
            } else {
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.levelText.setText("--");
            }

            holder.nameText.setText(bean.name);
            // One StockCode built from the symbol feeds both the code text and the stock data
            // handed to the add button.
            StockCode stockCode = new StockCode(bean.symbol);
            holder.codeText.setText(stockCode.toString(10));
            holder.changeText.setText(TextViewUtil.toPStringP(bean.zdf));
            // Colour follows the parsed numeric change, while the text comes from toPStringP.
            TextViewUtil.updateColorByValue(holder.changeText, TPDouble.parseDouble(bean.zdf));
            // The count is parsed to an integer and grouped with thousands separators before the
            // unit suffix is appended.
            holder.inforText.setText(CommonHelper.formatThousands(TPInteger.parseStrToInteger(bean.index)) + "次");
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = stockCode;
            this.bindAddButton(holder, stockData);
            this.bindClickListener(holder, position);
        } else {
            this.clearItemViews(holder);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always returns a HotBangViewHolder.
        this.bindViewHolder((HotBangViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
