package com.tencent.portfolio.tradex.hs.data;

/**
 * 获得新股数据
 *
 */

public class NewStockNumberData {
	/**
	 * All fields, dates included, are raw strings with no parsing applied.
	 */
	public String mNumber;//新股可申购数量
	public String mDatePeiHao;//摇号日期
	public String mSymbol;//证券代码
	public String mDateShangShi;//上市日期
	public String mName;//证券名称
	public String mDateJieDong;//资金解冻日期
	public String mDateStartPeiHao;//起始配号
}
