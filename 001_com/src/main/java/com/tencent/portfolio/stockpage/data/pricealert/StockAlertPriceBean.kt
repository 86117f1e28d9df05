/*
 * Holds an alert's high and low prices; each counts as set only when its magnitude reaches eps.
 */
package com.tencent.portfolio.stockpage.data.pricealert

class StockAlertPriceBean(var mHighPrice: Float, var mLowPrice: Float) {
    private val eps = 0.000001f
    fun highPriceValid(): Boolean {
        return Math.abs(mHighPrice) >= eps
    }

    fun lowPriceValid(): Boolean {
        return Math.abs(mLowPrice) >= eps
    }
}
