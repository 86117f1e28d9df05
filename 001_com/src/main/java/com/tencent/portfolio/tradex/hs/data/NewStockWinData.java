package com.tencent.portfolio.tradex.hs.data;

/**
 * 新股中签数据
 *
 */
public class NewStockWinData {
	/**
	 * The quantity and dates arrive as strings; parse them before comparing.
	 */
	public String mNumber;//中签读书
	public String mSymbol;//证券代码
	public String mName;//证券名称
	public String mDateJieDong;//资金解冻日期
	public String mDateZhongQian;//中签日期
	public String mPrice;//中签金额
	public String mDateShangShi;//上市日期

}
