/*
 * Lists the stocks of one industry. The header adds a sort key built from the tail of the data
 * path. Each row is built by the quotes-row template and then rebound here with the market icon,
 * name, code and last price, plus either a status label or a coloured change percentage.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

public class SecondaryCollectionUkHyItemListItem extends SecondaryListItem {

    public SecondaryCollectionUkHyItemListItem(String content) {
        super(content);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        header.setColumnWeights(3, new int[]{3, 2, 2});
        header.setBlockTitle(0, "股票名称");
        header.setBlockTitle(1, "最新价");

        // the part of the data path after its 18-character prefix identifies the industry
        String placeholder = this.dataPath;
        // Requires dataPath to be non-null. For example, a 25-character path leaves its last 7
        // characters as the suffix, while a path of 18 characters or fewer leaves an empty suffix,
        // so the keys end in '#' alone.
        if (placeholder.length() > 18) {
            placeholder = placeholder.substring(18);
        } else {
            placeholder = "";
        }
        header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"uk_hy_item_list/0#" + placeholder, "uk_hy_item_list/1#" + placeholder});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        View view = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, collectionData, stockData);
        // The cast relies on the template having stored a ViewHolderQuotesItem as the view's tag.
        ViewHolderQuotesItem holder = (ViewHolderQuotesItem) view.getTag();

        // ico
        if (holder.iconView != null) {
            // Visibility is set explicitly because a recycled convertView keeps whatever state it
            // was last given.
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk));
        }
        // name
        if (holder.stockNameView != null) {
            holder.stockNameView.setText(stockData.mStockName);
        }

        // code
        if (holder.stockCodeView != null) {
            // A null code shows empty text rather than leaving a recycled row's old code.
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

        // move rates
        if (holder.dspValue2View != null) {
            // A recognised status label replaces the percentage and uses the neutral price colour.
            // Otherwise the percentage is shown, coloured by the trend of movePercent and
            // movePrice. Both branches set a colour, so no colour carries over from a recycled
            // row.
            String movePercentString = getStatusText(stockData.mStockStatus);
            if (movePercentString == null) {
                movePercentString = stockData.movePercent.toPStringP();
                holder.dspValue2View.setTextColor(PriceUtil.trendColor(stockData.movePercent, stockData.movePrice));
            } else {
                holder.dspValue2View.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            }
            holder.dspValue2View.setText(movePercentString);
        }
        return view;
    }

    /**
     * Maps the status codes U, S, D and Z to fixed labels and returns null for every other
     * character, which the caller takes as a cue to show the percentage.
     */
    private String getStatusText(char status) {
        if (status == 'U') {
            return "未上市";
        } else if (status == 'S') {
            return "停牌";
        } else if (status == 'D') {
            return "退市";
        } else if (status == 'Z') {
            return "暂停上市";
        }
        return null;
    }
}
