/*
 * Sets up a four-column region header with two sortable columns, change and five-minute speed, and
 * a fixed leader column, then passes each row to the shared collection-row template. Its sort keys
 * use the 03 prefix, where the matching sibling headers use 01 and 02.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryCollectionHsThreeItem extends SecondaryListItem {
    public SecondaryCollectionHsThreeItem(String content, boolean withRank) {
        super(content, withRank);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(2);
        header.setColumnWeights(4, new int[]{1, 1, 1, 1});
        header.setBlockTitle(0, "地域名称");
        // Both branches pass the same arguments; withRank only decides whether block 1 or block 2
        // is set first.
        if (this.withRank) {
            header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"03/averatio/0", "03/averatio/1"});
            header.setToggleBlock(2, new String[]{"5分钟涨速", "5分钟涨速"}, false, new String[]{"03/averatio/0/speed", "03/averatio/1/speed"});
        } else {
            header.setToggleBlock(2, new String[]{"5分钟涨速", "5分钟涨速"}, false, new String[]{"03/averatio/0/speed", "03/averatio/1/speed"});
            header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"03/averatio/0", "03/averatio/1"});
        }
        header.setBlockTitle(3, "领涨股");
        // Called after every block has been set.
        header.refreshLayout();
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        return SecondaryViewHolderTemplate.getCollectionItemView(inflater, convertView, collectionData, stockData);
    }
}
