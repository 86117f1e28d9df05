/*
 * Keeps download records for splash creatives in one SQLite table and offers static query, insert,
 * update and delete helpers that all go through a single shared helper instance. Each helper
 * catches every error and returns null, -1 or nothing instead of throwing, so callers must check
 * results. Raising the version given to the constructor rebuilds the table from scratch.
 */
package com.tencent.tads.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.utility.AppInfo;
import com.tencent.tads.utility.TadUtil;

public class SplashDatabase extends SQLiteOpenHelper {

    /**
     * Created when the class loads, using the application context when TadUtil.CONTEXT is not yet
     * set.
     */
    private static SplashDatabase instance = new SplashDatabase(TadUtil.CONTEXT != null ?
            TadUtil.CONTEXT : AppInfo.getApplicationContext());
    /**
     * vid is NOT NULL UNIQUE, so inserting a second row with the same vid fails and insert returns
     * -1.
     */
    private String createSql = "CREATE TABLE IF NOT EXISTS splash (_id integer primary key autoincrement, " +
            "url varchar(256)," +
            "vid varchar(64) NOT NULL UNIQUE," +
            "size integer," +
            "time long," +
            "md_abs varchar(32)," +
            "progress integer)";

    private SplashDatabase(Context context) {
        // Version 10; opening a database with an older version runs onUpgrade.
        super(context, "omgad.db", null, 10);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL(createSql);
        } catch (Throwable th) {
            try {
                // The create statement is tried a second time before the error is logged.
                sQLiteDatabase.execSQL(createSql);
            } catch (Throwable th2) {
                SLog.e("TadDBHelper", "create db error.", th);
            }
        }
    }

    /**
     * Drops the splash table and recreates it with the current schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        SLog.d("TadDBHelper", "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        try {
            // Stored rows are not migrated; every record is lost on upgrade.
            sQLiteDatabase.execSQL("DROP TABLE splash");
            SLog.d("TadDBHelper", "onUpgrade, drop old table, tableName: " + "splash");

            sQLiteDatabase.execSQL(createSql);
            SLog.d("TadDBHelper", "onUpgrade, create new table, tableName: splash");
        } catch (Throwable th) {
            SLog.e("TadDBHelper", "upgrade db error.", th);
        }
    }

    public static Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        try {
            return instance.getReadableDatabase().query("splash", columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Throwable e) {
            return null;
        }
    }

    public static long insert(ContentValues contentValues) {
        try {
            return instance.getWritableDatabase().insert("splash", null, contentValues);
        } catch (Throwable e) {
            SLog.e("TadDBHelper", "insert error.", e);
            return -1;
        }
    }

    public static void update(ContentValues contentValues, String str, String[] strArr) {
        try {
            instance.getWritableDatabase().update("splash", contentValues, str, strArr);
        } catch (Throwable th) {
        }
    }

    public static int delete(String str, String[] strArr) {
        try {
            return instance.getWritableDatabase().delete("splash", str, strArr);
        } catch (Throwable e) {
            return -1;
        }
    }
}
