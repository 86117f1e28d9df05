package com.tencent.portfolio.stockpage.request.dbcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one K-line cache file. KLineCacheManager creates a table per stock when it first writes
 * one, so opening or upgrading the file creates nothing.
 */
public class KLineDBHelper extends SQLiteOpenHelper {

    public KLineDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
