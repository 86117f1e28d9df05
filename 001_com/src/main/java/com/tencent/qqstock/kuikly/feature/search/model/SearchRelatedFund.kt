/*
 * Extends SearchStock with read-only cgbl and kjy, which default to empty and true.
 */
package com.tencent.qqstock.kuikly.feature.search.model

class SearchRelatedFund(stockName: String, stockCode: String, stockType: String, cgbl: String = "", kjy: Boolean = true) :
    SearchStock(stockName, stockCode, stockType) {
    val cgbl: String = cgbl
    val kjy: Boolean = kjy
}
