/*
 * Sets up a three-column sector header with one sortable change column, and passes each row to the
 * shared collection-row template.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryCollectionHsNineItem extends SecondaryListItem {
    public SecondaryCollectionHsNineItem(String content) {
        super(content);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(1);
        header.setColumnWeights(3, new int[]{1, 1, 1});
        header.setBlockTitle(0, "板块名称");
        // These two sort keys end in 0 and 1 rather than desc and asc, and they fill the same two
        // slots in the same order.
        header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"averatio/0", "averatio/1"});
        header.setBlockTitle(2, "领涨股");
        // Called last, after every block has been set.
        header.refreshLayout();
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        return SecondaryViewHolderTemplate.getCollectionItemView(inflater, convertView, collectionData, stockData);
    }
}
