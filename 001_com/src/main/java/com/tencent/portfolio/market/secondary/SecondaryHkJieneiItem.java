/*
 * Fills a three-column Hong Kong quotes list for the 界内证 category. The header pairs fixed
 * name/code and latest-price titles with a turnover toggle at block 2 that switches between
 * jienei_all_desc and jienei_all_asc. Both toggle titles are the same text, so only the sort
 * direction changes. Each row is bound by createItemView after SecondaryViewHolderTemplate
 * supplies the view and its ViewHolderQuotesItem tag.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 港股 界内证
 */
public class SecondaryHkJieneiItem extends SecondaryListItem {

    public SecondaryHkJieneiItem(String dataPath) {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        header.setColumnWeights(3, new int[]{30, 15, 20});
        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "最新价");
        header.setToggleBlock(2, new String[]{"成交额", "成交额"}, false, new String[]{"jienei_all_desc", "jienei_all_asc"});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData ccid, CNewStockData.CHangqingStockData chsd) {
        View v = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, ccid, chsd);
        ViewHolderQuotesItem listItem = (ViewHolderQuotesItem) v.getTag();
        if (listItem.iconView != null) {
            listItem.iconView.setVisibility(View.VISIBLE);
            // The HK badge is set VISIBLE on every bind instead of relying on the row's previous
            // state, which matters when convertView is a recycled row.
            listItem.iconView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
        }
        // 名称
        if (listItem.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(listItem.stockNameView, SecondaryViewHolderTemplate.hsBlockNameWidth, chsd.mStockName, SecondaryViewHolderTemplate.quotesNameTextSize, SecondaryViewHolderTemplate.quotesMinTextSize);
        }
        // 代码
        if (listItem.stockCodeView != null) {
            if (chsd.mStockCode == null) {
                listItem.stockCodeView.setText("");
            } else {
                listItem.stockCodeView.setText(chsd.mStockCode.toString(11));
            }
        }
        // 最新价
        if (listItem.dspValue1View != null) {
            listItem.dspValue1View.setText(chsd.lastPrice.toString());
            // The text shows lastPrice, but the colour is decided from movePrice.
            TextViewUtil.updateColorByValue(listItem.dspValue1View, chsd.movePrice.doubleValue);
        }
        // 成交额
        if (listItem.dspValue2View != null) {
            listItem.dspValue2View.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            // Turnover is drawn in the fixed common_stockPrice_color skin colour, and its text is
            // produced by TextViewUtil.toHundredMillion from the raw cje value.
            listItem.dspValue2View.setText(TextViewUtil.toHundredMillion(chsd.cje.doubleValue));
        }
        return v;
    }
}
