/*
 * Wraps another StockLogic and caches its stock-type string per stock code in a synchronized map,
 * so repeat lookups skip the delegate until clearCache empties the map.
 */
package com.tencent.qqstock.kmp.lib.core.stockbase.internal

import com.tencent.qqstock.kmp.lib.core.platform.SynchronizedMap
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockLogic

internal class CachedStockLogic(private val delegate: StockLogic) : StockLogic {

    private val cache = SynchronizedMap<String, String>()

    override fun getStockTypeStr(stockCode: String): String {
        // Empty codes return an empty string and are never passed to the delegate or cached.
        if (stockCode.isEmpty()) return ""
        cache[stockCode]?.let { return it }

        val result = delegate.getStockTypeStr(stockCode)
        cache[stockCode] = result
        return result
    }

    fun clearCache() {
        cache.clear()
    }
}
