/*
 * Builds the header and row views for a secondary market list of US industry entries.
 * configureHeader sets up a name-and-code column, a latest-price column and a rise/fall toggle.
 * The toggle's two data paths end with a report type cut from the inherited dataPath.
 * createItemView takes the shared quotes row from SecondaryViewHolderTemplate and fills its icon,
 * name, code, price and percentage views.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData.CCollectionItemData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;

public class SecondaryUsIndustryItem extends SecondaryListItem {

    public SecondaryUsIndustryItem(String configLine) {
        super(configLine);
    }

    @Override
    public void configureHeader(CMarketListViewHeader theHeader) {
        theHeader.setNewLayoutMode(1);
        theHeader.setColumnWeights(3, new int[]{4, 2, 2});
        // the report type follows the first 10 characters of the data path
        String reportType = "";
        // Example: a dataPath of "0123456789abc" gives reportType "abc", so the toggle paths are
        // "us_data/0#abc" and "us_data/1#abc"; a path of ten characters or fewer leaves both paths
        // ending at "#".
        if (dataPath.length() > 10) {
            reportType = dataPath.substring(10);
        }

        theHeader.setBlockTitle(0, "名称代码");
        theHeader.setBlockTitle(1, "最新价");
        theHeader.setToggleBlock(2, new String[]{"涨幅", "跌幅"},
                false, new String[]{"us_data/0#" + reportType, "us_data/1#" + reportType});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CCollectionItemData data, CHangqingStockData hangqingStock) {
        View quotesItemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, data, hangqingStock);

        // The cast relies on SecondaryViewHolderTemplate having set a ViewHolderQuotesItem as the
        // view's tag; each holder view is null-checked before use, so a layout lacking one of them
        // is tolerated.
        ViewHolderQuotesItem holder = (ViewHolderQuotesItem) quotesItemView.getTag();
        if (holder.iconView != null) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(2130837729);
        }

        if (holder.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(holder.stockNameView, SecondaryViewHolderTemplate.hsBlockNameWidth,
                    hangqingStock.mStockName,
                    SecondaryViewHolderTemplate.quotesNameTextSize,
                    SecondaryViewHolderTemplate.quotesMinTextSize);
        }

        if (holder.stockCodeView != null) {
            if (hangqingStock.mStockCode == null) {
                // Setting an empty string, instead of skipping the view, clears any code left on a
                // reused convertView.
                holder.stockCodeView.setText("");
            } else {
                holder.stockCodeView.setText(hangqingStock.mStockCode.toString(11));
            }
        }

        if (holder.dspValue1View != null) {
            TextViewUtil.setAndShrinkTextSize(holder.dspValue1View, SecondaryViewHolderTemplate.hsBlockPriceWidth,
                    hangqingStock.lastPrice.toString(),
                    SecondaryViewHolderTemplate.hsBlockValueTextSize);
        }

        if (holder.dspValue2View != null) {
            TextViewUtil.setAndShrinkTextSize(holder.dspValue2View, SecondaryViewHolderTemplate.hsBlockPercentWidth,
                    hangqingStock.movePercent.toPStringP(),
                    SecondaryViewHolderTemplate.hsBlockValueTextSize);
            // The percentage text and its color both come from movePercent, so the two cannot
            // disagree.
            TextViewUtil.updateColorByValue(holder.dspValue2View, hangqingStock.movePercent.doubleValue);
        }

        return quotesItemView;
    }

}
