/*
 * Opens the SQLite file for one name/code pair of ProfitLossDatabase and defines its schema.
 * onCreate builds the holdings table data_list, the exchange-rate table, four date/sum history
 * tables and the per-market history_statistics table. onUpgrade hands the version 1 to 2 column
 * addition back to the owning ProfitLossDatabase.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.foundation.utility.QLog;

class ProfitLossDatabase$DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Back-reference used only by onUpgrade to run the owner's column-adding SQL.
	 */
	final ProfitLossDatabase profitLossDatabase;
	
	public ProfitLossDatabase$DatabaseHelper(ProfitLossDatabase profitLossdatabase ,Context context,
			String name, String code)
	{
		// The file name joins name, code and the owner's databaseName with underscores, so name
		// "user" and code "hk" give "user_hk_profitloss2.db" and each pair gets its own file. The
		// owner's field initializers have already run when its constructor builds this helper, so
		// databaseName and databaseVersion are set here.
		super(context, name + "_" + code + "_" + profitLossdatabase.databaseName, null,
				profitLossdatabase.databaseVersion);
		profitLossDatabase = profitLossdatabase;
	}

	/**
	 * Runs only when the file does not exist yet. data_list already has latest_price_dotnum, so a
	 * fresh file at version 2 never needs the upgrade step.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 标准盈亏情况
		db.execSQL(
				"create table data_list(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "stockcode " + "TEXT" + "," + "name " + "TEXT"
						+ "," + "market_type " + "INTEGER" + "," + "cost "
						+ "DOUBLE" + "," + "numbers " + "INTEGER" + ","
						+ "hold_cost " + "DOUBLE" + "," + "all_numbers "
						+ "INTEGER" + "," + "currency " + "TEXT" + ","
						+ "chicangchengben " + "DOUBLE" + "," + "current_wave "
						+ "DOUBLE" + "," + "latest_price " + "DOUBLE" + ","
						+ "latest_price_dotnum " + "INTEGER" + ","
						+ "current_profitloss " + "DOUBLE NULL" + ","
						+ "total_profitloss " + "DOUBLE" + "," + "market_value "
						+ "DOUBLE" + "," + "chicang_profitloss " + "DOUBLE"
						+ "," + "chicang_profitloss_percent " + "DOUBLE" + ","
						+ "each_profitLoss " + "DOUBLE" + ")");

		// 美元港币兑人民币
		db.execSQL("create table exchange(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "hkdrmb " + "DOUBLE" + "," + "usdrmb " + "DOUBLE" + ")");

		// 全部历史统计表
		db.execSQL("create table history_all(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "date " + "TEXT" + "," + "sum " + "DOUBLE" + ")");
		// 港股历史统计表
		db.execSQL("create table history_hk(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "date " + "TEXT" + "," + "sum " + "DOUBLE" + ")");
		// A股历史统计表
		db.execSQL("create table history_cn(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "date " + "TEXT" + "," + "sum " + "DOUBLE" + ")");
		// 美股历史统计表
		db.execSQL("create table history_us(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "date " + "TEXT" + "," + "sum " + "DOUBLE" + ")");
		db.execSQL("create table history_statistics(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "market_type " + "INTEGER" + "," 
						+ "current " + "DOUBLE"+ "," + "market_value "+ "DOUBLE" + "," 
						+ "total " + "DOUBLE"+ "," + "hold_percent "+ "DOUBLE" + "," 
						+ "hold " + "DOUBLE" + ")");
	}

	/**
	 * Acts only on the exact step from version 1 to 2, where existing data_list rows get
	 * latest_price_dotnum = 2 from the ALTER default; any other version pair is only logged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		QLog.d("ProfitLossDB onUpgrade " + oldVersion + " To " + newVersion);
		// 添加表中一个精度字段，用于存储对应行情的精度信息
		if (oldVersion == 1 && newVersion == 2)
		{
			profitLossDatabase.addLatestPriceDotnumColumn(db);
		}
	}
}
