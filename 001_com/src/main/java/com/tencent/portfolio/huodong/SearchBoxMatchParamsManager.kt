/*
 * Holds a process-wide map from stock code to key/value parameters. updateMatchParams replaces the
 * whole map, and addMatchParamForStock copies one stock's entries into a caller's map.
 */
package com.tencent.portfolio.huodong

import com.tencent.portfolio.common.data.BaseStockData

/**
 * 搜索框命中参数管理器
 */
object SearchBoxMatchParamsManager {

    private val matchParams = mutableMapOf<String, Map<String, String>>() // K:StockCode V:命中参数

    fun updateMatchParams(newMatchParams: Map<String, Map<String, String>>?) {
        // Clearing first means a null argument empties the map instead of keeping the old entries.
        matchParams.clear()
        if (newMatchParams != null) {
            matchParams.putAll(newMatchParams)
        }
    }

    fun clearAll() {
        matchParams.clear()
    }

    fun getMatchParam(stockCode: String): Map<String, String>? {
        return if (matchParams.containsKey(stockCode)) matchParams[stockCode] else null
    }

    // 把该股票的命中参数合并到kvMaps中
    fun addMatchParamForStock(stockData: BaseStockData?, kvMaps: MutableMap<String, String>) {
        stockData ?: return
        getMatchParam(stockData.stockCodeStr)
            ?.apply { kvMaps.putAll(this) }
    }
}
