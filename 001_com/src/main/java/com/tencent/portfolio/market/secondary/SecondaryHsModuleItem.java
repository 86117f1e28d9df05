/*
 * Builds the header and rows of a three-column quote list: name and code, latest price, and
 * percent change. configureHeader takes the end of dataPath and uses it to build the toggle keys
 * of the third column. createItemView fills one row from a CHangqingStockData. When the stock is
 * not trading normally, the row shows a status word in place of the percent change.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryHsModuleItem extends SecondaryListItem
{
    public SecondaryHsModuleItem(String dataPath)
    {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader headerView)
    {
        headerView.setNewLayoutMode(1);
        headerView.setColumnWeights(3, new int[]{1,1,1});
        String suffix = "";
        // The code drops the first 10 characters, which is the length of a prefix such as
        // hs_data/0#. For hs_data/1#abc the suffix is abc, and the toggle keys become
        // hs_data/0#abc and hs_data/1#abc. A path of 10 characters or fewer gives an empty suffix.
        if (dataPath.length() > 10) {
            suffix = dataPath.substring(10);
        }
        headerView.setBlockTitle(0,"名称代码");
        headerView.setBlockTitle(1,"最新价");
        headerView.setToggleBlock(2,new String[]{"涨跌幅","涨跌幅"},
                false,new String[]{"hs_data/0#"+suffix, "hs_data/1#"+suffix});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView,
            final CNewStockData.CCollectionItemData itemData,
            final CNewStockData.CHangqingStockData stockData)
    {
        View itemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, itemData, stockData);
        // The template must have stored a ViewHolderQuotesItem as the view's tag; any other tag
        // throws ClassCastException here.
        ViewHolderQuotesItem viewHolder = (ViewHolderQuotesItem) itemView.getTag();
        if (viewHolder.iconView != null) {
            // 隐藏icon
            viewHolder.iconView.setVisibility(View.GONE);
        }
        if (viewHolder.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(viewHolder.stockNameView,
                    SecondaryViewHolderTemplate.hsBlockNameWidth, stockData.mStockName,
                    SecondaryViewHolderTemplate.quotesNameTextSize,
                    SecondaryViewHolderTemplate.quotesMinTextSize);
        }
        if (viewHolder.stockCodeView != null) {
            // Clearing the text for a null code keeps a reused row from showing the previous
            // stock's code.
            if (stockData.mStockCode != null) {
                viewHolder.stockCodeView.setText(stockData.mStockCode.toString(11));
            } else {
                viewHolder.stockCodeView.setText("");
            }
        }
        if (viewHolder.dspValue1View != null) {
            viewHolder.dspValue1View.setText(stockData.lastPrice.toString());
        }
        if (viewHolder.dspValue2View != null) {
            String statusText = getStatusText(stockData.mStockStatus);
            // color stays 0 while a status word is shown. Only a row without a status word is
            // coloured by movePrice's value.
            double color = 0;
            if (statusText == null) {
                statusText = stockData.movePercent.toPStringP();//涨跌幅
                color = stockData.movePrice.doubleValue;
            }
            viewHolder.dspValue2View.setText(statusText);
            TextViewUtil.updateColorByValue(viewHolder.dspValue2View, color);
        }
        return itemView;
    }

    /**
     * Maps U, S, D and Z to not listed, suspended, delisted and listing suspended. Any other
     * letter returns null, and the caller then shows the percent change.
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
