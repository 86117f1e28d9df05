/*
 * Builds the header and rows of a US ETF list on the simple quote row layout: name and code,
 * latest price, and percent change. configureHeader rebuilds the toggle keys from the end of
 * dataPath for two path families. createItemView shows a status word in place of the percent
 * change for stocks not trading normally.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

/**
 * 美股etf
 */
public class SecondaryUsEtfBlockItem extends SecondaryListItem
{
    public SecondaryUsEtfBlockItem(String dataPath)
    {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader headerView)
    {
        headerView.setNewLayoutMode(1);
        // The weights 4, 2 and 2 give the name column half the width and each value column a
        // quarter.
        headerView.setColumnWeights(3, new int[]{4,2,2});
        headerView.setBlockTitle(0,"名称代码");
        headerView.setBlockTitle(1,"最新价");
        if (dataPath.startsWith("us_data/"))
        {
            String subId = "";
            // Dropping 10 characters removes a prefix such as us_data/0#. For us_data/1#xyz the
            // keys become us_data/0#xyz and us_data/1#xyz. A path of 10 characters or fewer gives
            // an empty subId.
            if (dataPath.length() > 10) {
                subId = dataPath.substring(10);
            }
            headerView.setToggleBlock(2,new String[]{"涨跌幅","涨跌幅"},
                    false, new String[]{"us_data/0#"+subId,"us_data/1#"+subId});
        }else if (dataPath.startsWith("us_plate_weight"))
        {
            String subId = "";
            // 18 is the length of us_plate_weight/0#, so us_plate_weight/1#xyz yields subId xyz. A
            // path matching neither prefix gets no toggle block.
            if (dataPath.length() > 18)
            {
                subId = dataPath.substring(18);
            }
            headerView.setToggleBlock(2,new String[]{"涨跌幅","涨跌幅"},
                    false, new String[]{"us_plate_weight/0#"+subId, "us_plate_weight/1#"+subId});
        }
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView,
            final CNewStockData.CCollectionItemData itemData, final CNewStockData.CHangqingStockData stockData)
    {
        // This list uses the simple row template with the etf name width and text sizes, unlike
        // the other lists here.
        View itemView = SecondaryViewHolderTemplate.getSimpleQuotesItemView(inflater, convertView, itemData, stockData);
        ViewHolderQuotesItem viewHolder = (ViewHolderQuotesItem) itemView.getTag();
        if (viewHolder.iconView != null) {
            // 显示美股小icon标志
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
        }
        if (viewHolder.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(viewHolder.stockNameView,
                    SecondaryViewHolderTemplate.etfNameWidth, stockData.mStockName,
                    SecondaryViewHolderTemplate.etfNameTextSize,
                    SecondaryViewHolderTemplate.etfMinTextSize);
        }
        if (viewHolder.stockCodeView != null) {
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
            if (statusText == null) {
                statusText = stockData.movePercent.toPStringP();//涨跌幅
            }
            viewHolder.dspValue2View.setText(statusText);
            // The trend colour is applied even when a status word is shown, whereas the UK list
            // switches to a fixed colour.
            viewHolder.dspValue2View.setTextColor(PriceUtil.trendColor(stockData.movePercent, stockData.movePrice));
        }
        return itemView;
    }

    /**
     * U, S, D and Z map to not listed, suspended, delisted and listing suspended. Anything else
     * returns null, and the caller falls back to the percent change.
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
