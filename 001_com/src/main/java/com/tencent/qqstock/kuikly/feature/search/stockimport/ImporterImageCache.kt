/*
 * Holds base64 image strings in one shared in-memory map keyed by integer id; callers store an
 * entry and later take it back out.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import kotlin.LazyThreadSafetyMode

/**
 * 按 id 缓存图片的 base64 数据
 */
internal class ImporterImageCache {

    private val imageBase64Map = hashMapOf<Int, String>()

    companion object {
        private var CALL_ID = 0
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImporterImageCache()
        }
    }

    fun store(id: Int, base64: String) {
        // Storing an existing id replaces its earlier string.
        imageBase64Map[id] = base64
    }

    /**
     * Returns the removed string, or null when no entry exists for the id.
     */
    fun remove(id: Int) = imageBase64Map.remove(id)

}
