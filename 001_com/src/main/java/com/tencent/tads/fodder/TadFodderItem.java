/*
 * Holds in memory the record for one downloadable resource, mirrored to a row of the splash table
 * keyed by vid. insert writes a new row with progress 0, update rewrites every column, and the
 * narrower update methods each write only time, progress or url. Every write matches on vid, so
 * vid must be set first. getRecord rebuilds an item from its row, and isFinished decides whether
 * the download is complete.
 */
package com.tencent.tads.fodder;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class TadFodderItem {
	public String vid;
	public String md5;
	/**
	 * Starts at -1 for the no-argument constructor; the three-argument constructor sets it to 0,
	 * and getRecord loads it from the row.
	 */
	public long time = -1L;
	public int fileSize;
	public String url;

	public int progress;

	public boolean isValid;

	public TadFodderItem() {

	}

	public TadFodderItem(String vid, String md5, String url) {
		this.vid = vid;
		this.md5 = md5;
		this.progress = 0;
		this.url = url;
		this.time = 0L;
	}

	public long insert() {
		ContentValues cv = new ContentValues();
		cv.put(TadDBHelper.COL_VID, this.vid);
		cv.put(TadDBHelper.COL_MD5, this.md5);
		// Progress is always stored as 0 on insert, whatever the field holds.
		cv.put(TadDBHelper.COL_PROGRESS, Integer.valueOf(0));
		cv.put(TadDBHelper.COL_SIZE, Integer.valueOf(this.fileSize));
		cv.put(TadDBHelper.COL_TIME, Long.valueOf(this.time));
		cv.put(TadDBHelper.COL_URL, this.url);
		return TadDBHelper.insert(cv);
	}

	public void update() {
		ContentValues cv = new ContentValues();
		cv.put(TadDBHelper.COL_TIME, Long.valueOf(this.time));
		cv.put(TadDBHelper.COL_MD5, this.md5);
		cv.put(TadDBHelper.COL_SIZE, Integer.valueOf(this.fileSize));
		cv.put(TadDBHelper.COL_PROGRESS, Integer.valueOf(this.progress));
		cv.put(TadDBHelper.COL_URL, this.url);
		TadDBHelper.update(cv,
				TadDBHelper.COL_VID + "=?", new String[] { this.vid });
	}

	public void updateTime(long deltaTime) {
		ContentValues cv = new ContentValues();
		// Adds the delta to the in-memory total and stores the sum, so a time of 1200 plus 300
		// stores 1500.
		this.time += deltaTime;
		cv.put(TadDBHelper.COL_TIME, Long.valueOf(this.time));
		TadDBHelper.update(cv,
				TadDBHelper.COL_VID + "=?", new String[] { this.vid });
	}

	public void updateProgress() {
		ContentValues cv = new ContentValues();
		cv.put(TadDBHelper.COL_PROGRESS, Integer.valueOf(this.progress));
		TadDBHelper.update(cv,
				TadDBHelper.COL_VID + "=?", new String[] { this.vid });
	}

	public void updateUrl() {
		ContentValues cv = new ContentValues();
		cv.put(TadDBHelper.COL_URL, this.url);
		TadDBHelper.update(cv,
				TadDBHelper.COL_VID + "=?", new String[] { this.vid });
	}

	public boolean isFinished(boolean check) {
		// A size of 0 or below means the total length is unknown, so the item counts as
		// unfinished; a size of 5000 with progress 4096 is also unfinished.
		if ((this.fileSize <= 0) || (this.fileSize != this.progress)) {
			return false;
		}
		// With check set, an md5 is also required; otherwise only vid and url must be non-empty.
		if (check) {
			return (!TextUtils.isEmpty(this.vid))
					&& (!TextUtils.isEmpty(this.md5))
					&& (!TextUtils.isEmpty(this.url));
		}
		return (!TextUtils.isEmpty(this.vid)) && (!TextUtils.isEmpty(this.url));
	}

	/**
	 * Only looks up the record: nothing is inserted, and null comes back when no row exists.
	 */
	public static TadFodderItem getAndInsert(String vid) {
		return getRecord(vid);
	}

	public static TadFodderItem getRecord(String vid) {
		TadFodderItem item = null;
		Cursor cur = TadDBHelper.query(new String[] {
				TadDBHelper.COL_TIME, TadDBHelper.COL_SIZE, TadDBHelper.COL_URL, TadDBHelper.COL_PROGRESS, TadDBHelper.COL_MD5 },
				TadDBHelper.COL_VID + " =?", new String[] { vid }, null, null, null);
		// Columns are read by their position in the projection above, so reordering that array
		// means reordering these getters too.
		try {
			if (cur.moveToFirst()) {
				item = new TadFodderItem();
				item.vid = vid;
				item.time = cur.getLong(0);
				item.fileSize = cur.getInt(1);
				item.url = cur.getString(2);
				item.progress = cur.getInt(3);
				item.md5 = cur.getString(4);
			} else {
				return item;
			}
		} finally {
			cur.close();
		}
		return item;
	}

	public static int delete(String vid) {
		// A null or empty vid deletes nothing and returns 0.
		if (!TextUtils.isEmpty(vid)) {
			return TadDBHelper.delete(
					TadDBHelper.COL_VID + "=?", new String[] { vid });
		}
		return 0;
	}
}
