/*
 * Builds the header and rows of a UK stock list: name, latest price, and percent change. Each row
 * shows the UK market icon. When the stock is not trading normally, the last column shows a status
 * word instead of the percent change and switches to a fixed colour.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

/**
 * 英股  ---> 3:2:2
 */
public class SecondaryUkStarPriceRatioListItem extends SecondaryListItem
{
    public SecondaryUkStarPriceRatioListItem(String dataPath)
    {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader headerView)
    {
        headerView.setNewLayoutMode(1);
        // With weights 3, 2 and 2 the name column takes 3/7 of the width, about 43%, and each
        // value column takes 2/7.
        headerView.setColumnWeights(3, new int[]{3,2,2});
        headerView.setBlockTitle(0,"股票名称");
        headerView.setBlockTitle(1,"最新价");
        headerView.setToggleBlock(2,new String[]{"涨跌幅","涨跌幅"},
                false, new String[]{"uk_star_priceRatio_list_down","uk_star_priceRatio_list_up"});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, final CNewStockData.CCollectionItemData itemData,final CNewStockData.CHangqingStockData stockData)
    {
        View itemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, itemData, stockData);
        ViewHolderQuotesItem viewHolder = (ViewHolderQuotesItem) itemView.getTag();
        if (viewHolder.iconView != null) {
            // Visibility is set on every call, since a row passed in as convertView keeps whatever
            // state it last had.
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk));
        }
        if (viewHolder.stockNameView != null) {
            // The name is set as it is, without the size fitting the other lists apply.
            viewHolder.stockNameView.setText(stockData.mStockName);
        }
        if (viewHolder.stockCodeView != null) {
            // A null code clears the cell rather than leaving a reused row's text.
            if (stockData.mStockCode == null) {
                viewHolder.stockCodeView.setText("");
            } else {
                viewHolder.stockCodeView.setText(stockData.mStockCode.toString(11));
            }
        }
        if (viewHolder.dspValue1View != null) {
            viewHolder.dspValue1View.setText(stockData.lastPrice.toString());
        }
        if (viewHolder.dspValue2View != null) {
            String statusText = getStatusText(stockData.mStockStatus);
            // Status rows get the fixed stock-price colour, and other rows get the trend colour
            // from movePercent and movePrice. Both branches set a colour, so a reused row never
            // keeps an old one.
            if (statusText == null) {
                statusText = stockData.movePercent.toPStringP();//涨跌幅
                viewHolder.dspValue2View.setTextColor(PriceUtil.trendColor(stockData.movePercent, stockData.movePrice));
            } else {
                viewHolder.dspValue2View.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            }
            viewHolder.dspValue2View.setText(statusText);
        }
        return itemView;
    }

    /**
     * Returns null for any letter other than U, S, D or Z, and the caller then shows the percent
     * change.
     */
    private String getStatusText(char status)
    {
        String statusText = null;
        if (status == 'U') {
            statusText = "未上市";
        } else if (status == 'S') {
            statusText = "停牌";
        } else if (status == 'D') {
            statusText = "退市";
        } else if (status == 'Z') {
            statusText = "暂停上市";
        }
        return statusText;
    }
}
