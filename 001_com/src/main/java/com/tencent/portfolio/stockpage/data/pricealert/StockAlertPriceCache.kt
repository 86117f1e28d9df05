/*
 * Keeps one process-wide map from stock code to alert prices, shared by all callers through
 * getInstance.
 */
package com.tencent.portfolio.stockpage.data.pricealert

import java.util.concurrent.ConcurrentHashMap

class StockAlertPriceCache private constructor() {
    private val mCacheData = ConcurrentHashMap<String, StockAlertPriceBean>()

    /**
     * An existing bean is updated in place, so holders of an earlier load see the new prices;
     * otherwise a new bean is inserted.
     */
    fun store(stockCode: String, highPirce: Float, lowPrice: Float) {
        load(stockCode)?.run {
            mHighPrice = highPirce
            mLowPrice = lowPrice
        } ?: run {
            mCacheData[stockCode] = StockAlertPriceBean(highPirce, lowPrice)
        }
    }

    fun load(stockCode: String): StockAlertPriceBean? {
        return mCacheData[stockCode]
    }

    companion object {
        private val INSTANCE = StockAlertPriceCache()
        fun getInstance(): StockAlertPriceCache {
            return INSTANCE
        }
    }
}
