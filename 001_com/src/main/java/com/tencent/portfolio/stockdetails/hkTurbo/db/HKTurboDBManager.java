/*
 * Lazily created single access point to the HKTurbo SQLite database, opened writable once when the
 * instance is built from the application context. Lookups by stock code run parameterised queries
 * on HKTurboTable. isTurboExist closes its own cursor, while getTurboInfo hands the open cursor to
 * the caller. resetDatabase drops the table, closes the helper, deletes the file and clears the
 * instance, so the next getInstance starts over.
 */
package com.tencent.portfolio.stockdetails.hkTurbo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;

public class HKTurboDBManager {
    private static HKTurboDBManager instance;
    private HKTurboDBManager$DatabaseOpenHelper dbHelper;
    private static SQLiteDatabase database;

    /**
     * Opening the writable database here means a failure is logged and the static database
     * stays null (or keeps an earlier handle), so later queries fail inside their own catch
     * blocks.
     */
    private HKTurboDBManager(Context context) {
        QLog.dd("dianaly", "HKTurboDBManager --> Constructor");
        this.dbHelper = new HKTurboDBManager$DatabaseOpenHelper(this, context);

        try {
            database = this.dbHelper.getWritableDatabase();
        } catch (Exception e) {
            QLog.dd("dianaly", "HKTurboDBManager open database fail" + e.toString());
        }

    }

    public static HKTurboDBManager getInstance() {
        if (instance == null) {
            instance = new HKTurboDBManager(PConfiguration.sApplicationContext);
        }

        return instance;
    }

    public boolean isTurboExist(String code){
        Cursor cursor = null;
        String sql = "select * from HKTurboTable where stockcode = ?";
        boolean z = false;
        try{
            // String.valueOf turns a null code into the text "null", so the bound argument itself
            // is never null.
            cursor = database.rawQuery(sql,new String[]{String.valueOf(code)});
            if (cursor != null && cursor.getCount() > 0){
                z = true;
            }
        } catch (Exception e){
            // Also reached when the database is null because opening failed; the method then
            // returns false.
            QLog.dd("dianaly","isHKTurboExist fail" + e.toString());
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return z;
    }

    /**
     * Returns an open cursor that the caller must close, or null when the query throws.
     */
    public Cursor getTurboInfo(String code){
        Cursor cursor = null;
        String sql = "select * from HKTurboTable where stockcode = ?";
        try{
            cursor = database.rawQuery(sql,new String[]{String.valueOf(code)});

        } catch (Exception e){
            QLog.dd("dianaly","getHKTurboInfo fail" + e.toString());
        }
        return cursor;
    }

    public void resetDatabase() {
        if(this.dbHelper != null && "HKTurboTable" != null && database != null) {
            database.execSQL("DROP TABLE IF EXISTS " + "HKTurboTable");
            this.dbHelper.close();
            this.dbHelper.deleteDatabase(PConfiguration.sApplicationContext);
            // With the instance cleared, the next getInstance builds a new helper and opens a
            // fresh file.
            instance = null;
        }

    }

}
