/*
 * Stores string key/value pairs in one SQLite table, HybridKeyValueTable, opened once through a
 * lazily created singleton. Every read and write locks on the DB_NAME string, which is the same
 * monitor getInstance uses, so calls run one at a time and setItem can nest containsItem inside
 * its own lock. If opening the database fails, the static handle stays null and every accessor
 * returns its default: null, false or 0. clearDatabase closes and deletes the file and drops both
 * the handle and the instance, so the next getInstance call builds a fresh, empty store.
 */
package com.tencent.portfolio.shdynamic.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;

import java.io.File;

/**
 * hybrid的数据库缓存
 */
public class HybridKeyValueDBManager {

    private static HybridKeyValueDBManager instance = null;

    /**
     * The manager is built with the application context on the first call. clearDatabase nulls
     * instance, so a call after clearing opens a new database.
     */
    public static HybridKeyValueDBManager getInstance() {
        synchronized (DB_NAME) {
            if (instance == null) {
                instance = new HybridKeyValueDBManager(PConfigurationCore.sApplicationContext);
            }
            return instance;
        }
    }

    private static final String DB_NAME = "hybridkeyvaluedbmanager.db";

    private class DatabaseOpenHelper extends SQLiteOpenHelper {
        public DatabaseOpenHelper(Context context) {
            // The schema is at version 1. onUpgrade only logs, so raising this number would leave
            // the existing table unchanged.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            QLog.dd("HybridKeyValueDBManager", "HybridKeyValueDBManager onCreate");
            if (db != null) {
                // column_key has no UNIQUE constraint, so the table itself allows several rows per
                // key.
                String sql = "CREATE TABLE IF NOT EXISTS HybridKeyValueTable(ID INTEGER PRIMARY KEY AUTOINCREMENT," + "column_key VARCHAR NOT NULL," + "column_value VARCHAR);";
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            QLog.dd("HybridKeyValueDBManager", "HybridKeyValueDBManager onUpgrade");
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            QLog.dd("HybridKeyValueDBManager", "HybridKeyValueDBManager onOpen");
        }
    }

    private HybridKeyValueDBManager(Context context) {
        DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(context);
        try {
            // getWritableDatabase creates the file and runs onCreate on first use. Any failure is
            // only printed, which leaves database null.
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handle is static but is opened by the instance constructor. clearDatabase resets it to
     * null together with instance.
     */
    private static SQLiteDatabase database;

    public String getItem(String key) {
        String value = null;
        Cursor cursor = null;
        try {
            synchronized (DB_NAME) {
                if (database != null) {
                    // The query has no ORDER BY, so when one key has several rows it does not fix
                    // which of them moveToFirst reaches.
                    cursor = database.query("HybridKeyValueTable", new String[]{"column_key", "column_value"}, "column_key=?", new String[]{key}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        value = cursor.getString(cursor.getColumnIndex("column_value"));
                        QLog.dd("HybridKeyValueDBManager", "getItem success  [" + key + ", " + value + " ]");
                    }
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "getItem fail" + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return value;
    }

    public boolean containsItem(String key) {
        boolean value = false;
        Cursor cursor = null;
        try {
            synchronized (DB_NAME) {
                if (database != null) {
                    cursor = database.query("HybridKeyValueTable", new String[]{"column_key", "column_value"}, "column_key=?", new String[]{key}, null, null, null);
                    // This is true when at least one row matches. The count is read before the
                    // finally block closes the cursor.
                    value = cursor != null && cursor.getCount() > 0;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "getItem fail" + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return value;
    }

    /**
     * Always adds a new row, even when the key already exists. A failed insert (row id -1)
     * returns false.
     */
    public boolean insertItem(String key, String value) {
        boolean flag = false;
        ContentValues contentValues = new ContentValues();
        try {
            synchronized (DB_NAME) {
                // A null or empty key is refused before the database is touched. A null value is
                // allowed and is stored as SQL NULL.
                if (!TextUtils.isEmpty(key) && database != null) {
                    contentValues.put("column_key", key);
                    contentValues.put("column_value", value);
                    flag = database.insert("HybridKeyValueTable", null, contentValues) != -1;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "insertItem fail" + e.toString());
        }
        return flag;
    }

    /**
     * Stores the value under the key: the existing rows of the key are changed, or a row is added
     * when there is none. The check and the write run under one lock, so only one row is kept.
     */
    public boolean setItem(String key, String value) {
        synchronized (DB_NAME) {
            return containsItem(key) ? updateItem(key, value) : insertItem(key, value);
        }
    }

    public boolean updateItem(String key, String value) {
        boolean flag = false;
        ContentValues contentValues = new ContentValues();
        try {
            synchronized (DB_NAME) {
                if (database != null && !TextUtils.isEmpty(key)) {
                    contentValues.put("column_key", key);
                    contentValues.put("column_value", value);
                    // The affected-row count is ignored, so a key with no rows still gives true.
                    // Every row of the key gets the new value.
                    database.update("HybridKeyValueTable", contentValues, "column_key = ?", new String[]{key});
                    flag = true;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "addStockData fail" + e.toString());
        }
        return flag;
    }

    public boolean deleteItem(String key) {
        boolean flag = false;
        try {
            synchronized (DB_NAME) {
                if (database != null && !TextUtils.isEmpty(key)) {
                    // As with updateItem, true means the delete statement ran, not that any row
                    // was removed.
                    database.delete("HybridKeyValueTable", "column_key = ?", new String[]{key});
                    flag = true;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "addStockData fail" + e.toString());
        }
        return flag;
    }

    /**
     * 返回数据库文件的大小
     */
    public long getDatabaseSize() {
        long length = 0;
        synchronized (DB_NAME) {
            if (database == null) {
                return 0;
            }
            String path = database.getPath();
            // File.length gives 0 for a missing file, and it measures only the file at getPath,
            // not any other file next to it.
            length = new File(path).length();
            return length;
        }
    }

    public boolean clearDatabase() {
        boolean result = false;
        synchronized (DB_NAME) {
            if (database != null) {
                try {
                    // The handle is closed before the file is deleted. An IllegalStateException
                    // from close is printed, and deletion still goes ahead.
                    database.close();
                } catch (IllegalStateException exception) {
                    exception.printStackTrace();
                }
            }

            // Context.deleteDatabase is used first. The path-based delete runs only when that
            // context is null and a handle existed.
            if (JarEnv.sApplicationContext != null) {
                result = JarEnv.sApplicationContext.deleteDatabase(DB_NAME);
            } else if (database != null) {
                String path = database.getPath();
                File file = new File(path);
                result = file.delete();
            }
            // Until getInstance is called again, any instance a caller still holds sees the static
            // database as null and returns defaults.
            database = null;
            instance = null;
            return result;
        }
    }
}
