/*
 * Shows the A-share amplitude ranking as a three-column list. The header's block 2 toggles between
 * ranka/dtzf/0 and ranka/dtzf/1, both titled 振幅. createItemView binds each row with no market
 * badge, the name and code, a latest price coloured by movePrice, and the amplitude value
 * formatted by vibrateRate.toStringP.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

/**
 * A股振幅
 */
public class SecondaryHsAmplitudeItem extends SecondaryListItem {

    public SecondaryHsAmplitudeItem(String dataPath) {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        // All three blocks get the same weight of 1, unlike the 30/15/20 split of the HK lists.
        header.setColumnWeights(3, new int[]{1, 1, 1});
        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "最新价");
        header.setToggleBlock(2, new String[]{"振幅", "振幅"}, false, new String[]{"ranka/dtzf/0", "ranka/dtzf/1"});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData ccid, CNewStockData.CHangqingStockData chsd) {
        View v = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, ccid, chsd);
        ViewHolderQuotesItem listItem = (ViewHolderQuotesItem) v.getTag();
        if (listItem.iconView != null) {
            // GONE rather than INVISIBLE, so the hidden badge takes no layout space, and this is
            // applied on every bind of a recycled row.
            listItem.iconView.setVisibility(View.GONE);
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
            TextViewUtil.updateColorByValue(listItem.dspValue1View, chsd.movePrice.doubleValue);
        }
        // 振幅
        if (listItem.dspValue2View != null) {
            // Amplitude text comes from vibrateRate.toStringP, whereas the change columns
            // elsewhere use toPStringP.
            listItem.dspValue2View.setText(chsd.vibrateRate.toStringP());
        }
        return v;
    }
}
