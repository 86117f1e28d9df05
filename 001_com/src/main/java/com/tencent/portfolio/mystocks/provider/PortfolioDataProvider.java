/*
 * Serves a three-table SQLite database (stocks, groups, groupitems) through a ContentProvider.
 * URI_MATCHER maps each table URI and its "/#" single-row form to a code, and every operation
 * switches on that code to pick the table. Each method that opens the database holds the
 * provider's lock, so reopenDatabase cannot swap the helper mid-call, and applyBatch's transaction
 * wraps the inner insert, update and delete calls, which take the same lock again on the same
 * thread. Writes call notifyChange so cursors returned by query can react. Most failures are
 * logged and turned into 0 or null, while insert and update throw.
 */
package com.tencent.portfolio.mystocks.provider;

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

import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

public class PortfolioDataProvider extends ContentProvider {
	
	/**
	 * Table URIs get 257, 513 and 769; each single-row form uses its table's code plus one.
	 */
	private static final UriMatcher URI_MATCHER;
	
	static{
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.tencent.portfolio.data", "stocks", 257);
		URI_MATCHER.addURI("com.tencent.portfolio.data", "stocks/#", 258);
		URI_MATCHER.addURI("com.tencent.portfolio.data", "groups", 513);
		URI_MATCHER.addURI("com.tencent.portfolio.data", "groups/#", 514);
		URI_MATCHER.addURI("com.tencent.portfolio.data", "groupitems", 769);
		URI_MATCHER.addURI("com.tencent.portfolio.data", "groupitems/#", 770);
	}
	
	/**
	 * Created in onCreate and replaced by reopenDatabase; read only while holding the provider's
	 * lock.
	 */
	private DatabaseOpenHelper dbHelper;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (this) {
			int result = 0;
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if(db == null){
					return result;
				}
				
				switch(URI_MATCHER.match(uri)){
				case 257:
					// A null selection clears the whole table by dropping and recreating it, not
					// by deleting rows, and reports 0 rows removed.
					if(selection == null){
						dbHelper.dropTable(db, "stocks");
						dbHelper.createTable(db, "stocks");
						result = 0;
					}else{
						result = db.delete("stocks", selection, selectionArgs);
					}
					break;
				case 513:
					if(selection == null){
						dbHelper.dropTable(db, "groups");
						dbHelper.createTable(db, "groups");
					}else{
						result = db.delete("groups", selection, selectionArgs);
					}
					break;
				case 769:
					if(selection == null){
						//group_item的selection有可能不为空，需要判定一下，如果为空则清空这张表
						dbHelper.dropTable(db, "groupitems");
						dbHelper.createTable(db, "groupitems");
					}else{
						result = db.delete("groupitems", selection, selectionArgs);
					}
					break;
				default:
					throw new IllegalArgumentException("Unknown URI" + uri);
				}
				
				// A full clear leaves result at 0 but still sends the change notice.
				if(result > 0 || selection == null){
					getContext().getContentResolver().notifyChange(uri, null);
				}
			}catch (Exception e) {
				// Any failure, including an unknown URI, is logged and the current result (usually
				// 0) is returned.
				QLog.d("PortfolioDataProvider", "getWritableDatabase exception, e:" + e.getMessage());
			}
			return result;
		}
	}

	@Override
	public String getType(Uri uri) {
		String result = "";
		switch (URI_MATCHER.match(uri)) {
		case 257:
			result = "vnd.android.cursor.dir/vnd.stockqq.stock";
			break;
		case 258:
			result = "vnd.android.cursor.item/vnd.stockqq.stock";
			break;
		case 513:
			result = "vnd.android.cursor.dir/vnd.stockqq.group";
			break;
		case 514:
			result = "vnd.android.cursor.item/vnd.stockqq.group";
			break;
		case 769:
			result = "vnd.android.cursor.dir/vnd.stockqq.groupitems";
			break;
		case 770:
			result = "vnd.android.cursor.item/vnd.stockqq.groupitems";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		synchronized (this) {
			long rowId = 0;
			Uri result = null;			
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if(db != null){
					switch (URI_MATCHER.match(uri)) {
					case 257:
						rowId = db.insert("stocks", null, values);
						if(rowId > 0){
							result = ContentUris.withAppendedId(DBStockColumns.STOCKS_CONTENT_URI, rowId);
						}
						break;
					case 513:
						rowId = db.insert("groups", null, values);
						if(rowId > 0){
							result = ContentUris.withAppendedId(DBGroupColumns.GROUPS_CONTENT_URI, rowId);
						}
						break;
					case 769:
						rowId = db.insert("groupitems", null, values);
						if(rowId > 0){
							result = ContentUris.withAppendedId(DBGroupItemColumns.GROUP_ITEMS_CONTENT_URI, rowId);
						}
						break;
					default:
						throw new IllegalArgumentException("Unknown URI" + uri);
					}
				}
			}catch (Exception e) {
				QLog.d("PortfolioDataProvider", "getWritableDatabase exception, e:" + e.getMessage());
			}
			
			// Every failure ends here as an SQLException, so callers never receive null: an
			// unopened database, an unknown URI caught above, or db.insert returning -1.
			if (rowId <= 0 || result == null) {
				throw new SQLException("Failed to insert row into " + uri);
			}
			getContext().getContentResolver().notifyChange(result, null);	
			return result;
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseOpenHelper(getContext());
		return (dbHelper != null);
	}
	
	/**
	 * Closes the current connection and builds a fresh helper, so the next call opens the database
	 * file again. It does nothing before onCreate has run.
	 */
	public void reopenDatabase(){
		synchronized (this) {
			if(dbHelper != null){
				dbHelper.close();
				dbHelper = new DatabaseOpenHelper(getContext());
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		synchronized (this) {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				if(db == null){
					return null;
				}
				
				switch (URI_MATCHER.match(uri)) {
				case 257:
					cursor = db.query("stocks", projection, selection, selectionArgs, null, null, sortOrder);
					break;
				case 258:
					String whereStock = "_id=" + uri.getLastPathSegment();
					cursor = db.query("stocks", projection, whereStock, selectionArgs, null, null, sortOrder);
					break;
				case 513:
					cursor = db.query("groups", projection, selection, selectionArgs, null, null, sortOrder);
					break;
				case 514:
					String whereGroup = "_id=" + uri.getLastPathSegment();
					cursor = db.query("groups", projection, whereGroup, selectionArgs, null, null, sortOrder);
					break;
				case 769:
					cursor = db.query("groupitems", projection, selection, selectionArgs, null, null, sortOrder);
					break;
				case 770:
					String whereGroupItem = "_id=" + uri.getLastPathSegment();
					cursor = db.query("groupitems", projection, whereGroupItem, selectionArgs, null, null, sortOrder);
					break;
				default:
					throw new IllegalArgumentException("Unknown URI" + uri);
				}
			} catch (Exception e) {
				QLog.d("PortfolioDataProvider", "getReadableDatabase, e:" + e.getMessage());
				cursor = null;
			}
			if (cursor != null) {
				// Registers the cursor for change notices on the queried URI, so writes that call
				// notifyChange reach its observers.
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
			}
			return cursor;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		synchronized (this) {
			int result = 0;
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				if(db != null){
					switch (URI_MATCHER.match(uri)) {
					case 257:
						result = db.update("stocks", values, selection, selectionArgs);
						break;
					case 258:
						String _id = uri.getPathSegments().get(1);
						selection = "_id="+_id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
						result = db.update("stocks", values, selection, selectionArgs);
						break;
					case 513:
						result = db.update("groups", values, selection, selectionArgs);
						break;
					case 514:
						_id = uri.getPathSegments().get(1);
						selection = "_id="+_id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
						result = db.update("groups", values, selection, selectionArgs);
						break;
					case 769:
						result = db.update("groupitems", values, selection, selectionArgs);
						break;
					case 770:
						_id = uri.getPathSegments().get(1);
						selection = "_id="+_id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
						result = db.update("groupitems", values, selection, selectionArgs);
						break;
					default:
						throw new IllegalArgumentException("Unknown URI" + uri);
					}
				}
				// Sent even when no row changed or the database could not be opened.
				getContext().getContentResolver().notifyChange(uri, null);
			} catch (Exception e) {
				QLog.d("PortfolioDataProvider", "getWritableDatabase exception, e:" + e.getMessage());
				// Runtime failures, including an unknown URI, are rethrown after logging; checked
				// exceptions are only logged and the method returns 0.
				if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				}
			}
			return result;
		}
	}

	/**批量写数据库所有操作给包住**/
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// The transaction is on the connection that the inner calls get from the same helper on
		// the same thread, so they join it. If super.applyBatch throws, setTransactionSuccessful
		// is skipped and endTransaction rolls every operation back. If the database cannot be
		// opened, the batch still runs, without a transaction.
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
			}catch (Exception e) {
				QLog.d("PortfolioDataProvider", "getWritableDatabase exception, e:" + e.getMessage());
			}
			if(db != null){db.beginTransaction();}
			try {
				ContentProviderResult[] results = super.applyBatch(operations);
				if(db != null){db.setTransactionSuccessful();}
				return results;
			} finally {
				// A failure while ending the transaction is logged and not passed to the caller.
				if(db != null){
					try {
						db.endTransaction();
					}catch (Exception e) {
						QLog.e("PortfolioDataProvider", "endTransaction exception -- " + e.getLocalizedMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Owns the schema of qqstock.db. Every CREATE uses IF NOT EXISTS, so createTable can be
	 * repeated safely.
	 */
	static class DatabaseOpenHelper extends SQLiteOpenHelper {

		/**
		 * The table has more columns than PortfolioStockData.fillInContentValues writes; rows
		 * stored through it leave the others null.
		 */
		StringBuffer stocksTableSql = new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS stocks(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("stock_code VARCHAR NOT NULL,")
				.append("stock_symbol VARCHAR,")
				.append("stock_name VARCHAR,")
				.append("stock_type VARCHAR,")
				.append("stock_status CHAR,")
				.append("stock_price VARCHAR,")
				.append("stock_comment VARCHAR,")
				.append("stock_wave_percent VARCHAR,")
				.append("stock_wave_value VARCHAR,")
				.append("bargin_money VARCHAR,")
				.append("bargin_count VARCHAR,")
				.append("stock_hsl VARCHAR,")
				.append("buy_price DOUBLE,")
				.append("buy_count DOUBLE,")
				.append("total_buy DOUBLE,")
				.append("is_alert BOOLEAN,")
				.append("alert_low DOUBLE,")
				.append("alert_high DOUBLE,")
				.append("alert_abnormal DOUBLE,")
				.append("is_added BOOLEAN,")
				.append("is_ordered BOOLEAN,")
				.append("total_mc VARCHAR);");
		
		StringBuffer groupsTableSql = new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS groups(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("group_id VARCHAR NOT NULL,")
				.append("group_name VARCHAR NOT NULL);");
		
		/**
		 * Links a group_id to a stock_code; the schema declares no foreign key to groups or
		 * stocks.
		 */
		StringBuffer groupItemsTableSql = new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS groupitems(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("group_id VARCHAR NOT NULL,")
				.append("stock_code VARCHAR NOT NULL,")
				.append("stock_comment VARCHAR);");
		
		DatabaseOpenHelper(Context context) {
			// Database version 2; raising it makes SQLiteOpenHelper call onUpgrade on an existing
			// file.
			super(context, "qqstock.db", null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// An SQLException from any statement is logged and the remaining statements are
			// skipped.
			if(db != null){
				try{
					db.execSQL(stocksTableSql.toString());
					db.execSQL(groupsTableSql.toString());
					db.execSQL(groupItemsTableSql.toString());
				}catch(SQLException exc){
					QLog.e("onCreate fail");
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 升级到版本2时重建分组相关的表
			if(db != null){
				switch(newVersion){
					case 2:
						dropTable(db, "groups");
						dropTable(db, "groupitems");
						createTable(db, "groups");
						createTable(db, "groupitems");
						break;
				}
			}
		}

		/**
		 * Null arguments are ignored, and IF EXISTS makes dropping a missing table harmless.
		 */
		public void dropTable(SQLiteDatabase digitalTerminalDB, String tableName){
			if (tableName == null || digitalTerminalDB == null) 
				return;

			digitalTerminalDB.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
		}

		/**
		 * Names are matched ignoring case; an unrecognised name creates nothing.
		 */
		public void createTable(SQLiteDatabase digitalTerminalDB, String tableName){
			if (tableName == null || digitalTerminalDB == null) 
				return;
			
			if (tableName.equalsIgnoreCase("stocks")) {
				digitalTerminalDB.execSQL(stocksTableSql.toString());
			} else if (tableName.equalsIgnoreCase("groups")) {
				digitalTerminalDB.execSQL(groupsTableSql.toString());
			} else if (tableName.equalsIgnoreCase("groupitems")) {
				digitalTerminalDB.execSQL(groupItemsTableSql.toString());
			}
		}
	}
}
