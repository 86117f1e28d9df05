/*
 * Creates and versions the SQLite file that HKTurboDBManager opens. On first open it builds a
 * single table holding one row per stock code. On any version change it drops and rebuilds that
 * table, losing stored rows. It can also delete the whole file through a Context.
 */
package com.tencent.portfolio.stockdetails.hkTurbo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.foundation.utility.QLog;

class HKTurboDBManager$DatabaseOpenHelper extends SQLiteOpenHelper {
    final HKTurboDBManager manager;

    public HKTurboDBManager$DatabaseOpenHelper(HKTurboDBManager manager, Context context) {
        super(context, "HKTurboDB.db", null, 1);
        this.manager = manager;
    }

    public void onCreate(SQLiteDatabase database) {
        QLog.dd("dianaly","HKTuoboDatabaseHelper-onCreate");
        StringBuffer buffer = new StringBuffer();
        // ON CONFLICT REPLACE on the unique stockcode means inserting a code that already exists
        // replaces its row instead of failing, so each code has at most one row.
        buffer.append("CREATE TABLE IF NOT EXISTS ").append("HKTurboTable").append("(").append("hkturbo_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("stockcode VARCHAR NOT NULL,").append("type VARCHAR,").append("time VARCHAR,").append("UNIQUE (stockcode) ON CONFLICT REPLACE);");
        if(database != null) {
            database.execSQL(buffer.toString());
        }

    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        QLog.dd("dianaly","HKTuoboDatabaseHelper onUpgrade");
        if(database != null) {
            // Upgrade keeps nothing: the table is dropped and onCreate rebuilds it empty.
            database.execSQL("DROP TABLE IF EXISTS " + "HKTurboTable");
            this.onCreate(database);
        }

    }

    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        QLog.dd("dianaly","HKTuoboDatabaseHelper onOpen");
    }

    public boolean deleteDatabase(Context context) {
        // A null context returns false instead of throwing; otherwise the result reports whether
        // the file was deleted.
        return context == null?false:context.deleteDatabase("HKTurboDB.db");
    }
}
