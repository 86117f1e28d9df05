/*
 * Holds values in one process-wide cache, grouped by stock code. An LruCache holds at most 16
 * stock codes, each with a HashMap from key to value, and every operation holds the same lock.
 * Adding a 17th stock evicts the whole map of the least recently used stock.
 */
package com.tencent.portfolio.stockdetails.historybigevent.data

import android.annotation.SuppressLint
import androidx.collection.LruCache

@SuppressLint("UseSparseArrays")
object HistoryBigEventCache {
    private val mLock = Any()
    private val mCacheData = LruCache<String, HashMap<String, Any>>(MAX_CACHE_STOCK_COUNT)

    /**
     * Being const, this is inlined, so it is already 16 when mCacheData above is built, even
     * though it is declared later.
     */
    private const val MAX_CACHE_STOCK_COUNT = 16

    fun <T> putObject(stockCode: String, key: String, value: T?) {
        synchronized(mLock) {
            if (null != mCacheData[stockCode]) {
                // A null value removes the key instead of storing it.
                if (null == value) {
                    mCacheData[stockCode]?.remove(key)
                } else {
                    mCacheData[stockCode]?.put(key, value)
                }
            } else {
                // For a new stock the map is stored even when value is null. An empty map still
                // takes one of the 16 slots.
                val pageTypeObj = HashMap<String, Any>()
                if (null != value) {
                    pageTypeObj[key] = value
                }
                mCacheData.put(stockCode, pageTypeObj)
            }
        }
    }

    fun <T> getObject(stockCode: String, key: String): T? {
        synchronized(mLock) {
            mCacheData[stockCode]?.let {
                // The cast to T is unchecked because of type erasure, so a value of the wrong type
                // fails at the caller, not here.
                return it[key] as? T
            }
        }
        return null
    }

    fun remove(stockCode: String, key: String) {
        synchronized(mLock) {
            mCacheData[stockCode]?.remove(key)
        }
    }

    /**
     * 是否包含该缓存
     * @param key String
     */
    fun contains(stockCode: String, key: String): Boolean {
        synchronized(mLock) {
            // A stock code that is not cached gives false.
            return mCacheData[stockCode]?.containsKey(key) ?: false
        }
    }

    fun clear() {
        synchronized(mLock) {
            mCacheData.evictAll()
        }
    }
}
