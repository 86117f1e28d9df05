/*
 * The base for SQLite-backed key-value stores: a subclass supplies the file name, version and
 * singleton reset, and calls openDatabase from its constructor. Rows live in table
 * HybridKeyValueTable as column_key and column_value. setItem checks containsItem and then updates
 * or inserts, so a key written only through setItem keeps one row. Each operation locks on the
 * manager object and returns null, false or 0 when no database is open. clearDatabase closes and
 * deletes the file and resets the subclass singleton.
 */
package com.tencent.portfolio.shdynamic.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;

import java.io.File;

/**
 * @Description 键值数据库
 **/
public abstract class KeyValueDBManagerBase {
    protected static final String SHDYN_DATABASE_NAME = "hippykeyvaluedbmanager.db";
    protected static final int SHDYN_DATABASE_VERSION = 1;

    protected abstract String getDbName();
    protected abstract int getDbVersion();
    protected abstract void clearInstance();

    private SQLiteDatabase database;

    /**
     * Creates the table on first open. The upgrade hook only logs, so raising getDbVersion changes
     * no schema.
     */
    private static class DatabaseOpenHelper extends SQLiteOpenHelper {
        public DatabaseOpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            QLog.dd("HybridKeyValueDBManager", "HybridKeyValueDBManager onCreate");
            if (db != null) {
                // ID is the auto-increment primary key, so column_key itself is not unique at the
                // schema level; uniqueness depends on callers using setItem.
                db.execSQL("CREATE TABLE IF NOT EXISTS HybridKeyValueTable(ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "column_key VARCHAR NOT NULL,"
                        + "column_value VARCHAR" + ");"
                );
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
    /**
     * If opening fails, the exception is printed and database stays null, so every later operation
     * takes its null-database branch.
     */
    protected void openDatabase(Context context) {
        DatabaseOpenHelper dbOpenHelper = new DatabaseOpenHelper(context, getDbName(), getDbVersion());
        try {
            database = dbOpenHelper.getWritableDatabase();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads only the first matching row. A miss, a null database or a query exception all return
     * null, and the cursor is closed in finally on every path.
     */
    public String getItem(String key) {
        Cursor cursor = null;
        try {
            // Locking on this makes each operation atomic, including the check-then-write in
            // setItem.
            synchronized (this) {
                if (database != null) {
                    cursor = database.query("HybridKeyValueTable", new String[]{"column_key", "column_value"}
                            , "column_key=?", new String[]{key}, null, null, null
                    );
                    if (cursor != null && cursor.moveToFirst()) {
                        String value = cursor.getString(cursor.getColumnIndex("column_value"));
                        QLog.dd("HybridKeyValueDBManager", "getItem success  [" + key + ", " + value + " ]");

                        return value;
                    }
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "getItem fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public boolean setItem(String key, String value) {
        // The check and the write run under one lock so only one row is kept per key.
        synchronized (this) {
            if(containsItem(key)) {
                QLog.dd("HybridKeyValueDBManager", "setItem 对应key值已存在，将执行update");
                return updateItem(key, value);
            } else {
                QLog.dd("HybridKeyValueDBManager", "setItem 对应key值不存在，将执行insert");
                return insertItem(key, value);
            }
        }
    }

    /**
     * Reports whether at least one row has the key. A null database or query error counts as
     * absent, which makes setItem try an insert.
     */
    public boolean containsItem(String key){
        Cursor cursor = null;
        try {
            synchronized (this) {
                if (database == null) {
                    return false;
                }
                cursor = database.query("HybridKeyValueTable", new String[]{"column_key", "column_value"}
                        , "column_key=?", new String[]{key}, null, null, null
                );
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "getItem fail" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Adds a new row without looking for an existing one; callers that want one row per key go
     * through setItem.
     */
    public boolean insertItem(String key, String value) {
        ContentValues values = new ContentValues();
        try {
            synchronized (this) {
                // Empty keys are rejected; a failed insert (row id -1) returns false.
                if (!TextUtils.isEmpty(key) && database != null) {
                    values.put("column_key", key);
                    values.put("column_value", value);
                    return database.insert("HybridKeyValueTable", null, values) != -1;
                }else{
                    return false;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "insertItem fail" + e.toString());
        }

        return false;
    }

    /**
     * Rewrites every row whose column_key equals key. It returns true once update runs without
     * throwing, even when no row matched; an empty key or null database returns false.
     */
    public boolean updateItem(String key, String value) {
        ContentValues values = new ContentValues();
        try {
            synchronized (this) {
                if (database != null && !TextUtils.isEmpty(key)) {
                    values.put("column_key", key);
                    values.put("column_value", value);
                    database.update("HybridKeyValueTable", values, "column_key = ?", new String[]{key});
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "addStockData fail" + e.toString());
        }

        return false;
    }

    /**
     * Deletes every row with the key and, like updateItem, returns true even when no row existed,
     * so removing an absent key still reports success.
     */
    public boolean removeItem(String key) {
        try {
            synchronized (this) {
                if (database != null && !TextUtils.isEmpty(key)) {
                    database.delete("HybridKeyValueTable", "column_key = ?", new String[]{key});
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            QLog.dd("HybridKeyValueDBManager", "addStockData fail" + e.toString());
        }

        return false;
    }

    /**
     * The size is the byte length of the database file at its current path. After clearDatabase
     * the field is null and the size is 0.
     */
    public long getDatabaseSize(){
        synchronized (this) {
            if(database != null) {
                String path = database.getPath();
                return new File(path).length();
            }

            return 0;
        }
    }

    /**
     * Closes the connection before deleting the file. Afterwards this object's methods return
     * null, false or 0, and callers must fetch a new instance.
     */
    public boolean clearDatabase(){
        synchronized (this) {
            if(database != null){
                try{
                    database.close();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }

            boolean result = false;
            // With no JarEnv application context, the file is removed by its path instead; result
            // is true only if a delete succeeded.
            if(JarEnv.sApplicationContext != null) {
                result = JarEnv.sApplicationContext.deleteDatabase(getDbName());
            }else if(database != null){
                String datebasePath = database.getPath();
                result = new File(datebasePath).delete();
            }

            database = null;
            // Resetting the singleton after nulling database makes the next getInstance build a
            // manager that reopens the database, instead of handing back this closed one.
            clearInstance();
            return result;
        }
    }
}
