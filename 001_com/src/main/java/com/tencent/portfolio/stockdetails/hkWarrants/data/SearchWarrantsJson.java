/*
 * Top-level search response whose data holds the matched stock list.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

public class SearchWarrantsJson{
	public SearchResultBean data;
}
