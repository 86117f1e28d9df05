/*
 * Creates and upgrades the SQLite schema behind the K-line cache: one table per name listed in
 * onCreate, all sharing the same columns. onUpgrade drops the same list of tables and calls
 * onCreate again, so a version change discards all cached rows instead of migrating them.
 */
package com.tencent.portfolio.graphics.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class GraphStorageKlineDataSqliteHelper extends SQLiteOpenHelper {

    public GraphStorageKlineDataSqliteHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    /**
     * Runs once when the database file is first created; each call to createTable is independent,
     * so one failure leaves only that table missing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createTable(db,"day_hs");
        this.createTable(db,"day_hk");
        this.createTable(db,"day_us");

        this.createTable(db,"day_hs_before");
        this.createTable(db,"day_hk_before");
        this.createTable(db,"day_us_before");

        this.createTable(db,"day_hs_after");
        this.createTable(db,"day_hk_after");
        this.createTable(db,"day_us_after");

        this.createTable(db,"month_hs");
        this.createTable(db,"month_hk");
        this.createTable(db,"month_us");

        this.createTable(db,"month_hs_before");
        this.createTable(db,"month_hk_before");
        this.createTable(db,"month_us_before");

        this.createTable(db,"month_hs_after");
        this.createTable(db,"month_hk_after");

        this.createTable(db,"week_hs");
        this.createTable(db,"week_hk");
        this.createTable(db,"week_us");

        this.createTable(db,"week_hs_before");
        this.createTable(db,"week_hk_before");
        this.createTable(db,"week_us_before");

        this.createTable(db,"week_hs_after");
        this.createTable(db,"week_hk_after");
        this.createTable(db,"week_us_after");
    }

    /**
     * Drops every table onCreate makes and rebuilds them empty; any table added to onCreate should
     * be added here too so upgrades reset it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.dropTable(db,"day_hs");
        this.dropTable(db,"day_hk");
        this.dropTable(db,"day_us");

        this.dropTable(db,"day_hs_before");
        this.dropTable(db,"day_hk_before");
        this.dropTable(db,"day_us_before");

        this.dropTable(db,"day_hs_after");
        this.dropTable(db,"day_hk_after");
        this.dropTable(db,"day_us_after");

        this.dropTable(db,"month_hs");
        this.dropTable(db,"month_hk");
        this.dropTable(db,"month_us");

        this.dropTable(db,"month_hs_before");
        this.dropTable(db,"month_hk_before");
        this.dropTable(db,"month_us_before");

        this.dropTable(db,"month_hs_after");
        this.dropTable(db,"month_hk_after");

        this.dropTable(db,"week_hs");
        this.dropTable(db,"week_hk");
        this.dropTable(db,"week_us");

        this.dropTable(db,"week_hs_before");
        this.dropTable(db,"week_hk_before");
        this.dropTable(db,"week_us_before");

        this.dropTable(db,"week_hs_after");
        this.dropTable(db,"week_hk_after");
        this.dropTable(db,"week_us_after");

        // Recreates the tables right after dropping them so the helper never leaves the database
        // without its tables.
        this.onCreate(db);
    }

    /**
     * Null database or empty name does nothing; errors are printed and swallowed.
     */
    private void createTable(SQLiteDatabase db, String strTableName){
        if (db == null){
            return;
        }
        if (TextUtils.isEmpty(strTableName)){
            return;
        }
        try{
            // IF NOT EXISTS makes repeat calls harmless. The column order is read by position in
            // cursorToKlineItems, so it must not change without updating those indexes. date is
            // UNIQUE, so replace overwrites a row with the same date.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + strTableName
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "date varchar UNIQUE,"
                    + "openprice varchar,"
                    + "closeprice varchar,"
                    + "highprice varchar,"
                    + "lowprice varchar,"

                    + "bargaincount varchar,"
                    + "cachedbargaincount varchar,"

                    + "fhdatastring varchar,"

                    + "stockCode varchar,"

                    + "dataVersion varchar,"

                    + "issueprice varchar)");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Null database or empty name does nothing; IF EXISTS lets it run on tables never created, and
     * errors are swallowed.
     */
    private void dropTable(SQLiteDatabase db, String strTableName){
        if (db == null){
            return;
        }
        if (TextUtils.isEmpty(strTableName)){
            return;
        }
        try{
            db.execSQL("DROP TABLE IF EXISTS " + strTableName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
