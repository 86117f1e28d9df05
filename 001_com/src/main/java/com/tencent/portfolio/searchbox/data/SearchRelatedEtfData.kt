/*
 * Pairs a list of ETF search results with one related stock; both start null.
 */
package com.tencent.portfolio.searchbox.data

import java.util.ArrayList

class SearchRelatedEtfData {
    var etfList : ArrayList<SearchResultStockData>? = null
    var relatedStock : SearchResultStockData? = null
}
