/*
 * Immutable base record holding a search result's name, code and type strings.
 */
package com.tencent.qqstock.kuikly.pages.search.datamodals

open class SearchBaseStock constructor(
    val stockName: String,
    val stockCode: String,
    val stockType: String,
)
