/*
 * Keeps a local SQLite cache of daily, weekly and monthly candles, with one database file per
 * period and one table per stock inside each. The single enum instance must have init called to
 * open the three databases before any write. Until then, or if opening fails, the handles stay
 * null and writes for that period are skipped. replaceDBData picks the database by period type,
 * derives the table name from the stock code and writes the items in batches, creating the table
 * on first use.
 */
package com.tencent.portfolio.stockpage.request.dbcache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.portfolio.stockpage.data.KLineItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * INSTANCE is the only instance, so every caller shares the same database handles.
 */
public enum KLineCacheManager {
    INSTANCE;

    private static final String DAY_KLINE_DB_NAME = "day_kline_data.db";
    private static final int DAY_KLINE_DB_VERSION = 1;
    private static final String MONTH_KLINE_DB_NAME = "month_kline_data.db";
    private static final int MONTH_KLINE_DB_VERSION = 3;
    private static final String TABLE_NAME_PREFIX = "tbl_";
    // SQLite's default limit on the number of terms in one compound select.
    private static final int MAX_COMPOUND_SELECT_TERMS = 500;
    /**
     * These values select the database in replaceDBData: 0 for day, 1 for week, 2 for month. Any
     * other value matches none.
     */
    public static final int TYPE_KLINE_DAY = 0;
    public static final int TYPE_KLINE_MONTH = 2;
    public static final int TYPE_KLINE_WEEK = 1;
    private static final String WEEK_KLINE_DB_NAME = "week_kline_data.db";
    private static final int WEEK_KLINE_DB_VERSION = 2;
    private KLineDBHelper mDayKLineDb;
    private SQLiteDatabase mDayReadDb;
    private SQLiteDatabase mDayWriteDb;
    private KLineDBHelper mMonthKLineDb;
    private SQLiteDatabase mMonthReadDb;
    private SQLiteDatabase mMonthWriteDb;
    private KLineDBHelper mWeekKLineDb;
    private SQLiteDatabase mWeekReadDb;
    private SQLiteDatabase mWeekWriteDb;

    private KLineCacheManager() {
        this.mDayKLineDb = null;
        this.mDayReadDb = null;
        this.mDayWriteDb = null;
        this.mWeekKLineDb = null;
        this.mWeekReadDb = null;
        this.mWeekWriteDb = null;
        this.mMonthKLineDb = null;
        this.mMonthReadDb = null;
        this.mMonthWriteDb = null;
    }

    public void init() {
        try {
            // The versions passed are the same literal values as the matching *_VERSION constants.
            // Both the readable and writable handles of each helper are kept. If any step throws,
            // the exception is dropped, and that helper and every later one keep their null
            // fields.
            this.mDayKLineDb = new KLineDBHelper(PConfiguration.sApplicationContext, DAY_KLINE_DB_NAME, 1);
            this.mDayReadDb = this.mDayKLineDb.getReadableDatabase();
            this.mDayWriteDb = this.mDayKLineDb.getWritableDatabase();
            this.mWeekKLineDb = new KLineDBHelper(PConfiguration.sApplicationContext, WEEK_KLINE_DB_NAME, 2);
            this.mWeekReadDb = this.mWeekKLineDb.getReadableDatabase();
            this.mWeekWriteDb = this.mWeekKLineDb.getWritableDatabase();
            this.mMonthKLineDb = new KLineDBHelper(PConfiguration.sApplicationContext, MONTH_KLINE_DB_NAME, 3);
            this.mMonthReadDb = this.mMonthKLineDb.getReadableDatabase();
            this.mMonthWriteDb = this.mMonthKLineDb.getWritableDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * Marked synchronized so concurrent writers on the shared handles run one at a time. Returns
     * false for a null or empty code or list, or when a SQLiteException occurs. Otherwise it
     * returns true, including when the type matches no database or that database was never opened,
     * in which case nothing is written. Other exception types propagate to the caller.
     */
    public synchronized boolean replaceDBData(int dataKLineType, String stockCode, ArrayList<KLineItem> dataList) {
        boolean ret = false;
        if (!(stockCode == null || stockCode.length() == 0 || dataList == null || dataList.size() == 0)) {
            try {
                SQLiteDatabase writeDb = null;
                switch (dataKLineType) {
                    case TYPE_KLINE_DAY /*0*/:
                        writeDb = this.mDayWriteDb;
                        break;
                    case TYPE_KLINE_WEEK /*1*/:
                        writeDb = this.mWeekWriteDb;
                        break;
                    case TYPE_KLINE_MONTH /*2*/:
                        writeDb = this.mMonthWriteDb;
                        break;
                }
                if (writeDb != null) {
                    // The table name is tbl_ followed by the MD5 string of the stock code, so each
                    // stock gets its own table in the period's database.
                    _replaceDBData(writeDb, TABLE_NAME_PREFIX + TPMD5.md5String(stockCode), dataList);
                }
                ret = true;
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Writes the items in statements of at most MAX_COMPOUND_SELECT_TERMS rows each: "replace into" overwrites rows with the same item_date,
     * the primary key, so a re-sent day updates rather than duplicates.
     */
    private void _replaceDBData(SQLiteDatabase writableDatabase, String tableName, ArrayList<KLineItem> dataList) {
        _makeSureTableExist(writableDatabase, tableName);
        StringBuilder sql = new StringBuilder(8192);
        sql.append("replace into ");
        sql.append(tableName);
        sql.append("(");
        sql.append("item_date");
        sql.append(",");
        sql.append("item_high");
        sql.append(",");
        sql.append("item_open");
        sql.append(",");
        sql.append("item_low");
        sql.append(",");
        sql.append("item_close");
        sql.append(",");
        sql.append("item_cjl");
        sql.append(")");
        // headerLength marks where the column list ends, so each batch can cut the builder back to
        // the shared replace-into header.
        int headerLength = sql.length();
        int i = 0;
        Iterator it = dataList.iterator();
        while (it.hasNext()) {
            KLineItem item = (KLineItem) it.next();
            // The flush happens when item 501 arrives, before it is appended; with 1201 items the
            // statements carry 500, 500 and 201 rows.
            if (i == MAX_COMPOUND_SELECT_TERMS) {
                writableDatabase.execSQL(sql.toString());
                sql.setLength(headerLength);
                i = 0;
            }
            if (i != 0) {
                // Rows are joined as select … union select …, one select per item; union also
                // drops rows that are exactly identical.
                sql.append(" union ");
            }
            sql.append("select ");
            // The date is emitted as a quoted text literal, so it is stored as year-month-day.
            sql.append("'");
            sql.append(item.date.year);
            sql.append("-");
            sql.append(item.date.month);
            sql.append("-");
            sql.append(item.date.day);
            sql.append("'");
            sql.append(",");
            sql.append(item.highPrice.toString());
            sql.append(",");
            sql.append(item.openPrice.toString());
            sql.append(",");
            sql.append(item.lowPrice.toString());
            sql.append(",");
            sql.append(item.closePrice.toString());
            sql.append(",");
            sql.append(item.bargainCount);
            i++;
        }
        // i is nonzero whenever the list had any item, because the in-loop flush only runs before
        // another item is appended. With exactly 500 items, the single batch is written here.
        if (i != 0) {
            writableDatabase.execSQL(sql.toString());
        }
    }

    /**
     * CREATE TABLE IF NOT EXISTS makes this a no-op after the first call for a table, so it can
     * run before every write.
     */
    private void _makeSureTableExist(SQLiteDatabase db, String tableName) {
        StringBuilder sql = new StringBuilder(1024);
        sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(").append("item_date DATE NOT NULL PRIMARY KEY,").append("item_high DOUBLE,").append("item_open DOUBLE,").append("item_low DOUBLE,").append("item_close DOUBLE,").append("item_cjl DOUBLE);");
        db.execSQL(sql.toString());
    }
}
