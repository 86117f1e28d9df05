/*
 * Drives the Hong Kong secondary lists whose dataPath has the form hk_data_desc#<part> or
 * hk_data_asc#<part>. configureHeader strips the direction prefix and rebuilds both paths around
 * the same part, so the change-percent toggle in block 2 flips direction while keeping that part.
 * createItemView fills name, code and latest price. In the last column it shows a label from
 * getStatusText in place of the change percent whenever the status char is U, S, D or Z.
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
 * 港股 hk_data 系列二级列表
 */
public class SecondaryHkModuleItem extends SecondaryListItem {

    public SecondaryHkModuleItem(String dataPath) {
        super(dataPath);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        header.setColumnWeights(3, new int[]{33, 12, 20});
        String toggleDataPart = "";
        // Example: "hk_data_asc#abc" skips the 12-character prefix and gives part "abc", yielding
        // "hk_data_desc#abc" and "hk_data_asc#abc". The length checks need at least one character
        // after '#'. A bare prefix, or any other path, leaves the part empty, giving
        // "hk_data_desc#" and "hk_data_asc#".
        if (dataPath.startsWith("hk_data_desc#") && dataPath.length() > 13) {
            toggleDataPart = dataPath.substring(13);
        } else if (dataPath.startsWith("hk_data_asc#") && dataPath.length() > 12) {
            toggleDataPart = dataPath.substring(12);
        }
        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "最新价");
        header.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"hk_data_desc#" + toggleDataPart, "hk_data_asc#" + toggleDataPart});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData ccid, CNewStockData.CHangqingStockData chsd) {
        View v = SecondaryViewHolderTemplate.getQuotesItemView(inflater, convertView, ccid, chsd);
        ViewHolderQuotesItem listItem = (ViewHolderQuotesItem) v.getTag();
        if (listItem.iconView != null) {
            listItem.iconView.setVisibility(View.VISIBLE);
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
            // The latest price gets no trend colour in this item; the colour call is made on the
            // change column below.
            listItem.dspValue1View.setText(chsd.lastPrice.toString());
        }
        // 涨跌幅
        if (listItem.dspValue2View != null) {
            // A status label replaces the percentage, yet the colour still follows movePrice.
            String statusText = getStatusText(chsd.mStockStatus);
            listItem.dspValue2View.setText((statusText != null) ? statusText : chsd.movePercent.toPStringP());
            TextViewUtil.updateColorByValue(listItem.dspValue2View, chsd.movePrice.doubleValue);
        }
        return v;
    }

    /**
     * Maps the status char to a label: U 未上市, S 停牌, D 退市, Z 暂停上市. Any other char returns null,
     * which the caller takes as the signal to show movePercent.
     */
    private String getStatusText(char stockStatus) {
        if (stockStatus == 'U') {
            return "未上市";
        } else if (stockStatus == 'S') {
            return "停牌";
        } else if (stockStatus == 'D') {
            return "退市";
        } else if (stockStatus == 'Z') {
            return "暂停上市";
        }
        return null;
    }
}
