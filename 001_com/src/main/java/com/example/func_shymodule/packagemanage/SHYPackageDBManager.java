/*
 * Keeps a local SQLite table that maps a package name to its version code, storage path and
 * opportunity value, reached through the lazily built shared() instance. The constructor opens the
 * database through the inner open helper, which creates the table on first use and drops and
 * recreates it on a version upgrade. Insert, update, delete and query all use the one static
 * handle and are synchronized on the instance. The path and version-code getters read through
 * getSHYPackageInfo. Database errors are logged and reported as ERR_FAIL or a null item instead of
 * being thrown.
 */
package com.example.func_shymodule.packagemanage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.example.func_shymodule.utils.SHYLog;
import com.tencent.appconfig.PConfigurationCore;

public class SHYPackageDBManager {
	public static final int ERR_NONE = 0;
	public static final int ERR_FAIL = -1;
	public static final String TABLE_NAME = "SHYPackageTable";
	private static final String DATABASE_NAME = "SHYPackageDB.db";
	/**
	 * Raising this number makes onUpgrade wipe every stored row on the next open. Setting it below
	 * the on-disk version makes the helper refuse to open, and the constructor only logs that.
	 */
	private static final int DATABASE_VERSION = 16;
	private static final String TAG = "SHYPackageDBManager";

    /**
     * Created lazily by shared() under the class lock, so only one instance is built there.
     */
    public static SHYPackageDBManager mShyPackageDBManager;
    /**
     * Static, so all instances share it: each constructor replaces it, and closeDB leaves it null
     * for all of them. While it is null, add reports ERR_NONE without writing, update returns
     * ERR_FAIL, delete returns ERR_NONE and getSHYPackageInfo returns null.
     */
    private static SQLiteDatabase mSQLDatabase;
    private DatabaseOpenHelper mDatabaseHelper;


    /**
     * 构造函数，需要实例化DatabaseOpenHelper
     */
    public SHYPackageDBManager(Context context) {
        // 初始化数据库 创建数据库
        mDatabaseHelper = new DatabaseOpenHelper(context);
        try {
            // The first call runs onCreate or onUpgrade as needed. If it throws, mSQLDatabase
            // keeps its old value, which is null on first construction.
            mSQLDatabase = mDatabaseHelper.getWritableDatabase();
        } catch (Exception e) {
            SHYLog.logDetail(TAG, "open database fail" + e.toString());
        }
    }

    /**
     * 获取实例
     */
    public static synchronized SHYPackageDBManager shared() {
        if (mShyPackageDBManager == null) {
            mShyPackageDBManager = new SHYPackageDBManager(PConfigurationCore.sApplicationContext);
        }
        return mShyPackageDBManager;
    }

    /**
     * add package info to DB
     * <br>Description: 插入或者获取数据时是固定格式，需要锁定
     */
    public synchronized int insertSHYPackageInfo(String packagename, String versioncode, String path, String opportunity) {
        return addSHYPackageInfo(mSQLDatabase, packagename, versioncode, path, opportunity);
    }

    /**
     * add package info to DB
     * <br>Description: returns ERR_NONE when db is null and all values are given
     */
    public synchronized int addSHYPackageInfo(SQLiteDatabase db, String packagename, String versioncode, String path, String opportunity) {
        int res = ERR_FAIL;
        ContentValues packageInfoCv = new ContentValues();
        try {
            SHYLog.logDebug(TAG, "混合式shy addSHYPackageInfo db: " + db + " name: " + packagename + " id: " + versioncode + " path: " + path + " opportunity: " + opportunity);

            // All four values are required; any null or empty one gives ERR_FAIL before the
            // database is touched.
            if (TextUtils.isEmpty(packagename) || TextUtils.isEmpty(versioncode) || TextUtils.isEmpty(path) || TextUtils.isEmpty(opportunity)) {
                return res;
            }

            if (db != null) {
                packageInfoCv.put("shy_packagemanage_package_name", packagename);
                packageInfoCv.put("shy_packagemanage_package_versioncode", versioncode);
                packageInfoCv.put("shy_packagemanage_package_path", path);
                packageInfoCv.put("shy_packagemanage_package_opportunity", opportunity);
                // insert returns -1 on failure instead of throwing. The name column is not unique,
                // so adding the same name twice stores two rows.
                if (db.insert(TABLE_NAME, null, packageInfoCv) < 0) {
                    return ERR_FAIL;
                }
            }
            res = ERR_NONE;
        } catch (Exception e) {
            SHYLog.logDetail(TAG, "addStockData fail" + e.toString());
        }
        return res;
    }

    /**
     * update package info in DB
     */
    public synchronized int updateSHYPackageInfo(String packagename, String versioncode, String path, String opportunity) {
        int res = ERR_FAIL;
        if (TextUtils.isEmpty(packagename)) {
            return ERR_FAIL;
        }

        ContentValues packageInfoCv = new ContentValues();
        try {
            if (mSQLDatabase != null) {
                // versioncode is written only together with a non-empty path, so a new version
                // with an empty path is dropped. If path and opportunity are both empty, no column
                // is set, update throws on the empty values, and the catch returns ERR_FAIL.
                if (!TextUtils.isEmpty(path)) {
                    packageInfoCv.put("shy_packagemanage_package_versioncode", versioncode);
                    packageInfoCv.put("shy_packagemanage_package_path", path);
                }
                if (!TextUtils.isEmpty(opportunity)) {
                    packageInfoCv.put("shy_packagemanage_package_opportunity", opportunity);
                }

                // update returns the matched row count. An unknown name gives 0, which still
                // counts as ERR_NONE, and no row is inserted.
                if (mSQLDatabase.update(TABLE_NAME, packageInfoCv, "shy_packagemanage_package_name = ?",
                        new String[]{packagename}) < 0) {
                    return ERR_FAIL;
                }
                res = ERR_NONE;
            }
        } catch (Exception e) {
            SHYLog.logDetail(TAG, "addStockData fail" + e.toString());
        }
        return res;
    }

    /**
     * delete package info from database
     */
    public synchronized int delSHYPackageInfo(String packagename) {
        if (TextUtils.isEmpty(packagename)) {
            return ERR_FAIL;
        }
        ContentValues packageInfoCv = new ContentValues();
        try {
            if (mSQLDatabase != null) {
                // The deleted row count is ignored. An unknown name still returns ERR_NONE; only
                // an exception gives ERR_FAIL.
                mSQLDatabase.delete(TABLE_NAME, "shy_packagemanage_package_name = ?",
                        new String[]{packagename});
            }

        } catch (Exception e) {
            SHYLog.logDetail(TAG, "delSHYPackageInfo fail" + e.toString());
            return ERR_FAIL;
        }
        return ERR_NONE;
    }

    /**
     * The lock is taken inside getSHYPackageInfo. An empty string comes back whenever no item
     * does, including on a null handle or a failed query.
     */
    public String getSHYPackagePath(String packagename) {
        SHYPackManageDBItem item = getSHYPackageInfo(packagename);
        if (item != null) {
            return item.path;
        }
        return "";
    }

    /**
     * The fallback here is the literal four-letter string "null", not an empty string. A null or
     * empty name skips the query.
     */
    public String getSHYPackageVersionCode(String packagename) {
        SHYPackManageDBItem item = null;
        if (packagename != null && packagename.length() > 0) {
            item = getSHYPackageInfo(packagename);
        }
        if (item != null) {
            return item.versioncode;
        }
        return "null";
    }


    /**
     * get a single item from database
     */
    public synchronized SHYPackManageDBItem getSHYPackageInfo(String packagename) {
        SHYPackManageDBItem item = null;
        Cursor cursor = null;
        try {
            if (mSQLDatabase != null) {
                // Only the first matching row is read. With duplicate names and no ORDER BY, which
                // row comes first is not fixed.
                cursor = mSQLDatabase.query(TABLE_NAME,
                        new String[]{
                                "shy_packagemanage_package_versioncode",
                                "shy_packagemanage_package_opportunity",
                                "shy_packagemanage_package_path"},
                        "shy_packagemanage_package_name=?",
                        new String[]{packagename}, null, null, null);

                SHYLog.logDetail(TAG, "getSHYPackageInfo cursor pos:" + cursor.getPosition());

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        SHYLog.logDetail(TAG, "getSHYPackageInfo cursor.moveToFirst() pos:" + cursor.getPosition());
                        item = new SHYPackManageDBItem();

                        // Columns are found by name, so the projection order does not matter. A
                        // SQL NULL comes back as a null field.
                        item.versioncode = cursor.getString(cursor.getColumnIndex("shy_packagemanage_package_versioncode"));
                        item.opportunity = cursor.getString(cursor.getColumnIndex("shy_packagemanage_package_opportunity"));
                        item.path = cursor.getString(cursor.getColumnIndex("shy_packagemanage_package_path"));
                        item.name = packagename;
                    }
                }
            }
        } catch (Exception e) {
            SHYLog.logDetail(TAG, "getSHYPackageInfo fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (item != null) {
            SHYLog.logDetail(TAG, "getSHYPackageInfo item:" + item.path);

        }
        return item;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDB(){
        // The handle is cleared and the shared instance dropped, so the next shared() opens the
        // database again.
        if (mSQLDatabase != null) {
            mSQLDatabase.close();
            mSQLDatabase = null;
        }
        synchronized (SHYPackageDBManager.class) {
            if (mShyPackageDBManager == this) {
                mShyPackageDBManager = null;
            }
        }
    }

    /**
     * 数据库帮助类
     */
    private class DatabaseOpenHelper extends SQLiteOpenHelper {
        public DatabaseOpenHelper(Context context) {
            super(context, SHYPackageDBManager.DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SHYLog.logDetail(TAG, "SHYPackageDatabaseHelper-onCreate");
            StringBuffer sql = new StringBuffer("");

            // ID is only a row key. All lookups go through the name column, which is NOT NULL but
            // has no index or uniqueness.
            sql.append("CREATE TABLE IF NOT EXISTS ").append(SHYPackageDBManager.TABLE_NAME).append("(")
                    .append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("shy_packagemanage_package_name VARCHAR NOT NULL,")
                    .append("shy_packagemanage_package_opportunity VARCHAR,")
                    .append("shy_packagemanage_package_versioncode VARCHAR,")
                    .append("shy_packagemanage_package_path VARCHAR);");

            if (db != null) {
                db.execSQL(sql.toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            SHYLog.logDetail(TAG, "SHYDatabaseHelper onUpgrade");
            if (db != null) {
                // Whatever oldVersion is, the table is recreated empty, so every package entry
                // must be written again.
                db.execSQL("DROP TABLE IF EXISTS " + SHYPackageDBManager.TABLE_NAME);
                onCreate(db);
            }

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            SHYLog.logDetail(TAG, "SHYDatabaseHelper onOpen");
        }

        /**
         * Removes the whole database file through the Context. It returns false for a null context
         * or when nothing was deleted, and it leaves mSQLDatabase untouched.
         */
        public boolean deleteDatabase(Context context) {
            if (context == null) {
                return false;
            }
            return context.deleteDatabase(DATABASE_NAME);
        }
    }
}
