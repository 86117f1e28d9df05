/*
 * Holds one filter as a field name with from and to bounds.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

public class FilterBean{
	public String Field;
	public String from;
	public String to;
}
