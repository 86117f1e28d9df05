/*
 * Keeps a single-table SQLite database that maps a hash of an image file path to the MD5 of that
 * file's content. One instance is shared process-wide through a lazily created holder. Each call
 * opens the database through SQLiteOpenHelper's readable or writable accessors. Rows are unique
 * per path hash, so updateOrInsert first looks a hash up with selectByUrlHash, then updates the
 * existing row or inserts a new one. Rows come back as SharpPMd5Info objects holding id, path hash
 * and MD5.
 */
package com.tencent.tads.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * SharpP图片的md5数据库操作
 * 
 * 1.通过filePathHash来查询 2.通过filePathHash删除 3.通过filePathHash更新或者插入数据
 */
public class SharpPMd5Database extends SQLiteOpenHelper
{

    /**
     * Table name used by every query; the schema in onCreate has an integer id, a unique
     * filepathhash and an md5 column.
     */
    private static final String TABLE_NAME = "urlmd5";

    private SharpPMd5Database(Context context)
    {
        // The database file is SharpPInfo.db at schema version 1; changing the version routes
        // through onUpgrade or onDowngrade.
        super(context, "SharpPInfo.db", null, 1);
    }

    private static class InstanceHolder
    {

        /**
         * Created on first access to InstanceHolder, which is the first getInstance call, using
         * AdCoreUtils.CONTEXT as it is at that moment.
         */
        private static SharpPMd5Database instance = new SharpPMd5Database(
                AdCoreUtils.CONTEXT);

    }

    public static SharpPMd5Database getInstance()
    {

        return InstanceHolder.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The UNIQUE constraint makes an insert for an existing hash fail, so updateOrInsert
        // checks for a row before inserting.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY," + "filepathhash TEXT UNIQUE,"
                + "md5 TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // 消除TABLE_NAME的表
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // 重新创建
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // A downgrade is handled the same way: drop and recreate.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * 更新操作 如果对应的filePathHash没有存在则创建
     * 
     * @param filePathHash 图片文件路径的MD5值
     * @param md5 JPEG格式图片的MD5
     * @return 是否更新或插入成功
     */
    public boolean updateOrInsert(String filePathHash, String md5)
    {
        SLog.d("SharpPMd5Helper", "updateOrInsert, filePathHash: " + filePathHash
                + ", md5: " + md5);
        // An empty or null hash or md5 returns false without opening the database.
        if (!TextUtils.isEmpty(filePathHash) && !TextUtils.isEmpty(md5))
        {
            SharpPMd5Info sharpPMd5Info = selectByUrlHash(filePathHash);
            SLog.d("SharpPMd5Helper", "updateOrInsert, sharpPMd5Info: " + sharpPMd5Info);
            SQLiteDatabase db = getWritableDatabase();
            if (sharpPMd5Info != null)
            {
                ContentValues values = new ContentValues();
                values.put("md5", md5);
                // update returns the number of rows changed, so success means at least one row
                // matched.
                return db.update(
                        TABLE_NAME, values,
                        "filepathhash = ?", new String[]
                        {
                            filePathHash
                        }) > 0;
            }
            else
            {
                ContentValues values2 = new ContentValues();
                values2.put("filepathhash", filePathHash);
                values2.put("md5", md5);
                // insert returns the new row id, or -1 on failure; ids start at 1, so a value
                // greater than 0 means a row was added.
                return db.insert(TABLE_NAME, null, values2) > 0;
            }
        }
        return false;
    }

    /**
     * 根据filePathHash查找对应的MD5信息
     */
    public SharpPMd5Info selectByUrlHash(String filePathHash)
    {
        SLog.d("SharpPMd5Helper", "selectSharpPMd5InfoByUrlHash, filePathHash: "
                + filePathHash);
        if (TextUtils.isEmpty(filePathHash))
        {
            return null;
        }
        SharpPMd5Info item = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null,
                "filepathhash = ?", new String[]
                {
                    filePathHash
                }, null, null, null);
        // Only the first matching row is read; the unique column allows at most one.
        if (cursor.moveToNext())
        {
            item = new SharpPMd5Info();
            item.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            item.filePathHash = cursor
                    .getString(cursor.getColumnIndexOrThrow("filepathhash"));
            item.md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        }
        // The cursor is closed before returning; null is returned when no row matched.
        cursor.close();
        return item;
    }

    /**
     * 获取所有信息
     */
    public List<SharpPMd5Info> selectAll()
    {
        SLog.d("SharpPMd5Helper", "selectAll");
        SQLiteDatabase db = getReadableDatabase();
        // With no selection or ordering, rows come back in SQLite's default order; an empty table
        // yields an empty list, never null.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<SharpPMd5Info> list = new ArrayList<SharpPMd5Info>();
        while (cursor.moveToNext())
        {
            SharpPMd5Info item = new SharpPMd5Info();
            item.id = cursor.getLong(
                    cursor.getColumnIndexOrThrow("id"));
            item.filePathHash = cursor.getString(
                    cursor.getColumnIndexOrThrow("filepathhash"));
            item.md5 = cursor.getString(
                    cursor.getColumnIndexOrThrow("md5"));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * 根据filePathHash删除对应的信息
     */
    public boolean deleteByUrlHash(String filePathHash)
    {
        SLog.d("SharpPMd5Helper", "deleteSharpPMd5InfoByUrlHash, filePathHash: "
                + filePathHash);
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "filepathhash = ?";
        String[] whereArgs =
        {
            filePathHash
        };
        // Returns true only when at least one row was removed; unlike the other lookups, the hash
        // is not checked for emptiness first.
        return db.delete(TABLE_NAME, whereClause, whereArgs) > 0;
    }

    /**
     * Non-static inner class holding one row; its fields are filled directly from cursor columns.
     */
    public class SharpPMd5Info
    {
        public long id;
        public String filePathHash;
        public String md5;
    }

}
