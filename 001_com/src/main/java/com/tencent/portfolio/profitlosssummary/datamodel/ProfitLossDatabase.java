/*
 * Keeps one SQLite database per name/code pair behind a cached instance and offers synchronized
 * reads and writes for holdings, exchange rates, dated history sums and per-market statistics.
 * Each data method first maps its int kind to a table through getTableName, so one method can
 * target different tables, and unknown kinds fall back to data_list. Writes run in a transaction
 * that commits only if the body finishes without an exception; exceptions inside it are logged,
 * not rethrown. If the database cannot be opened, sqliteDatabase stays null and each data method
 * returns null, false or nothing without touching storage.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfitLossDatabase {

	/**
	 * Keyed by name+"_"+code, the same separator the helper uses to build the file name.
	 */
	private static HashMap instances = new HashMap();
	private ProfitLossDatabase$DatabaseHelper databaseHelper;
	/**
	 * Null when opening failed in the constructor; every data method checks this first.
	 */
	private SQLiteDatabase sqliteDatabase;
	/**
	 * Package-private so the helper can read them: the file-name suffix and the schema version
	 * passed to SQLiteOpenHelper.
	 */
	String databaseName = "profitloss2.db";
	int databaseVersion = 2;

	/**
	 * Passes the application context so the cached instance does not keep the caller's context
	 * alive. getWritableDatabase creates or upgrades the file on first open, and write-ahead
	 * logging lets reads go ahead while a write transaction is open.
	 */
	private ProfitLossDatabase(Context context, String name, String code) {
		databaseHelper = new ProfitLossDatabase$DatabaseHelper(this,
				context.getApplicationContext(),name,code);
		try {
			sqliteDatabase = databaseHelper.getWritableDatabase();
			if (sqliteDatabase != null) {
				sqliteDatabase.enableWriteAheadLogging();
			}
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase",
					"mDatabaseHelper.getWritableDatabase() error -- "
							+ e.getLocalizedMessage());
		}
	}

	/**
	 * Builds and caches the instance on the first request for name+"_"+code and returns the cached
	 * one afterwards. Being synchronized on the class, two threads cannot open the same file
	 * twice.
	 */
	public static synchronized ProfitLossDatabase getInstance(Context context,String name, String code) {
		ProfitLossDatabase instance = (ProfitLossDatabase) instances.get(name + "_" + code);
		if (instance == null) {
			instance = new ProfitLossDatabase(context,name, code);
			instances.put(name + "_" + code, instance);
		}
		return instance;
	}

	/**
	 * 插入表中最新行情精度字段，DB升级支持
	 */
	public static String alterSql = "ALTER TABLE data_list ADD latest_price_dotnum INTEGER DEFAULT 2 ";
	
	/**
	 * Called from the helper's onUpgrade with the database being upgraded, not sqliteDatabase,
	 * which is not yet assigned while getWritableDatabase is still running.
	 */
	void addLatestPriceDotnumColumn(SQLiteDatabase db)
	{
		db.execSQL(alterSql);
	}
	
	// 判断是否已存在该股票代码
	public synchronized boolean isStockCodeExist(int kind, String code) {
		// Matches by stockcode only, with a bound argument, and any number of matches counts as
		// true. It is also called inside addProfitLossDataList's transaction, where the same
		// connection sees rows inserted earlier in that batch.
		Cursor cursor = null;
		boolean bRet = false;
		if (sqliteDatabase == null) {
			return bRet;
		}
		String tableName = getTableName(kind);
		String sql = "select * from " + tableName + " where stockcode = ?";
		try {
			cursor = sqliteDatabase.rawQuery(sql, new String[] { code });
			if (cursor != null && cursor.getCount() > 0) {
				bRet = true;
			}
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "isStockCodeExist fail", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}
	
	/**
	 * Returns the codes from array that already have a row in the kind's table, in table order.
	 * Returns null when the database is closed, array is empty or the table has no rows. Example:
	 * the table holds A, B, C and array is [C, X, A], which gives [A, C].
	 */
	public synchronized ArrayList filterExistingStockCodes(int kind, ArrayList array) 
	{
		if (sqliteDatabase == null ||array == null || array.size() <= 0 ) {
			return null;
		}
		
		ArrayList existingDatas = queryProfitLossDataList(kind);
		if (existingDatas == null || existingDatas.size() <= 0) 
		{
			return null;
		}
		
		ArrayList filtArray = new ArrayList();
		for(ProfitLossData data : (ArrayList<ProfitLossData>) existingDatas)
		{
			if (data != null && array.contains(data.getStockCode())) {
				filtArray.add(data.getStockCode());
			}
		}
		
		return filtArray;
	}
	

	// 判断是否已存在市场
	public synchronized boolean isMarketTypeExist(int kind, int market) {
		// The market number is an int concatenated into the SQL, so it needs no quoting.
		Cursor cursor = null;
		boolean bRet = false;
		if (sqliteDatabase == null) {
			return bRet;
		}
		String tableName = getTableName(kind);
		String sql = "select * from " + tableName + " where market_type = "+ market;
		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				bRet = true;
			}
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "isStockCodeExist fail", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}

	/**
	 * Maps each ProfitLossData field to its column. Only getCurrentProfitLoss is null-checked; the
	 * other getters are dereferenced directly, so a null there throws, and in
	 * addProfitLossDataList that throw ends the whole batch in its catch.
	 */
	private ContentValues toContentValues(ProfitLossData data) {
		ContentValues values = new ContentValues();
		values.put("stockcode", data.getStockCode().toString());
		values.put("name", data.getStockName().toString());
		values.put("market_type", data.getMarketType());
		values.put("cost", data.getCost().doubleValue);
		values.put("numbers", data.getNumbers());
		values.put("hold_cost", data.getHoldCost().doubleValue);
		values.put("all_numbers", data.getAllNumbers());
		values.put("currency", data.getCurrency().toString());
		// 持仓成本
		values.put("chicangchengben", data.getPositionCost().doubleValue);
		values.put("current_wave", data.getCurrentWaveValue().doubleValue);
		values.put("latest_price", data.getLatestPrice().doubleValue);
		//保存精度
		values.put("latest_price_dotnum", data.getLatestPrice().rLength);
		// current profit and loss
		if (data.getCurrentProfitLoss() == null) {
			// Stored as SQL NULL so that a missing value stays distinct from 0.0 when it is read
			// back.
			values.put("current_profitloss", (Double) null);
		} else {
			values.put("current_profitloss", data.getCurrentProfitLoss().doubleValue);
		}
		values.put("total_profitloss",data.getTotalProfitLoss().doubleValue);
		values.put("market_value", data.getMarketValue().doubleValue);
		values.put("chicang_profitloss",data.getChicangProfitLoss().doubleValue);
		// chicang_profitloss_percent receives getEachCost and is read back through setEachCost, so
		// the value round-trips under that column name.
		values.put("chicang_profitloss_percent", data.getEachCost().doubleValue);
		values.put("each_profitLoss", data.getEachProfitLoss().doubleValue);

		return values;
	}
	
	/**
	 * Upserts each non-null item by stockcode in one transaction, updating codes that exist and
	 * inserting the rest. The existence check runs on the same connection, so a code repeated in
	 * list is inserted once and then updated, and the later item wins. Any exception skips
	 * setTransactionSuccessful and rolls back the whole list.
	 */
	public synchronized void addProfitLossDataList(int kind, List list,int type) 
	{
		if (sqliteDatabase == null || list == null || list.size() == 0) {
			return;
		}

		String tableName = getTableName(kind);
		sqliteDatabase.beginTransaction();
		try 
		{
			for (int i = 0; i < list.size(); i++)
			{
				ProfitLossData data = (ProfitLossData) list.get(i);
				if (data == null) {
					continue;
				}

				ContentValues values = toContentValues(data);
				// 存在该股票则更新
				if (isStockCodeExist(kind, data.getStockCode())) {
					// Updates every row with this code, so duplicate rows for one code all receive
					// the same values.
					sqliteDatabase.update(tableName, values, "stockcode = ?",
							new String[] { data.getStockCode().toString() });
				} 
				else 
				{	// 不存在该股票
					sqliteDatabase.insert(tableName, null, values);
				}
			}
			sqliteDatabase.setTransactionSuccessful();
		} 
		catch (Exception e) 
		{
			QLog.e("ProfitLossDatabase", "addProfitLossDataList exception: "+ e);
		} 
		finally 
		{
			try 
			{
				// Commits only if setTransactionSuccessful ran; otherwise every insert and update
				// made by this call is rolled back.
				sqliteDatabase.endTransaction();
			} 
			catch (Exception e) 
			{
				QLog.e("ProfitLossDatabase", "endTransaction exception: " + e);
			}
		}
	}

	/**
	 * Returns all stockcode values in row order. The list is empty when the table has no rows, and
	 * the method returns null only when the database is closed.
	 */
	public synchronized ArrayList getStockCodeList(int kind) {
		if (sqliteDatabase == null) {
			return null;
		}
		String tableName = getTableName(kind);
		String sql = "select stockcode from " + tableName;
		ArrayList array = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
					// moveToFirst reads row 0 and the loop reads the rest, which gives the same
					// result as looping on moveToNext from the start.
					cursor.moveToFirst();
					array.add(cursor.getString(0));
					while (cursor.moveToNext()) {
						array.add(cursor.getString(0));
					}
				}
			}
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "getStockCodeList exception: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	// 根据股票代码删除数据
	public synchronized boolean deleteProfitLossDataByStockCode(int kind,String stockCode) 
	{
		// Returns false when no row matched, the database is not open, or an exception during
		// delete is logged.
		boolean ret = true;
		if (sqliteDatabase == null) 
		{
			return false;
		}

		String tableName = getTableName(kind);
		// Deletes every row with this code, not just the first; count is the number of rows
		// removed.
		String whereClause = "stockcode=?";
		String[] whereArgs = { stockCode };

		sqliteDatabase.beginTransaction();
		try 
		{
			int count = sqliteDatabase.delete(tableName, whereClause, whereArgs);
			if (count == 0) 
			{
				ret = false;
			}
			sqliteDatabase.setTransactionSuccessful();
		} 
		catch (Exception e) 
		{
			QLog.e("ProfitLossDatabase", "deleteProfitLossDataByStockCode exception: "+ e);
			ret = false;
		} 
		finally 
		{
			try 
			{
				sqliteDatabase.endTransaction();	
			} 
			catch (Exception e) 
			{
				QLog.e("ProfitLossDatabase", "endTransaction exception: " + e);
			}
		}
		return ret;
	}

	/**
	 * Returns every row of the kind's table as ProfitLossData. The list is empty when there are no
	 * rows, and the method returns null only when the database is closed.
	 */
	public synchronized ArrayList queryProfitLossDataList(int kind) {
		if (sqliteDatabase == null) {
			return null;
		}

		String tableName = getTableName(kind);
		String sqlString = "select * from " + tableName;

		ArrayList arrayList = new ArrayList();
		queryProfitLossData(arrayList, sqlString);

		return arrayList;
	}

	/**
	 * Appends one ProfitLossData per row to list. A new cursor sits before the first row, so
	 * moveToNext alone visits every row. An exception partway through leaves the rows already
	 * added in list.
	 */
	private void queryProfitLossData(ArrayList list, String sql) {
		Cursor cursor = null;
		if (sqliteDatabase == null) {
			return;
		}

		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
					while (cursor.moveToNext()) {
						ProfitLossData data = new ProfitLossData();
						data.setStockCode(cursor.getString(cursor
								.getColumnIndex("stockcode")));
						data.setStockName(cursor.getString(cursor
								.getColumnIndex("name")));
						data.setMarketType(cursor.getInt(cursor
								.getColumnIndex("market_type")));
						Double latestPriceDouble = cursor.getDouble(cursor
								.getColumnIndex("latest_price"));
						//查询精度字段
						Integer latestPriceDotNum = cursor.getInt(cursor
								.getColumnIndex("latest_price_dotnum"));
						//强制使用精度拼接
						data.setLatestPrice(TNumber
								.stringToNumberWithDotNum(String.valueOf(latestPriceDouble),latestPriceDotNum));
						Double costDouble = Double.valueOf(cursor
								.getDouble(cursor.getColumnIndex("cost")));
						data.setCost(TNumber.stringToNumberWithDotNum(String.valueOf(costDouble),latestPriceDotNum));
						data.setNumbers(cursor.getInt(cursor
								.getColumnIndex("numbers")));
						Double holdCostDouble = Double.valueOf(cursor
								.getDouble(cursor.getColumnIndex("hold_cost")));
						data.setHoldCost(TNumber
								.stringToNumberWithDotNum(String.valueOf(holdCostDouble),latestPriceDotNum));
						data.setAllNumbers(cursor.getInt(cursor
								.getColumnIndex("all_numbers")));
						data.setCurrency(cursor.getString(cursor
								.getColumnIndex("currency")));

						Double chic = Double.valueOf(cursor.getDouble(cursor
								.getColumnIndex("chicangchengben")));
						data.setPositionCost(TNumber
								.stringToNumberWithDotNum(String.valueOf(chic),latestPriceDotNum));

						Double current = Double.valueOf(cursor.getDouble(cursor
								.getColumnIndex("current_wave")));
						data.setCurrentWaveValue(TNumber
								.stringToNumberWithDotNum(String.valueOf(current),latestPriceDotNum));

						// A NULL current_profitloss maps back to a null field, the reverse of
						// toContentValues.
						if (cursor.isNull(cursor.getColumnIndex("current_profitloss"))) {
							data.setCurrentProfitLoss(null);
						} else {
							Double total = cursor.getDouble(cursor
									.getColumnIndex("current_profitloss"));
							if (total == null) {
								data.setCurrentProfitLoss(null);
							} else {
								data.setCurrentProfitLoss(TNumber
										.stringToNumberWithDotNum(String.valueOf(total),latestPriceDotNum));
							}
						}

						double allProfix = cursor.getDouble(cursor
								.getColumnIndex("total_profitloss"));
						data.setTotalProfitLoss(TNumber
								.stringToNumberWithDotNum(String.valueOf(allProfix),latestPriceDotNum));

						double marketValue = cursor.getDouble(cursor
								.getColumnIndex("market_value"));
						data.setMarketValue(TNumber
								.stringToNumberWithDotNum(String.valueOf(marketValue),latestPriceDotNum));

						double everyProfix = cursor.getDouble(cursor
								.getColumnIndex("chicang_profitloss"));
						data.setChicangProfitLoss(TNumber
								.stringToNumberWithDotNum(String.valueOf(everyProfix),latestPriceDotNum));

						double eachCost = cursor
								.getDouble(cursor
										.getColumnIndex("chicang_profitloss_percent"));
						data.setEachCost(TNumber
								.stringToNumberWithDotNum(String.valueOf(eachCost),latestPriceDotNum));

						double eachProfit = cursor.getDouble(cursor
								.getColumnIndex("each_profitLoss"));
						data.setEachProfitLoss(TNumber
								.stringToNumberWithDotNum(String.valueOf(eachProfit),latestPriceDotNum));

						list.add(data);
					}
				}
			}
		} catch (Exception e) {
			QLog.d("ProfitLossDatabase", "queryProfitLossData exception: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * True when the kind's table has at least one row; addExchangeData uses it to keep exchange at
	 * a single row. The method does not take the lock itself and is only called from synchronized
	 * addExchangeData.
	 */
	private boolean hasRows(int kind) {
		Cursor cursor = null;
		boolean bRet = false;
		if (sqliteDatabase == null) {
			return bRet;
		}
		String tableName = getTableName(kind);
		String sql = "select _id from " + tableName;
		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				bRet = true;
			}
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "isStockCodeExist fail", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}

	/**
	 * Keeps one row of rates: when any row exists it updates every row, and otherwise it inserts
	 * one. A null rate is stored as 0.0. The transaction keeps the row check and the write
	 * together.
	 */
	public synchronized void addExchangeData(int kind, ExchangeData data,int type) {
		if (sqliteDatabase == null || data == null) {
			return;
		}

		String tableName = getTableName(kind);

		sqliteDatabase.beginTransaction();
		try {
			// 是否有行
			if (hasRows(kind)) {
				// 修改
				QLog.d("ProfitLossDatabase", "addProfitLossData exist modify");
				ContentValues values = new ContentValues();
				double hkToRmb = 0.0;
				double usToRmb = 0.0;
				if (data != null	&& data.getHkToRmb() != null) {
					hkToRmb = data.getHkToRmb().doubleValue;
				}
				if (data != null && data.getUsToRmb() != null) {
					usToRmb = data.getUsToRmb().doubleValue;
				}
				values.put("hkdrmb", hkToRmb);
				values.put("usdrmb", usToRmb);
				// A null whereClause updates all rows, which keeps the table at the single row
				// created by the first insert.
				sqliteDatabase.update(tableName, values, null, null);
			} else {
				QLog.d("ProfitLossDatabase", "addProfitLossData add new");
				ContentValues values = new ContentValues();
				double hkToRmb = 0.0;
				double usToRmb = 0.0;
				if (data != null && data.getHkToRmb() != null) {
					hkToRmb = data.getHkToRmb().doubleValue;
				}
				if (data != null && data.getUsToRmb() != null) {
					usToRmb = data.getUsToRmb().doubleValue;
				}
				values.put("hkdrmb", hkToRmb);
				values.put("usdrmb", usToRmb);
				sqliteDatabase.insert(tableName, null, values);
			}
			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "addExchangeData exception: " + e);
		} finally {
			try {
				sqliteDatabase.endTransaction();
			} catch (Exception e) {
				QLog.e("ProfitLossDatabase", "endTransaction exception: " + e);
			}
		}
	}

	/**
	 * Reads the rates from the first row only. It returns a new ExchangeData even for an empty
	 * table, with its rates left unset, and returns null only when the database is closed.
	 */
	public synchronized ExchangeData queryExchangeData(int kind) {
		if (sqliteDatabase == null) {
			return null;
		}
		String tableName = getTableName(kind);
		ExchangeData rmbAndHuobi = null;
		String sql = "select * from " + tableName;
		rmbAndHuobi = new ExchangeData();
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
					cursor.moveToFirst();
					double hk = cursor.getDouble(cursor
							.getColumnIndex("hkdrmb"));
					double us = cursor.getDouble(cursor
							.getColumnIndex("usdrmb"));
					rmbAndHuobi.setHkToRmb(TNumber
							.stringToNumber(String.valueOf(hk)));
					rmbAndHuobi.setUsToRmb(TNumber
							.stringToNumber(String.valueOf(us)));
				}
			}
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "queryExchangeData exception: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rmbAndHuobi;
	}

	/**
	 * Checks the same thing as isMarketTypeExist but selects only _id and does not take the lock;
	 * addHistoryStatistics calls it inside its transaction.
	 */
	private boolean hasRowForMarketType(int kind, int markType) {
		Cursor cursor = null;
		boolean bRet = false;
		if (sqliteDatabase == null) {
			return bRet;
		}
		String tableName = getTableName(kind);
		String sql = "select _id from " + tableName + " where market_type = "+ markType;
		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				bRet = true;
			}
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "isStockCodeExist fail", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}

	/**
	 * Upserts one statistics row keyed by market_type, storing null values as 0.0. For example,
	 * saving market type 2 twice leaves one row that holds the second call's values.
	 */
	public synchronized void addHistoryStatistics(int kind,HistorySummaryData data) 
	{
		
		if (sqliteDatabase == null || data == null) {
			return;
		}
		String tableName = getTableName(kind);

		sqliteDatabase.beginTransaction();
		try 
		{
			int markType = data.getMarketType();
			ContentValues values = new ContentValues();
			
			double current = 0.0;
			double marketV = 0.0;
			double total = 0.0;
			double hold = 0.0;
			double holdPercent = 0.0;
			
			if (data != null && data.getCurrentProfitLoss() != null) {
				current = data.getCurrentProfitLoss().doubleValue;
			}
			if (data != null && data.getMarketValue() != null) {
				marketV = data.getMarketValue().doubleValue;
			}
			if (data != null && data.getTotalProfitLoss() != null) {
				total = data.getTotalProfitLoss().doubleValue;
			}
			if (data != null && data.getChicangProfitLoss() != null) {
				hold = data.getChicangProfitLoss().doubleValue;
			}
			if (data != null && data.getChicangProfitLossP() != null) {
				holdPercent = data.getChicangProfitLossP().doubleValue;
			}
			
			values.put("market_type", markType);
			values.put("current", current);
			values.put("market_value", marketV);
			values.put("total", total);
			values.put("hold", hold);
			values.put("hold_percent", holdPercent);
			if(hasRowForMarketType(kind, markType))
			{
				//更新
				 QLog.d("ProfitLossDatabase", "addHistoryStatistics exist modify");
				 // The market type is bound as a string; SQLite converts it to a number before
				 // comparing it with the INTEGER column.
				 sqliteDatabase.update(tableName, values, "market_type = ?",new String[] {String.valueOf(markType)});
			}
			else 
			{
				QLog.d("ProfitLossDatabase", "addHistoryStatistics add new, market type:"+markType);
				//新添
				sqliteDatabase.insert(tableName, null, values);
			}
			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "addHistoryStatistics exception: " + e);
		} finally {
			try {
				sqliteDatabase.endTransaction();
			} catch (Exception e) {
				QLog.e("ProfitLossDatabase", "endTransaction exception: " + e);
			}
		}
	}
	
	// 查询所有统计信息
	public synchronized ArrayList queryAllHistoryStatistics(int kind) 
	{
		if (sqliteDatabase == null) {
			return null;
		}
		String tableName = getTableName(kind);
		String sql = "select * from " + tableName;
		// The list stays empty when the table has no rows; null comes back only when the database
		// is closed.
		ArrayList array = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
					// Each row becomes a HistorySummaryData built with plain stringToNumber,
					// without the stored-precision step used for data_list rows.
					while (cursor.moveToNext()) 
					{
						HistorySummaryData data = new HistorySummaryData();
						
						 int type = 0;
						 double val1 = 0.0;
						 double val2 = 0.0;
						 double val3 = 0.0;
						 double val4 = 0.0;
						 double val5 = 0.0;
						
						type = cursor.getInt(cursor.getColumnIndex("market_type"));
						val1 = cursor.getDouble(cursor.getColumnIndex("current"));
						val2 = cursor.getDouble(cursor.getColumnIndex("market_value"));
						val3 = cursor.getDouble(cursor.getColumnIndex("total"));
						val4 = cursor.getDouble(cursor.getColumnIndex("hold"));
						val5 = cursor.getDouble(cursor.getColumnIndex("hold_percent"));
		
						data.setMarketType(type);
						data.setCurrentProfitLoss(TNumber.stringToNumber(String.valueOf(val1)));
						data.setMarketValue(TNumber.stringToNumber(String.valueOf(val2)));
						data.setTotalProfitLoss(TNumber.stringToNumber(String.valueOf(val3)));
						data.setChicangProfitLoss(TNumber.stringToNumber(String.valueOf(val4)));
						data.setChicangProfitLossP(TNumber.stringToNumber(String.valueOf(val5)));
						array.add(data);
					}
				}
			}
		} catch (Exception e) {
			QLog.d("ProfitLossDatabase", "queryAllHistoryStatistics exception: "+ e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}
	
	// 选择类型（市场）查询历史统计数据
	public synchronized HistorySummaryData querySelectedHistoryStatistics(int kind, int markT) 
	{
		// Returns the first row whose market_type equals markT, or null when no row matches, the
		// database is closed or the read throws.
		if (sqliteDatabase == null) {
			return null;
		}
		
		String tableName = getTableName(kind);
		String sql = "select * from "+ tableName + " where market_type = " + markT;

		HistorySummaryData data = null;
		Cursor cursor = null;
		try
		{
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null) 
			{
				if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) 
				{
					cursor.moveToFirst();

					int type = 0;
					double val1 = 0.0;
					double val2 = 0.0;
					double val3 = 0.0;
					double val4 = 0.0;
					double val5 = 0.0;
				
					type = cursor.getInt(cursor.getColumnIndex("market_type"));
					val1 = cursor.getDouble(cursor.getColumnIndex("current"));
					val2 = cursor.getDouble(cursor.getColumnIndex("market_value"));
					val3 = cursor.getDouble(cursor.getColumnIndex("total"));
					val4 = cursor.getDouble(cursor.getColumnIndex("hold"));
					val5 = cursor.getDouble(cursor.getColumnIndex("hold_percent"));
					
					data = new HistorySummaryData();
					data.setMarketType(type);
					data.setCurrentProfitLoss(TNumber.stringToNumber(String.valueOf(val1)));
					data.setMarketValue(TNumber.stringToNumber(String.valueOf(val2)));
					data.setTotalProfitLoss(TNumber.stringToNumber(String.valueOf(val3)));
					data.setChicangProfitLoss(TNumber.stringToNumber(String.valueOf(val4)));
					data.setChicangProfitLossP(TNumber.stringToNumber(String.valueOf(val5)));
				
				} 
				else 
				{
					data = null;
				}
			}
		} 
		catch (Exception e)
		{
			QLog.d("ProfitLossDatabase", "querySelectedHistoryStatistics exception: "+ e);
		} 
		finally 
		{
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		return data;
	}

	// 根据数据类型取表名，其他类型均为 data_list
	private String getTableName(int kind) {
		// Any kind not listed below maps to data_list; for example, kind 131072 selects exchange
		// and kind 0 selects data_list.
		String tableName = "data_list";
		if (kind == 196608) {
			tableName = "history_all";
		} else if (kind == 262144) {
			tableName = "history_hk";
		} else if (kind == 327680) {
			tableName = "history_cn";
		} else if (kind == 393216) {
			tableName = "history_us";
		} else if (kind == 131072) {
			tableName = "exchange";
		} else if (kind == 458752) {
			tableName = "history_statistics";
		}
		return tableName;
	}

	/**
	 * Always inserts a new date/sum row; a date that is already present gets a second row instead
	 * of replacing the first.
	 */
	public synchronized void addHistoryData(int kind, HistoryData data,int dot) {
		if (sqliteDatabase == null || data == null) {
			return;
		}

		String tableName = getTableName(kind);

		sqliteDatabase.beginTransaction();
		try {

			ContentValues values = new ContentValues();
			values.put("date", data.getDate());
			values.put("sum", data.getSum().doubleValue);

			// 插入
			QLog.d("ProfitLossDatabase", "addHistoryData add new");
			sqliteDatabase.insert(tableName, null, values);

			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "addHistoryData exception: " + e);
		} finally {
			try {
				sqliteDatabase.endTransaction();
			} catch (Exception e) {
				QLog.e("ProfitLossDatabase", "endTransaction exception: " + e);
			}
		}
	}

	/**
	 * Rows are sorted by the date text, compared character by character, so the order is
	 * chronological only when every date is written in the same fixed-width, largest-unit-first
	 * form.
	 */
	public synchronized ArrayList queryHistoryData(int kind) {
		if (sqliteDatabase == null) {
			return null;
		}
		String tableName = getTableName(kind);
		String sql = "select * from " + tableName	+ " ORDER BY date ASC";
		ArrayList array = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = sqliteDatabase.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
					while (cursor.moveToNext()) {
						HistoryData data = new HistoryData();
						String date = cursor.getString(cursor
								.getColumnIndex("date"));
						double sum = cursor.getDouble(cursor
								.getColumnIndex("sum"));
						data.setDate(date);
						data.setSum(TNumber.stringToNumber(String.valueOf(sum)));
						array.add(data);
					}
				}
			}
		} catch (Exception e) {
			QLog.d("ProfitLossDatabase", "queryHistoryData exception: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	/**
	 * Deletes every row of the kind's table in one transaction; the table and its AUTOINCREMENT
	 * counter remain.
	 */
	public synchronized void clearTableData(int kind) {
		if (sqliteDatabase == null) {
			return;
		}
		sqliteDatabase.beginTransaction();
		try {
			String tableName = getTableName(kind);
			sqliteDatabase.delete(tableName, null, null);
			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			QLog.e("ProfitLossDatabase", "clearTableData exception: " + e);
		} finally {
			try {
				sqliteDatabase.endTransaction();
			} catch (Exception e) {
				QLog.e("ProfitLossDatabase", "endTransaction exception: " + e);
			}
		}
	}

}
