/*
 * Search stock adding two fields that default to an empty string and true when omitted.
 */
package com.tencent.qqstock.kuikly.pages.search.datamodals

class SearchRelatedFund(stockName: String,
                        stockCode: String,
                        stockType: String,
                        val cgbl: String = "",
                        val kjy: Boolean = true
) : SearchStock(stockName, stockCode, stockType)
