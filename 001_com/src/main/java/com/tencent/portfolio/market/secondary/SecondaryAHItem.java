/*
 * Sets up the header for rows that compare A and H shares, and hands every row to the shared view
 * holder template, which does all the row binding. The header has four columns: a fixed name
 * title, then three sortable toggle blocks. Each toggle block gets its label twice, then a desc
 * sort key followed by an asc sort key.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

public class SecondaryAHItem extends SecondaryListItem {
    public SecondaryAHItem(String content) {
        super(content);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        header.setNewLayoutMode(2);
        // The count 4 matches the four weights in the array, as it does in each four-column header
        // set up here.
        header.setColumnWeights(4, new int[]{23, 32, 11, 27});
        header.setBlockTitle(0, "股票名称");
        header.setToggleBlock(1, new String[]{"H股(延)", "H股(延)"}, false, new String[]{"aph/hzdf/desc", "aph/hzdf/asc"});
        header.setToggleBlock(2, new String[]{"A股", "A股"}, false, new String[]{"aph/azdf/desc", "aph/azdf/asc"});
        header.setToggleBlock(3, new String[]{"溢价(H/A)", "溢价(H/A)"}, false, new String[]{"aph/hayj/desc", "aph/hayj/asc"});
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        return SecondaryViewHolderTemplate.getAHItemView(inflater, convertView, collectionData, stockData);
    }
}
