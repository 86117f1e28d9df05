/*
 * Open holder with a fixed symbol and a name that can be reassigned or null.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class StockData(
    val symbol: String,
    var name: String?
)
