/*
 * Sets up a four-column concept header with sortable change and five-minute speed columns and a
 * fixed leader column, and passes each row to the shared collection-row template. Every sort key
 * here carries the 02 prefix, unlike the 01 and 03 keys of the sibling headers.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryCollectionHsTwoItem extends SecondaryListItem {
    public SecondaryCollectionHsTwoItem(String content, boolean withRank) {
        super(content, withRank);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(2);
        header.setColumnWeights(4, new int[]{1, 1, 1, 1});
        header.setBlockTitle(0, "概念名称");
        // The two branches differ only in call order: blocks 1 and 2 receive the same labels and
        // keys either way.
        if (this.withRank) {
            header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"02/averatio/0", "02/averatio/1"});
            header.setToggleBlock(2, new String[]{"5分钟涨速", "5分钟涨速"}, false, new String[]{"02/averatio/0/speed", "02/averatio/1/speed"});
        } else {
            header.setToggleBlock(2, new String[]{"5分钟涨速", "5分钟涨速"}, false, new String[]{"02/averatio/0/speed", "02/averatio/1/speed"});
            header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"02/averatio/0", "02/averatio/1"});
        }
        header.setBlockTitle(3, "领涨股");
        // Runs once every block is configured.
        header.refreshLayout();
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        return SecondaryViewHolderTemplate.getCollectionItemView(inflater, convertView, collectionData, stockData);
    }
}
