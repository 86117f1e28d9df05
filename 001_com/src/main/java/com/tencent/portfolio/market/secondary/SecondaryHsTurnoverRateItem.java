/*
 * Builds the header and rows of a three-column turnover-rate list: name and code, latest price,
 * and turnover rate. Its toggle keys are fixed to ranka/trunrl/0 and ranka/trunrl/1. Rows follow
 * the rise-speed pattern and differ only in which stockData field fills the last column.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryHsTurnoverRateItem extends SecondaryListItem
{
    public SecondaryHsTurnoverRateItem(String dataPath)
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
        headerView.setToggleBlock(2, new String[]{"换手率", "换手率"},
                false, new String[]{"ranka/trunrl/0", "ranka/trunrl/1"});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, final CNewStockData.CCollectionItemData itemData, final CNewStockData.CHangqingStockData stockData)
    {
        View itemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, itemData, stockData);
        ViewHolderQuotesItem viewHolder = (ViewHolderQuotesItem) itemView.getTag();
        // Hidden on each call, since convertView may arrive with the icon still shown from an
        // earlier use.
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
            // Empty text for a null mStockCode, so a reused row shows no stale code.
            if (stockData.mStockCode == null) {
                viewHolder.stockCodeView.setText("");
            } else {
                viewHolder.stockCodeView.setText(stockData.mStockCode.toString(11));
            }
        }
        if (viewHolder.dspValue1View != null) {
            viewHolder.dspValue1View.setText(stockData.lastPrice.toString());
            // Only the price cell is coloured, by movePrice's value; the turnover cell's colour is
            // not set here.
            TextViewUtil.updateColorByValue(viewHolder.dspValue1View, stockData.movePrice.doubleValue);
        }
        if (viewHolder.dspValue2View != null) {
            // exchangeRate supplies the figure for the turnover column.
            viewHolder.dspValue2View.setText(stockData.exchangeRate.toStringP());//换手率
        }
        return itemView;
    }
}
