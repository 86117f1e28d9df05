/*
 * One search match: code, name, en_name, market and stock_type strings.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

public class SearchStockBean {
	public String code;
	public String name;
	public String en_name;
	public String market;
	public String stock_type;
}
