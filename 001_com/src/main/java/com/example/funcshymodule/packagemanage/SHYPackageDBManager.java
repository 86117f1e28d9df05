/*
 * Stores package records (name, version code, path, opportunity) in a local SQLite table and reads
 * them back by name. shared() hands out a single instance and rebuilds it whenever the static
 * database handle is null, which happens after a failed open or after closeDB. Every read and
 * write goes through that static handle; the instance methods lock the instance, while shared()
 * locks the class. Names are not unique, so inserting a name twice adds a second row, updates and
 * deletes touch every row with that name, and lookups use the first row the query returns.
 */
package com.example.funcshymodule.packagemanage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.example.funcshymodule.utils.SHYLog;
import com.tencent.appconfig.PConfigurationCore;

public class SHYPackageDBManager {
    private static final String TAG = "SHYPackageDBManager";
    /**
     * closeDB resets this to null only when it still points to the instance being closed.
     */
    public static SHYPackageDBManager mShyPackageDBManager = null;

    // 数据库版本
    private static final int DATABASE_VERSION = 16;
    // 本地数据库名
    private static final String DATABASE_NAME = "SHYPackageDB.db";
    // 数据表名
    public static final String TABLE_NAME = "SHYPackageTable";
    // 数据库助手
    private DatabaseOpenHelper mDatabaseHelper;
    // 数据库读写类
    private static SQLiteDatabase mSQLDatabase;

    // 返回码
    public static final int ERR_FAIL = -1;
    /**
     * The methods below return the literal values -1 and 0, which match ERR_FAIL and ERR_NONE.
     */
    public static final int ERR_NONE = 0;

    private class DatabaseOpenHelper extends SQLiteOpenHelper {

        public DatabaseOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SHYLog.debug(TAG, "SHYPackageDatabaseHelper-onCreate");
            StringBuffer createTable = new StringBuffer();
            // ID is the only unique column. The name column is NOT NULL but allows repeats.
            createTable.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(
                    "(").append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_NAME).append(" VARCHAR NOT NULL,")
                    .append(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY).append(" VARCHAR,")
                    .append(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE).append(" VARCHAR,")
                    .append(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_PATH).append(" VARCHAR);");

            if (db != null) {
                db.execSQL(createTable.toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            SHYLog.debug(TAG, "SHYDatabaseHelper onUpgrade");
            if (db != null) {
                // An upgrade discards all rows instead of migrating them, so the rebuilt table
                // starts empty.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            SHYLog.debug(TAG, "SHYDatabaseHelper onOpen");
        }

        /**
         * Deletes the database file through Context, and returns false rather than throwing for a
         * null context.
         */
        public boolean deleteDatabase(Context context) {
            if (context == null)
                return false;

            return context.deleteDatabase(DATABASE_NAME);
        }
    }

    public SHYPackageDBManager(Context context) {
        mDatabaseHelper = new DatabaseOpenHelper(context);
        try {
            // getWritableDatabase creates or upgrades the table on open. If it throws, the
            // exception is only printed, mSQLDatabase keeps its earlier value, and shared() tries
            // again.
            mSQLDatabase = mDatabaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 采用SingleTon设计模式，获取实例
    public static synchronized SHYPackageDBManager shared() {
        // While the database could not be opened, each call tries again.
        if (null == mShyPackageDBManager || null == mSQLDatabase) {
            mShyPackageDBManager = new SHYPackageDBManager(PConfigurationCore.sApplicationContext);
        }
        return mShyPackageDBManager;
    }

    public synchronized int insertSHYPackageInfo(final String strName, final String strVersion, final String strPath, final String strOppor) {
        // Uses the shared static handle; the input rules are in addSHYPackageInfo.
        return this.addSHYPackageInfo(mSQLDatabase, strName, strVersion, strPath, strOppor);
    }

    public synchronized int addSHYPackageInfo(final SQLiteDatabase db, final String strName, final String strVersion,
                                              final String strPath, final String strOppor) {
        ContentValues addSHYPackageInfo = new ContentValues();
        int ret = -1;

        try
        {
            SHYLog.info(TAG, "混合式shy addSHYPackageInfo db: " + db + " name: " + strName + " id: " + strVersion + " path: " + strPath + " opportunity: " + strOppor);
            // All four values must be non-empty. For example, an empty strOppor skips the insert
            // and the method returns -1.
            if (!TextUtils.isEmpty(strName) && !TextUtils.isEmpty(strVersion)
                    && !TextUtils.isEmpty(strPath) && !TextUtils.isEmpty(strOppor)) {
                if (db != null) {
                    addSHYPackageInfo.put(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_NAME, strName);
                    addSHYPackageInfo.put(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE, strVersion);
                    addSHYPackageInfo.put(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_PATH, strPath);
                    addSHYPackageInfo.put(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY, strOppor);
                    // insert reports failure as row id -1, which maps to the -1 return here.
                    if (db.insert(TABLE_NAME, null, addSHYPackageInfo) < 0L) {
                        return -1;
                    }
                }
                ret = 0;
            }
        } catch (Exception e) {
            SHYLog.debug(TAG, "addStockData fail" + e.toString());
        }

        return ret;
    }

    public synchronized int updateSHYPackageInfo(final String strName, final String strVersion, final String strPath, final String strOppor) {
        if (TextUtils.isEmpty(strName)) {
            return -1;
        }

        int ret = -1;
        ContentValues updateSHYPackageInfo = new ContentValues();
        try {
            if (mSQLDatabase != null) {
                // The version code is written only together with a non-empty path. With an empty
                // path, both columns stay unchanged even when strVersion is set.
                if (!TextUtils.isEmpty(strPath)) {
                    updateSHYPackageInfo.put(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE, strVersion);
                    updateSHYPackageInfo.put(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_PATH, strPath);
                }
                if (!TextUtils.isEmpty(strOppor)) {
                    updateSHYPackageInfo.put(SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY, strOppor);
                }

                // If neither path nor opportunity was given, the values are empty, update throws
                // IllegalArgumentException, and the catch leaves ret at -1. update returns the
                // number of rows changed, so a name with no row still gives 0.
                long updateRet = mSQLDatabase.update(TABLE_NAME,updateSHYPackageInfo,
                        SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_NAME + " = ?",
                            new String[]{strName});
                if (updateRet < 0L) {
                    ret = -1;
                }   else {
                    ret = 0;
                }
            }
        } catch (Exception e) {
            SHYLog.debug(TAG, "addStockData fail" + e.toString());
        }

        return ret;
    }

    public synchronized int delSHYPackageInfo(final String strName) {
        if (TextUtils.isEmpty(strName)) {
            return -1;
        }

        int ret = -1;
        ContentValues delSHYPackageInfo = new ContentValues();
        try {
            if (mSQLDatabase != null) {
                // Removes every row with this name, and returns 0 whether or not any row matched.
                mSQLDatabase.delete(TABLE_NAME, SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_NAME + " = ?",
                        new String[]{strName});
            }
            ret = 0;
        } catch (Exception e) {
            SHYLog.debug(TAG, "delSHYPackageInfo fail" + e.toString());
        }

        return ret;
    }

    public String getSHYPackagePath(final String strName) {
        // An empty string, not null, means no record exists for this name.
        String strRet = "";

        SHYPackManageDBItem packageMDB = getSHYPackageInfo(strName);
        if (packageMDB != null) {
            strRet = packageMDB.path;
        }

        return strRet;
    }

    public String getSHYPackageVersionCode(final String strName) {
        SHYPackManageDBItem packageMDB = (strName == null || strName.length() <= 0) ? null : this.getSHYPackageInfo(strName);
        // Returns the text "null", not a Java null, when the name is empty or no record exists, so
        // callers compare against that string.
        return packageMDB != null ? packageMDB.versioncode : "null";
    }

    public synchronized SHYPackManageDBItem getSHYPackageInfo(final String strName) {
        SHYPackManageDBItem item = null;
        Cursor cursor = null;
        try {
            if (mSQLDatabase == null) return item;

            // Selects only the three value columns, because the argument already supplies the
            // name.
            cursor = mSQLDatabase.query(TABLE_NAME,
                    new String[]{SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE,
                            SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY,
                            SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_PATH},
                            SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_NAME + "=?",
                            new String[]{strName}, null, null, null
            );

            SHYLog.debug(TAG, "getSHYPackageInfo cursor pos:" + cursor.getPosition());

            // When duplicate names exist, only the first matching row is used.
            if (cursor != null && cursor.moveToFirst()) {
                SHYLog.debug(TAG, "getSHYPackageInfo cursor.moveToFirst() pos:" + cursor.getPosition());

                item = new SHYPackManageDBItem();
                item.versioncode = cursor.getString(cursor.getColumnIndex(
                        SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE));
                item.opportunity = cursor.getString(cursor.getColumnIndex(
                                SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY));
                item.path = cursor.getString(cursor.getColumnIndex(
                                SHYPackManageDBItem.SHY_PACKAGEMANAGE_PACKAGE_PATH));
                item.name = strName;
            }
        } catch (Exception e) {
            SHYLog.debug(TAG, "getSHYPackageInfo fail" + e.toString());
        }  finally {
            // Runs on both the normal and the exception path, so the cursor is always closed.
            if (cursor != null)
                cursor.close();
        }
        // A null return covers an unopened database, no matching row, and any query exception.
        if (item != null) {
            SHYLog.debug(TAG, "getSHYPackageInfo item:" + item.path);
        }
        return item;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDB() {
        if (mSQLDatabase != null) {
            // This handle is shared, so every instance's methods then return -1 or no data until
            // shared() builds a new manager.
            mSQLDatabase.close();
            mSQLDatabase = null;
        }
        // shared() is static synchronized on the class, while this method locks only the instance,
        // so the class lock is taken here to avoid racing shared(). The singleton is cleared only
        // if it still refers to this instance, which keeps any newer instance.
        synchronized (SHYPackageDBManager.class) {
            if (mShyPackageDBManager == this) {
                mShyPackageDBManager = null;
            }
        }
    }
}
