/*
 * Shows foreign-exchange rows. The header has three fixed titles and no sortable column. Each row
 * is built by the quotes-row template and then rebound here with the exchange icon, name, code,
 * last price and price change.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class SecondaryForeignExchangeItem extends SecondaryListItem {

    public SecondaryForeignExchangeItem(String content) {
        super(content);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        // Weights 30, 15 and 20 give the name-and-code column the largest weight, the same weights
        // the holdings list header uses.
        header.setColumnWeights(3, new int[]{30, 15, 20});
        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "最新价");
        header.setBlockTitle(2, "涨跌额");
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        View view = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, collectionData, stockData);
        ViewHolderQuotesItem holder = (ViewHolderQuotesItem) view.getTag();

        // ico
        if (holder.iconView != null) {
            holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_fx));
        }

        // name
        if (holder.stockNameView != null) {
            // The name is fitted to hsBlockNameWidth, starting at quotesNameTextSize with
            // quotesMinTextSize as the lower size limit.
            TextViewUtil.setAndShrinkTextSize(
                    holder.stockNameView,
                    SecondaryViewHolderTemplate.hsBlockNameWidth,
                    stockData.mStockName,
                    SecondaryViewHolderTemplate.quotesNameTextSize,
                    SecondaryViewHolderTemplate.quotesMinTextSize);
        }

        // code
        if (holder.stockCodeView != null) {
            // A null code shows empty text so a recycled row does not keep its old code.
            if (stockData.mStockCode == null) {
                holder.stockCodeView.setText("");
            } else {
                holder.stockCodeView.setText(stockData.mStockCode.toString(11));
            }
        }

        // last price
        if (holder.dspValue1View != null) {
            holder.dspValue1View.setText(stockData.lastPrice.toString());
        }

        // price change
        if (holder.dspValue2View != null) {
            // The colour is chosen from the same movePrice value that supplies the text.
            holder.dspValue2View.setText(stockData.movePrice.toPString());
            TextViewUtil.updateColorByValue(holder.dspValue2View, stockData.movePrice.doubleValue);
        }

        return view;
    }
}
