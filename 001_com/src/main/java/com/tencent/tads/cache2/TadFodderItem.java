/*
 * Holds one cached creative's download record and reads and writes it as a row of the splash
 * database, keyed by vid, with columns vid, md_abs, size, progress, time and url. Callers build an
 * item, insert it once, then push field changes with update or the single-column updaters, each of
 * which matches rows by vid. getRecord rebuilds an item from the stored row.
 */
package com.tencent.tads.cache2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;

public class TadFodderItem {

	public String url;
	public String vid;
	public String md5;
	public int fileSize;
	public int progress;
	/**
	 * -1 marks an item not built from a vid; the vid constructor sets 0 and getRecord copies the
	 * stored value.
	 */
	public long time = -1;
	
	public TadFodderItem() {
	}

	public TadFodderItem(String vid, String md5, String url) {
		this.vid = vid;
		this.md5 = md5;
		this.progress = 0;
		this.url = url;
		this.time = 0;
	}
	
	public long insertRecord() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("vid", vid);
		contentValues.put("md_abs", md5);
		// The stored progress starts at 0 whatever the field holds; later progress is written
		// through update or updateProgress.
		contentValues.put("progress", 0);
		contentValues.put("size", fileSize);
		contentValues.put("time", time);
		contentValues.put("url", url);
		return SplashDatabase.insert(contentValues);
	}
	
	public void update() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("time", time);
		contentValues.put("md_abs", md5);
		contentValues.put("size", fileSize);
		contentValues.put("progress", progress);
		contentValues.put("url", url);
		SplashDatabase.update(contentValues, "vid=?", new String[] { vid });
	}
	
	/**
	 * The field grows by newTime and the row gets the resulting running total.
	 */
	public void addTime(long newTime) {
		ContentValues contentValues = new ContentValues();
		time += newTime;
		contentValues.put("time", time);
		SplashDatabase.update(contentValues, "vid=?", new String[] { vid });
	}
	
	public void updateProgress() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("progress", progress);
		SplashDatabase.update(contentValues, "vid=?", new String[] { vid });
	}
	
	public void updateUrl() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("url", url);
		SplashDatabase.update(contentValues, "vid=?", new String[] { vid });
	}
	
	public boolean isComplete(boolean isImage) {
		// Complete means a known positive size has been fully received, e.g. size 2048 with
		// progress 2048. Images also need an md5; other creatives need only vid and url.
		if (fileSize > 0 && fileSize == progress) {
			if (isImage) {
				return !TextUtils.isEmpty(vid)
						&& !TextUtils.isEmpty(md5)
						&& !TextUtils.isEmpty(url);
			} else {
				return !TextUtils.isEmpty(vid)
						&& !TextUtils.isEmpty(url);
			}
		}
		return false;
	}
	
	public static TadFodderItem getRecord(String vid) {
		Cursor cursor = SplashDatabase.query(new String[] { "time",
				"size", "url",
				"progress", "md_abs" }, "vid =?",
				new String[] { vid }, null, null, null);
		if (cursor == null) {
			return null;
		}

		TadFodderItem entry = null;
		try {
			// Column indexes follow the projection order above. Only the first matching row is
			// read, and a read error yields null rather than a partly filled item.
			if (cursor.moveToFirst()) {
				entry = new TadFodderItem();
				entry.vid = vid;
				entry.time = cursor.getLong(0);
				entry.fileSize = cursor.getInt(1);
				entry.url = cursor.getString(2);
				entry.progress = cursor.getInt(3);
				entry.md5 = cursor.getString(4);
			}
		} catch (Throwable t) {
			entry = null;
			SLog.w("TadFodderItem", "getRecord failed");
		} finally {
			cursor.close();
		}
		return entry;
	}
	
	public static int deleteRecord(String vid) {
		// An empty vid deletes nothing and reports 0 rows.
		if (TextUtils.isEmpty(vid)) {
			return 0;
		}
		return SplashDatabase.delete("vid=?", new String[] { vid });
	}
	
	@Override
	public String toString() {
		return super.toString() + "[url: " + url + ", vid: " + vid + ", md5: " + md5 + ", fileSize: " + 
		fileSize + ", progress: " + progress + "]";
	}
}
