/*
 * Describes the stock a warrant list belongs to: state, name, code and quote numbers mapped from
 * JSON keys.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

public class StockInfoBean {
	@SerializedName("state")
	public String stockStatus;
	public String name;
	public String code;              ///< 正股代码.
	@SerializedName("price")
	public TNumber mStockPrice = new TNumber(false);        ///< 正股当前价格.
	@SerializedName("price_ratio")
	public TNumber mStockWavePercent = new TNumber(false);/**< 正股价格涨跌幅. */
	@SerializedName("price_change")
	public TNumber mStockWaveValue = new TNumber(false);     ///< 正股涨跌.
}
