/*
 * Keeps a process-wide, in-memory map from an ETF code to the name and code of the index it
 * tracks. Reads return null for ETF codes that were never saved.
 */
package com.tencent.portfolio.stockdetails.hs.etf.cache

import java.util.concurrent.ConcurrentHashMap

object TrackingIndexCacheMgr {
    private val trackingIndexMap = ConcurrentHashMap<String, TrackedIndexBean>()

    data class TrackedIndexBean(val name: String, val code: String)

    @Synchronized
    @JvmStatic
    fun indexCode(etfCode: String): String? {
        return trackingIndexMap[etfCode]?.code
    }

    @Synchronized
    @JvmStatic
    fun indexName(etfCode: String): String? {
        return trackingIndexMap[etfCode]?.name
    }

    @Synchronized
    @JvmStatic
    fun saveIndex(etfCode: String, indexCode: String, indexName: String) {
        // A later save for the same ETF code replaces the earlier entry.
        trackingIndexMap[etfCode] = TrackedIndexBean(name = indexName, code = indexCode)
    }
}
