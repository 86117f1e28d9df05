/*
 * Builds the header and rows of a three-column percent-change ranking: name and code, latest
 * price, and percent change coloured by the price move. No stock status is checked, so a suspended
 * stock still shows its percent change.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryHsQuoteChangeItem extends SecondaryListItem
{
    public SecondaryHsQuoteChangeItem(String dataPath)
    {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader headerView)
    {
        headerView.setNewLayoutMode(1);
        headerView.setColumnWeights(3, new int[]{1,1,1});
        headerView.setBlockTitle(0,"名称代码");
        headerView.setBlockTitle(1,"最新价");
        // Both branches use the same keys, ranka/chr/0 and ranka/chr/1. Only the third argument
        // differs: it is false when dataPath starts with ranka/chr/0 and true for any other path,
        // such as ranka/chr/1.
        if (dataPath.startsWith("ranka/chr/0")) {
            headerView.setToggleBlock(2,new String[]{"涨跌幅", "涨跌幅"},
                    false, new String[]{"ranka/chr/0", "ranka/chr/1"});
        } else {
            headerView.setToggleBlock(2,new String[]{"涨跌幅","涨跌幅"},
                    true, new String[]{"ranka/chr/0", "ranka/chr/1"});
        }
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView,
            final CNewStockData.CCollectionItemData itemData,
            final CNewStockData.CHangqingStockData stockData)
    {
        View itemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, itemData, stockData);
        ViewHolderQuotesItem viewHolder = (ViewHolderQuotesItem) itemView.getTag();
        // Hidden on every call, because convertView may be a row reused from earlier.
        if (viewHolder.iconView != null) {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        if (viewHolder.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(viewHolder.stockNameView,
                    SecondaryViewHolderTemplate.hsBlockNameWidth, stockData.mStockName,
                    SecondaryViewHolderTemplate.quotesNameTextSize,
                    SecondaryViewHolderTemplate.quotesMinTextSize);
        }
        if (viewHolder.stockCodeView != null) {
            // An empty string is set here rather than skipping the call, so a reused row does not
            // keep the previous stock's code.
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
            // The text comes from movePercent, but the colour comes from movePrice's value.
            viewHolder.dspValue2View.setText(stockData.movePercent.toPStringP());//涨跌幅
            TextViewUtil.updateColorByValue(viewHolder.dspValue2View, stockData.movePrice.doubleValue);
        }
        return itemView;
    }
}
