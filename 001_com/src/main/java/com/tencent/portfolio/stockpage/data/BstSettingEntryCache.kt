/*
 * Records, per brokerId and stockCode, whether a stock has a bst entry, using a two-level map.
 */
package com.tencent.portfolio.stockpage.data

import java.util.concurrent.ConcurrentHashMap

object BstSettingEntryCache {
    private val mCacheData: ConcurrentHashMap<String, ConcurrentHashMap<String, Boolean>> =
        ConcurrentHashMap()

    @JvmStatic
    @Synchronized
    fun clear() {
        mCacheData.clear()
    }

    @JvmStatic
    @Synchronized
    fun cache(brokerId: String, stockCode: String, hasBst: Boolean) {
        var hasBstDic = mCacheData[brokerId]
        if (hasBstDic == null) {
            hasBstDic = ConcurrentHashMap()
            mCacheData.put(brokerId, hasBstDic)
        }
        hasBstDic.put(stockCode, hasBst)
    }

    @JvmStatic
    @Synchronized
    fun hasBst(brokerId: String, stockCode: String): Boolean {
        val hasBstDic = mCacheData[brokerId]
        return hasBstDic?.get(stockCode) ?: false
    }
}
