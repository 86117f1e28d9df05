/*
 * Wraps the list of stocks a search matched, in match_list.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

import java.util.ArrayList;

public class SearchResultBean {
	public ArrayList<SearchStockBean> match_list;
}
