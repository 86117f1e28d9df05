package com.tencent.qqstock.kmp.lib.core.bst.internal

/**
 * BST 缓存统计
 */
data class CacheStats(
    val cacheCount: Int,
    val maxCacheSize: Int,
    val totalDataCount: Int
)
