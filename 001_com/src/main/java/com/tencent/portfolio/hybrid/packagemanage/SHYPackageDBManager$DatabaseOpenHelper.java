/*
 * Opens the package database file at schema version 16, creating the package table and having the
 * owning manager seed it on first creation. An upgrade from any older version drops the table and
 * reruns creation, so rows changed since seeding are replaced by the bundled seed values.
 */
package com.tencent.portfolio.hybrid.packagemanage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.foundation.utility.QLog;

class SHYPackageDBManager$DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Manager whose seeding method onCreate calls; it is still inside its own constructor then,
     * because that constructor calls getWritableDatabase.
     */
    final SHYPackageDBManager manager;

    public SHYPackageDBManager$DatabaseOpenHelper(SHYPackageDBManager manager, Context context) {
        // File name and version must stay equal to the manager's DATABASE_NAME and
        // DATABASE_VERSION; raising the version runs onUpgrade.
        super(context, "SHYPackageDB.db", null, 16);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        QLog.dd("lx", "SHYPackageDatabaseHelper-onCreate");
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(SHYPackageDBManager.TABLE_NAME);
        sql.append("(");
        sql.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("shy_packagemanage_package_name VARCHAR NOT NULL,");
        sql.append("shy_packagemanage_package_opportunity VARCHAR,");
        sql.append("shy_packagemanage_package_versioncode VARCHAR,");
        sql.append("shy_packagemanage_package_path VARCHAR);");
        if (db != null) {
            db.execSQL(sql.toString());
        }
        // Seeding is handed db directly because the manager's static database field is only
        // assigned after getWritableDatabase returns.
        this.manager.initSHYPackageDataBaseData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        QLog.dd("lx", "SHYDatabaseHelper onUpgrade");
        if (db != null) {
            db.execSQL("DROP TABLE IF EXISTS SHYPackageTable");
            onCreate(db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        QLog.dd("lx", "SHYDatabaseHelper onOpen");
    }

    public boolean deleteDatabase(Context context) {
        if (context == null) {
            return false;
        }
        return context.deleteDatabase("SHYPackageDB.db");
    }
}
