/*
 * Writes one stock entry of a group into ContentValues, keyed by group id and stock code, along
 * with its comment and star flag.
 */
package com.tencent.portfolio.groups.db.data;

import android.content.ContentValues;

import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

/**
 * 分组内每一条股票数据的列名
 */
public class DBGroupItemColumns extends PortofilioDataColumns {
    public static final String GROUPID   = "group_id"   ;
    public static final String STOCK_CODE   = "stock_code"   ;//'股票代码', 股票代码
    public static final String STOCK_COMMENT = "stock_comment" ;//'股票的评论'
    public static final String STOCK_STAR = "stock_star" ;

    public static void fillGroupItemValues(PortfolioGroupItem groupData, ContentValues values){
        values.put(GROUPID, groupData.mGroupID);
        // The code is stored as the text from toString(12), so mStock and its code must be
        // non-null or this throws.
        values.put(STOCK_CODE, groupData.mStock.mStockCode.toString(12));
        values.put(STOCK_COMMENT, groupData.mStockComment);
        values.put(STOCK_STAR, groupData.mIsStar);
    }

}
