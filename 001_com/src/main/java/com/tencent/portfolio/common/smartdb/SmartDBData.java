/*
 * Holds the content provider contract for the stock table: authority, table URI, column names,
 * UriMatcher codes and MIME types, plus a helper that builds one row's URI.
 */
package com.tencent.portfolio.common.smartdb;

import android.net.Uri;
import android.provider.BaseColumns;

public class SmartDBData {
    public static final String AUTHORITY = "com.tencent.portfolio.table";
    /**
     * Implementing BaseColumns gives the table the standard _ID and _COUNT column names alongside
     * the stock columns below.
     */
    public static final class StockTable implements BaseColumns {
        //总表
        public static final String TABLE_NAME = "values_table";
        // 用uri来表示资源的访问路径
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        //代码
        public static final String STOCK_CODE = "stockCode";
        //名称
        public static final String STOCK_NAME = "stockName";
        //类型
        public static final String STOCK_TYPE = "mtype";
        //拼音
        public static final String STOCK_PINYIN = "pinyin";
        //对应多个数据的 UriMatcher 的常量
        public static final int ITEMS = 0x111;
        //对应单个数据的 UriMatcher 的常量
        public static final int ITEM_ID = 0x112;
        //ContentProvider的URI类型，/开头的单挑记录
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + "QQStock" + "." + "stock";
        //ContentProvider的URI类型，多条记录
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + "QQStock" + "." + "stock";

        /**
         * 获得单个数据的uri
         * 比如content://com.tencent.portfolio.table/values_table/(id)
         * @param id
         * @return
         */
        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }
    }


}
