package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

/**
 * The base of the holder rows (StockDetailStockHolderItem, StockDetailHolderFenBuItem), written
 * from them: the holder's name and shares held (cgs), which they read from the answer.
 */
open class StockDetailStockHolderBaseItem {
    var name: String? = null
    var cgs: String? = null
}
