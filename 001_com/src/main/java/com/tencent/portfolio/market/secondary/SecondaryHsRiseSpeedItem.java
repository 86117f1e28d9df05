/*
 * Builds the header and rows of a three-column rise-speed list: name and code, latest price, and
 * rise speed. Its toggle keys are fixed to increasespeed/0 and increasespeed/1. In this list the
 * price column is coloured by the price move, not the last column.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryHsRiseSpeedItem extends SecondaryListItem
{
    public SecondaryHsRiseSpeedItem(String dataPath)
    {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader headerView)
    {
        headerView.setNewLayoutMode(1);
        headerView.setColumnWeights(3, new int[]{1, 1, 1});
        headerView.setBlockTitle(0, "名称代码");
        headerView.setBlockTitle(1, "最新价");
        headerView.setToggleBlock(2, new String[]{"涨速", "涨速"},
                false, new String[]{"increasespeed/0", "increasespeed/1"});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, final CNewStockData.CCollectionItemData itemData, final CNewStockData.CHangqingStockData stockData)
    {
        // The row view and its holder come from the shared template; the cast needs a
        // ViewHolderQuotesItem tag.
        View itemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, itemData, stockData);
        ViewHolderQuotesItem viewHolder = (ViewHolderQuotesItem) itemView.getTag();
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
            // Set to an empty string so a reused row drops the previous stock's code.
            if (stockData.mStockCode == null) {
                viewHolder.stockCodeView.setText("");
            } else {
                viewHolder.stockCodeView.setText(stockData.mStockCode.toString(11));
            }
        }
        if (viewHolder.dspValue1View != null) {
            viewHolder.dspValue1View.setText(stockData.lastPrice.toString());
            // The price cell is coloured by movePrice's value. No colour is set here for the
            // rise-speed cell.
            TextViewUtil.updateColorByValue(viewHolder.dspValue1View,stockData.movePrice.doubleValue);
        }
        if (viewHolder.dspValue2View != null) {
            // Rise speed is formatted with toStringP, the same call the turnover list uses for its
            // rate.
            viewHolder.dspValue2View.setText(stockData.riseSpeed.toStringP());//涨速
        }
        return itemView;
    }
}
