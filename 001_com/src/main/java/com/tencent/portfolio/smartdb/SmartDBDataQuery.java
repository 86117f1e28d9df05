/*
 * Looks up a stock's display name in a content-provider table keyed by lower-cased stock code, and
 * falls back to a default the caller supplies.
 */
package com.tencent.portfolio.smartdb;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.tencent.foundation.JarConfig;

import java.util.Locale;

public class SmartDBDataQuery {
	public static final String AUTHORITY = "com.tencent.portfolio.table";

	private final static class StockTable implements BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/values_table");
	}

	public static String queryStockNameInDB(String stockCode, String defaultName) {
		// Locale.US keeps the lower-casing independent of the device locale. The three dotted US
		// index codes are stored without the dot, so "US.DJI" is queried as usdji.
		String qStockCodeInDB = stockCode.toLowerCase(Locale.US);
		if(qStockCodeInDB.equals("us.dji")) qStockCodeInDB = "usdji";
		else if(qStockCodeInDB.equals("us.ixic")) qStockCodeInDB = "usixic";
		else if(qStockCodeInDB.equals("us.inx")) qStockCodeInDB = "usinx";
		
		Cursor cursor = JarConfig.sApplicationContext.getContentResolver().query(
				StockTable.CONTENT_URI, new String[] { "stockCode", "stockName" },
				"stockCode=?", new String[] { qStockCodeInDB }, null);

		// A null cursor gives an empty string, not defaultName.
		if (cursor == null) {
			return "";
		}

		String stockName = null;
		int nameIndex = cursor.getColumnIndexOrThrow("stockName");
		// If several rows match, the last one read wins.
		while (cursor.moveToNext()) {
	    	stockName = cursor.getString(nameIndex);
		}
		cursor.close();
		
		if(stockName==null || stockName.length()==0)
			return defaultName;
		else
			return stockName;
	}
}
