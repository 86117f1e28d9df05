/*
 * Pairs a stock's info with the list of warrant rows for it.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

import java.util.List;

public class HKWarrantsBean {
	public StockInfoBean stock_info;
	public List<HKWarrantItem> list;
}
