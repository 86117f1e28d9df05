/*
 * Builds the header and rows of a US concept-sector list: name and code, latest price, and percent
 * change, with the US market icon on each row. configureHeader picks the toggle keys from the
 * start of dataPath. createItemView colours the percent change by the trend of movePercent and
 * movePrice.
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
 * 美股概念板块
 */
public class SecondaryUsConceptItem extends SecondaryListItem
{
    public SecondaryUsConceptItem(String dataPath)
    {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader headerView)
    {
        headerView.setNewLayoutMode(1);
        // The weights 30, 15 and 20 sum to 65. The name column gets 30/65 (about 46%), price about
        // 23% and change about 31%.
        headerView.setColumnWeights(3, new int[]{30, 15, 20});
        headerView.setBlockTitle(0, "名称代码");
        headerView.setBlockTitle(1, "最新价");
        // Paths starting with zgg or ustec each get their own desc and asc keys. For any other
        // path setToggleBlock is never called.
        if (dataPath.startsWith("zgg"))
        {
            headerView.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"},
                    false, new String[]{"zgg/desc","zgg/asc"});
        }else if (dataPath.startsWith("ustec"))
        {
            headerView.setToggleBlock(2, new String[]{"涨跌幅","涨跌幅"},
                    false, new String[]{"ustec/desc","ustec/asc"});
        }
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView,final CNewStockData.CCollectionItemData itemData,
            final CNewStockData.CHangqingStockData stockData)
    {
        View itemView = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, itemData, stockData);
        ViewHolderQuotesItem viewHolder = (ViewHolderQuotesItem) itemView.getTag();
        // Shown on every call, since convertView may carry a different state from an earlier use.
        if (viewHolder.iconView != null) {
            // 显示美股小icon标志
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
        }
        if (viewHolder.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(viewHolder.stockNameView,
                    SecondaryViewHolderTemplate.hsBlockNameWidth, stockData.mStockName,
                    SecondaryViewHolderTemplate.quotesNameTextSize,
                    SecondaryViewHolderTemplate.quotesMinTextSize);
        }
        if (viewHolder.stockCodeView != null) {
            // Cleared for a null code so a reused row shows no stale code.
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
            viewHolder.dspValue2View.setText(stockData.movePercent.toPStringP());//涨跌幅
            // No stock status is checked here, so a suspended stock still shows its percent
            // change.
            viewHolder.dspValue2View.setTextColor(PriceUtil.trendColor(stockData.movePercent, stockData.movePrice));
        }
        return itemView;
    }
}
