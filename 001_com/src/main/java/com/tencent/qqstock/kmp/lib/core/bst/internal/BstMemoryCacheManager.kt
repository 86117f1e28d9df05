/*
 * Keeps per-account, per-stock BstMarkDto entries in an in-memory map under the underscore-joined
 * key from buildCacheKey. An entry's firstRequestTime is stamped when history data is first
 * stored, and reads treat entries older than the TTL, or never stamped, as misses. Adding a new
 * key first evicts a batch of the oldest entries once the map reaches its cap, then reports the
 * eviction through the optional callback. Expired entries stay in the map until evictExpiredCache
 * or a clear call removes them.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import com.tencent.qqstock.kmp.lib.core.bst.api.BstBasicDataDto
import com.tencent.qqstock.kmp.lib.core.bst.api.BstMarkDto
import kotlinx.datetime.Clock

/**
 * BST 内存缓存管理器（Kotlin Multiplatform）
 *
 * 基于内存存储实现数据缓存，不依赖 Android SharedPreferences 等平台 API。
 *
 * 缓存键格式：{openId}_{brokerCode}_{accountMode}_{stockCode}_{market}
 */
internal class BstMemoryCacheManager {

    companion object {
        private const val DEFAULT_MAX_CACHE_SIZE = 200
    }

    // 历史BST缓存结构（使用缓存键Map，支持多账号）
    private val cache = mutableMapOf<String, BstMarkDto>()

    // 配置：历史BST缓存TTL（8 小时）
    private val historyCacheTtl: Long = 28800000L

    // 配置：最大缓存容量
    private var maxCacheSize: Int = DEFAULT_MAX_CACHE_SIZE

    // 缓存淘汰回调
    private var onCacheEvicted: ((evictedCount: Int, stats: CacheStats) -> Unit)? = null

    /**
     * 设置缓存淘汰回调
     */
    fun setOnCacheEvictedCallback(callback: (evictedCount: Int, stats: CacheStats) -> Unit) {
        onCacheEvicted = callback
    }

    /**
     * 设置最大缓存容量
     */
    fun setMaxCacheSize(size: Int) {
        this.maxCacheSize = size
    }

    fun getCacheCount(): Int {
        return cache.size
    }

    /**
     * Sums the sizes of the four BST lists across all entries, so totalDataCount counts data items
     * rather than entries.
     */
    fun getCacheStats(): CacheStats {
        var totalBstCount = 0
        cache.values.forEach { dto ->
            totalBstCount += dto.historyBst.size +
                dto.todayBst.size +
                dto.historyBstSpec.size +
                dto.todayBstSpec.size
        }
        return CacheStats(
            cacheCount = cache.size,
            maxCacheSize = maxCacheSize,
            totalDataCount = totalBstCount
        )
    }

    fun buildCacheKey(openId: String, brokerCode: String, accountMode: String, stockCode: String, market: String): String {
        return "${openId}_${brokerCode}_${accountMode}_${stockCode}_${market}"
    }

    /**
     * Eviction runs only when the key is new, so looking up an existing key never shrinks the map.
     */
    fun getOrCreateCache(cacheKey: String): BstMarkDto {
        val existing = cache[cacheKey]
        if (existing != null) return existing
        evictIfNeeded()
        val newDto = BstMarkDto()
        cache[cacheKey] = newDto
        return newDto
    }

    fun getCache(cacheKey: String): BstMarkDto? {
        return cache[cacheKey]
    }

    /**
     * A firstRequestTime of zero means history was never stored. An age exactly equal to the TTL
     * still counts as valid.
     */
    fun isCacheValid(cacheKey: String, currentTime: Long): Boolean {
        val entry = cache[cacheKey] ?: return false
        if (entry.firstRequestTime == 0L) return false
        val age = currentTime - entry.firstRequestTime
        return age <= historyCacheTtl
    }

    fun getHistoryBstCache(cacheKey: String, currentTime: Long): List<BstBasicDataDto>? {
        if (!isCacheValid(cacheKey, currentTime)) return null
        // An empty list is reported as null, so callers treat it as a miss just like an expired
        // entry.
        return cache[cacheKey]?.historyBst?.takeIf { it.isNotEmpty() }
    }

    fun updateHistoryBstCache(cacheKey: String, historyBst: List<BstBasicDataDto>) {
        val entry = getOrCreateCache(cacheKey)
        entry.historyBst = historyBst
        // The timestamp is set once per entry, so later updates do not extend its lifetime; the
        // TTL runs from the first store.
        if (entry.firstRequestTime == 0L) {
            entry.firstRequestTime = Clock.System.now().toEpochMilliseconds()
        }
    }

    /**
     * This may create an entry without setting firstRequestTime, so isCacheValid rejects that
     * entry until history is stored.
     */
    fun updateBstExist(cacheKey: String, bstExist: Boolean) {
        val entry = getOrCreateCache(cacheKey)
        entry.bstExist = bstExist
    }

    fun getBstExist(cacheKey: String): Boolean? {
        return cache[cacheKey]?.bstExist
    }

    fun clearCache(cacheKey: String) {
        cache.remove(cacheKey)
    }

    fun clearAllCache() {
        cache.clear()
    }

    private fun evictIfNeeded() {
        if (cache.size < maxCacheSize) return

        // 按 firstRequestTime 排序，淘汰最旧的条目
        val sortedEntries = cache.entries.sortedBy { it.value.firstRequestTime }
        // With the default cap of 200 and 200 entries, 200 - 200 + 40 evicts 40. With a cap of 3,
        // 3 / 5 is 0, so coerceAtLeast raises the batch to 1.
        val evictCount = cache.size - maxCacheSize + (maxCacheSize / 5).coerceAtLeast(1) // 批量淘汰 20%

        sortedEntries.take(evictCount).forEach { cache.remove(it.key) }

        // 触发淘汰回调
        onCacheEvicted?.invoke(evictCount, getCacheStats())
    }

    /**
     * Entries with zero firstRequestTime are never removed here. The strict comparison matches
     * isCacheValid, so an age exactly equal to the TTL is kept.
     */
    fun evictExpiredCache(currentTime: Long): Int {
        val expiredKeys = cache
            .filter { (_, entry) ->
                entry.firstRequestTime > 0 && (currentTime - entry.firstRequestTime) > historyCacheTtl
            }.map { it.key }
        expiredKeys.forEach { cache.remove(it) }
        return expiredKeys.size
    }
}
