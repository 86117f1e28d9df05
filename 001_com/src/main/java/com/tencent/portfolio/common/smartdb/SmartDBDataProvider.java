/*
 * Exposes one SQLite table, values_table, through the Android ContentProvider interface. A static
 * UriMatcher sorts incoming URIs into the whole-table code 273 or the single-row code 274, and
 * each of the query, insert, update, delete and type methods branches on that code. Every
 * overridden method is synchronized on the provider instance. Database handles are opened lazily
 * on first use from the helper built in onCreate, so onCreate must run before any access. Writes
 * notify content observers, and applyBatch runs a list of operations inside one transaction.
 */
package com.tencent.portfolio.common.smartdb;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

// 股票表的ContentProvider,实现增删查改，基础操作，继承自ContentProvider,借助UriMatcher和数据库类实现
public class SmartDBDataProvider extends ContentProvider
{
    private static final String DATABASE_NAME = "QQStockSB7.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Marker key a caller may put in the insert values to ask for replace instead of insert.
     * insert strips it before writing, so it never reaches the table as a column.
     */
    public static final String SQL_INSERT_OR_REPLACE = "__sql_insert_or_replace__";

    /**
     * Built once in the static block below. It maps the table path to 273 and the table path plus
     * a numeric id to 274.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Created in onCreate. The two handles below are opened from it on first use and then reused.
     */
    private SQLiteOpenHelper mDBOpenHelper;
    /**
     * Shared by insert, update, delete and applyBatch, so batched operations run on the same
     * handle that holds the transaction.
     */
    private SQLiteDatabase mWritableDB;
    private SQLiteDatabase mReadableDB;

    /**
     * Supplies the database file name and version to SQLiteOpenHelper.
     */
    private static class DatabaseOpenHelper extends SQLiteOpenHelper {

        DatabaseOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public synchronized int delete(Uri uri, String where, String[] whereArgs)
    {
        int delete = 0;
        try
        {
            // Opened on the first write and kept for later calls; the method lock stops two
            // callers from opening it at once.
            if (mWritableDB == null)
                mWritableDB = mDBOpenHelper.getWritableDatabase();

            switch (sUriMatcher.match(uri))
            {
                case 273:
                    // A null where clause deletes nothing here, so the count stays 0 instead of
                    // the whole table being cleared.
                    if (where != null)
                        delete = mWritableDB.delete("values_table", where, whereArgs);
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI" + uri);
            }

            // Observers are told only when at least one row was removed.
            if (delete > 0)
                getContext().getContentResolver().notifyChange(uri, null);
        }
        catch (Exception e)
        {

        }
        // Any exception, including one thrown while opening the database, is caught above, so a
        // failure shows up as a count of 0.
        return delete;
    }

    @Override
    public synchronized String getType(Uri uri)
    {
        String type = "";
        // The type strings follow the Android dir/item convention: 273 is a set of rows and 274 is
        // one row.
        switch (sUriMatcher.match(uri))
        {
            case 273:
                type = "vnd.android.cursor.dir/vnd.QQStock.stock";
                break;

            case 274:
                type = "vnd.android.cursor.item/vnd.QQStock.stock";
                break;

            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues initialValues)
    {
        // Validate the requested uri
        long id = 0;
        try
        {
            if (mWritableDB == null)
                mWritableDB = mDBOpenHelper.getWritableDatabase();
            ContentValues values;
            boolean sqlInsertOrReplace = false;
            // A copy is written to, so removing the marker key never changes the caller's values;
            // null values become an empty set.
            if (initialValues != null)
            {
                values = new ContentValues(initialValues);
            }
            else
            {
                values = new ContentValues();
            }

            // Example: values holding the marker as true plus a name column lead to replace() with
            // only the name column.
            if (values.containsKey(SQL_INSERT_OR_REPLACE))
            {
                sqlInsertOrReplace = values.getAsBoolean(SQL_INSERT_OR_REPLACE);
                values.remove(SQL_INSERT_OR_REPLACE);
            }

            switch (sUriMatcher.match(uri))
            {
                case 273:
                    // Perform the insert and return the ID of the newly inserted row.
                    if (sqlInsertOrReplace)
                    {
                        // SQLite REPLACE deletes any row that clashes on a unique key, inserts the
                        // new one and returns the new row id.
                        id = mWritableDB.replace("values_table", null, values);
                    }
                    else
                    {
                        id = mWritableDB.insert("values_table", null, values);
                    }
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI" + uri);
            }
        }
        catch (Exception e)
        {

        }
        // insert and replace return -1 on failure, and an unknown URI or any caught exception
        // leaves id at 0. Only a real row id passes this test; everything else ends in the
        // SQLException below.
        if (id > 0)
        {
            // Notify any observers of the change in the data set.
            Uri newUri = ContentUris.withAppendedId(SmartDBData.StockTable.CONTENT_URI, id);
            // The change is announced on the stock table URI with the new id appended, not on the
            // URI the caller passed in.
            getContext().getContentResolver().notifyChange(newUri, null);
            return newUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public synchronized boolean onCreate()
    {
        try
        {
            // Only builds the helper; no database file is opened until the first query or write.
            mDBOpenHelper = new DatabaseOpenHelper(getContext());
        }
        catch (Exception e)
        {

        }
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Cursor c = null;
        try
        {
            // Uses its own lazily opened readable handle, kept apart from the writable one.
            if (mReadableDB == null)
                mReadableDB = mDBOpenHelper.getReadableDatabase();

            // Perform the query against the database.
            switch (sUriMatcher.match(uri))
            {
                case 273:
                    c = mReadableDB.query("values_table", projection
                            , selection, selectionArgs, null, null, sortOrder);
                    break;

                case 274:
                    // For a row URI the id path segment replaces the caller's selection;
                    // UriMatcher's # only matches digits. Example: values_table/42 queries _id=42.
                    c = mReadableDB.query("values_table", projection
                            , "_id=" + uri.getLastPathSegment(), selectionArgs
                            , null, null, sortOrder);
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI" + uri);
            }

            // Set the cursor's notification URI and return the result.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        catch (Exception e)
        {

        }
        // Returns null when the URI is unknown or the query fails, because the exception is caught
        // before a cursor is assigned.
        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs)
    {
        int count = 0;
        try
        {
            if (mWritableDB == null)
                mWritableDB = mDBOpenHelper.getWritableDatabase();
            switch (sUriMatcher.match(uri))
            {
                // For a row URI the id in the second path segment is ANDed with any caller clause.
                // Example: values_table/7 with where status=1 becomes _id=7 AND (status=1).
                case 274:
                    // If there is a single id specified then uri was something like 'values_table/#' so update
                    // the values with that id.
                    String segment = uri.getPathSegments().get(1);
                    where = "_id=" + segment + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                    break;
                case 273:
                    //保持不变
                    break;
                default:
                    break;
            }

            count = mWritableDB.update("values_table", values, where, whereArgs);
            // Observers are notified on the passed URI even when the update count is 0.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        catch (Exception e)
        {

        }

        // Errors are caught, so a failed update returns 0.
        return count;
    }

    /**
     * Wraps the default batch loop, which calls this provider's insert, update and delete one at a
     * time, in a single transaction on the shared writable handle. Java locks are reentrant, so
     * those synchronized calls from the same thread do not block.
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException
    {
        if (mWritableDB == null)
            mWritableDB = mDBOpenHelper.getWritableDatabase();

        mWritableDB.beginTransaction();
        try
        {
            ContentProviderResult[] contentProviderResults = super.applyBatch(operations);
            // Marked successful only after every operation has run; if one throws, endTransaction
            // rolls all of them back.
            mWritableDB.setTransactionSuccessful();
            return contentProviderResults;
        }
        finally
        {
            // Always ends the transaction, committing or rolling back, even when an operation
            // throws.
            mWritableDB.endTransaction();
        }
    }

    /**
     * Both patterns share one authority; the # wildcard matches a row id made only of digits.
     */
    static
    {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        sUriMatcher.addURI("com.tencent.portfolio.table", "values_table",
                273);
        sUriMatcher.addURI("com.tencent.portfolio.table", "values_table/#",
                274);
    }
}
