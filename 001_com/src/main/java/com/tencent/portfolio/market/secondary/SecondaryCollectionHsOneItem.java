/*
 * Sets up a four-column sector header whose first column cycles between two industry
 * classification levels, with two sortable columns and a fixed leader column. Rows go to the
 * shared collection-row template. The starting level comes from a stored preference, and every
 * sort key here carries the 01 prefix.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.utils.TPMmkvUtil;

public class SecondaryCollectionHsOneItem extends SecondaryListItem {
    public SecondaryCollectionHsOneItem(String content, boolean withRank) {
        super(content, withRank);
    }

    @Override
    public void configureHeader(CMarketListViewHeader header) {
        int industryLevel;
        if (CMarketData.shared().mHSIndustryOrigin != null) {
            String industryOrigin = CMarketData.shared().mHSIndustryOrigin;
        }
        header.setNewLayoutMode(3);
        header.setColumnWeights(4, new int[]{1, 1, 1, 1});
        // Both branches set blocks 1 and 2 with identical arguments; withRank only decides which
        // of the two is configured first.
        if (this.withRank) {
            header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"01/averatio/0", "01/averatio/1"});
            header.setToggleBlock(2, new String[]{"5分钟涨速", "5分钟涨速"}, false, new String[]{"01/averatio/0/speed", "01/averatio/1/speed"});
        } else {
            header.setToggleBlock(2, new String[]{"5分钟涨速", "5分钟涨速"}, false, new String[]{"01/averatio/0/speed", "01/averatio/1/speed"});
            header.setToggleBlock(1, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"01/averatio/0", "01/averatio/1"});
        }
        // The stored level defaults to "2", so an unset preference selects index 1, the
        // second-level title and value "2". Any other stored value selects index 0; for example, a
        // stored "1" gives the first-level title and value "1".
        if ("2".equals(TPMmkvUtil.getString("hs_block_hotbang_industry_level", "2"))) {
            industryLevel = 1;
        } else {
            industryLevel = 0;
        }
        String firstLevelTitle = "申万一级";
        String secondLevelTitle = "申万二级";
        String[] levelTitles = new String[]{firstLevelTitle, secondLevelTitle};
        String[] levelValues = new String[]{"1", "2"};
        int switchTextRes = R.string.exchange;
        // levelTitles and levelValues are parallel arrays, so industryLevel picks both the title
        // shown and its value, and switchTextRes supplies the label for the switch.
        header.setCyclingBlock(0, levelTitles, industryLevel, switchTextRes, levelValues);
        header.setBlockTitle(3, "领涨股");
        header.refreshLayout();
    }

    @Override
    public View createItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionData, CNewStockData.CHangqingStockData stockData) {
        return SecondaryViewHolderTemplate.getCollectionItemView(inflater, convertView, collectionData, stockData);
    }
}
