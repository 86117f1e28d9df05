/*
 * Adds a read-only tag to SearchBaseStock, fixed at construction time.
 */
package com.tencent.qqstock.kuikly.feature.search.model

class SearchHotStock(stockName: String, stockCode: String, stockType: String, tag: String) :
    SearchBaseStock(stockName, stockCode, stockType) {
    val tag: String = tag
}
