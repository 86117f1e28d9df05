/*
 * Sets up a three-column industry header in which only the middle change column is sortable, using
 * the hy_list desc and asc keys, and hands each row to the shared collection-row template.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryCollectionUkHangyeItem extends SecondaryListItem {
    public SecondaryCollectionUkHangyeItem(String content) {
        super(content);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        header.setColumnWeights(3, new int[]{1, 1, 1});
        header.setBlockTitle(0, "行业名称");
        // Both states carry the same label, so only the key differs, desc first and then asc.
        header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"hy_list/desc", "hy_list/asc"});
        header.setBlockTitle(2, "领涨股");
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        return SecondaryViewHolderTemplate.getCollectionItemView(inflater, convertView, collectionData, stockData);
    }
}
