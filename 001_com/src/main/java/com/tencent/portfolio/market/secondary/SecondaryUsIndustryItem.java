package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData.CCollectionItemData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;

/**
 * List row and header for the US industry secondary list: name and code, latest price, and a
 * sortable rise/fall column.
 */
public class SecondaryUsIndustryItem extends SecondaryListItem {

    public SecondaryUsIndustryItem(String configLine) {
        super(configLine);
    }

    @Override
    public void configureHeader(CMarketListViewHeader theHeader) {
        theHeader.setHeaderType(1);
        theHeader.setColumnLayout(3, new int[]{4, 2, 2});
        // the report type follows the first 10 characters of the config line
        String reportType = "";
        if (configLine.length() > 10) {
            reportType = configLine.substring(10);
        }

        theHeader.setColumnTitle(0, "名称代码");
        theHeader.setColumnTitle(1, "最新价");
        // The two sort keys pair with the two titles by index: index 0 is rise ("us_data/0#") and
        // index 1 is fall ("us_data/1#"), each followed by the same report type suffix.
        theHeader.setSortableColumn(2, new String[]{"涨幅", "跌幅"},
                false, new String[]{"us_data/0#" + reportType, "us_data/1#" + reportType});
    }

    @Override
    public View getItemView(LayoutInflater inflater, View convertView, CCollectionItemData data, CHangqingStockData hangqingStock) {
        View quotesItemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, data, hangqingStock);

        // The tag is expected to be the ViewHolderQuotesItem set by inflateQuotesItemView; each
        // view inside it may be null and is checked before use.
        ViewHolderQuotesItem holder = (ViewHolderQuotesItem) quotesItemView.getTag();
        if (holder.markImage != null) {
            holder.markImage.setVisibility(View.VISIBLE);
            holder.markImage.setImageResource(2130837729);
        }

        if (holder.nameText != null) {
            TextViewUtil.setAndShrinkTextSize(holder.nameText, SecondaryViewHolderTemplate.nameViewWidth,
                    hangqingStock.mStockName,
                    SecondaryViewHolderTemplate.nameTextSize,
                    SecondaryViewHolderTemplate.nameMinTextSize);
        }

        if (holder.codeText != null) {
            // A missing code clears the text, so a recycled convertView does not show the previous
            // row's code.
            if (hangqingStock.mStockCode == null) {
                holder.codeText.setText("");
            } else {
                holder.codeText.setText(hangqingStock.mStockCode.toString(11));
            }
        }

        if (holder.priceText != null) {
            TextViewUtil.setAndShrinkTextSize(holder.priceText, SecondaryViewHolderTemplate.priceViewWidth,
                    hangqingStock.lastPrice.toString(),
                    SecondaryViewHolderTemplate.priceTextSize);
        }

        if (holder.percentText != null) {
            TextViewUtil.setAndShrinkTextSize(holder.percentText, SecondaryViewHolderTemplate.percentViewWidth,
                    hangqingStock.movePercent.toPStringP(),
                    SecondaryViewHolderTemplate.percentTextSize);
            // The text colour follows the sign of the move percentage.
            TextViewUtil.updateColorByValue(holder.percentText, hangqingStock.movePercent.doubleValue);
        }

        return quotesItemView;
    }

}
