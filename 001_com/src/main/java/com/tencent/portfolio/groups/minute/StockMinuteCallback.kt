/*
 * Single-method callback signalling that minute data is ready.
 */
package com.tencent.portfolio.groups.minute

interface StockMinuteCallback {
    fun onMinuteDataReady()
}
