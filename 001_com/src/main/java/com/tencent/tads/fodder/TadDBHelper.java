/*
 * Keeps a single SQLite helper for the "splash" table in ad.db, which holds one row per downloaded
 * resource keyed by a unique vid, with its url, size, md5, accumulated time and byte progress. The
 * instance is built in a static initializer from TadUtil.CONTEXT or the application context, so a
 * context must be available when the class first loads. The static query, insert, update and
 * delete methods all target this one table through the shared instance, which opens the database
 * on first use.
 */
package com.tencent.tads.fodder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.tads.utility.AppInfo;
import com.tencent.tads.utility.TadUtil;

public class TadDBHelper extends SQLiteOpenHelper {
	private static final String DBNAME = "ad.db";
	private static final int VERSION = 1;
	private static final String TABLE_NAME = "splash";
	private static final String COL_ID = "_id";
	public static final String COL_VID = "vid";
	public static final String COL_MD5 = "md_abs";
	public static final String COL_TIME = "time";
	public static final String COL_SIZE = "size";
	public static final String COL_URL = "url";
	public static final String COL_PROGRESS = "progress";
	private static TadDBHelper INSTANCE = null;

	private TadDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	public static TadDBHelper get() {
		return INSTANCE;
	}

	static {
		Context context = TadUtil.CONTEXT != null ? TadUtil.CONTEXT : AppInfo
				.getApplicationContext();
		INSTANCE = new TadDBHelper(context);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Because vid is NOT NULL UNIQUE, a second insert for the same vid fails and
		// SQLiteDatabase.insert returns -1, so existing rows are changed through update by vid.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COL_ID
				+ " integer primary key autoincrement, " + COL_URL
				+ " varchar(256)," + COL_VID + " varchar(64) NOT NULL UNIQUE,"
				+ COL_SIZE + " integer," + COL_TIME + " long," + COL_MD5
				+ " varchar(32)," + COL_PROGRESS + " integer)";
		database.execSQL(sql);
	}

	/**
	 * Upgrades leave the existing table untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	public static Cursor query(String[] columns, String whereClause,
			String[] params, String groupby, String having, String orderBy) {
		return INSTANCE.getReadableDatabase().query(TABLE_NAME, columns,
				whereClause, params, groupby, having, orderBy);
	}

	public static long insert(ContentValues cv) {
		return INSTANCE.getWritableDatabase().insert(TABLE_NAME, null, cv);
	}

	public static void update(ContentValues cv, String whereClause,
			String[] params) {
		INSTANCE.getWritableDatabase().update(TABLE_NAME, cv, whereClause,
				params);
	}

	public static int delete(String whereClause, String[] params) {
		return INSTANCE.getWritableDatabase().delete(TABLE_NAME, whereClause,
				params);
	}
}
