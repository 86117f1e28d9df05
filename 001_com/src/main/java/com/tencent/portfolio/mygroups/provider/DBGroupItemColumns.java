/*
 * Names the column keys for one stock entry inside a group and fills ContentValues from a
 * PortfolioGroupItem.
 */
package com.tencent.portfolio.mygroups.provider;

import android.content.ContentValues;

import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

public class DBGroupItemColumns extends PortofilioDataColumns {
    public static final String GROUP_ID = "group_id";
    public static final String STOCK_CODE = "stock_code";
    public static final String STOCK_COMMENT = "stock_comment";
    public static final String STOCK_STAR = "stock_star";

    /**
     * The stock code is read through the item's nested mStock, so both groupItemData and its
     * mStock must be non-null; the star flag goes in as a Boolean.
     */
    public static void putGroupItemValues(PortfolioGroupItem groupItemData, ContentValues values) {
        values.put(GROUP_ID, groupItemData.mGroupID);
        values.put(STOCK_CODE, groupItemData.mStock.mStockCode.toString(12));
        values.put(STOCK_COMMENT, groupItemData.mStockComment);
        values.put(STOCK_STAR, Boolean.valueOf(groupItemData.mIsStar));
    }
}
