/*
 * Adds an immutable tag string to the base stock record.
 */
package com.tencent.qqstock.kuikly.pages.search.datamodals

class SearchHotStock(
    stockName: String,
    stockCode: String,
    stockType: String,
    val tag: String,
) : SearchBaseStock(stockName, stockCode, stockType)
