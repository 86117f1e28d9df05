/*
 * Holds base64 image strings in an in-memory map keyed by integer id.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

class ImporterImageCache {

    private val imageBase64Map : HashMap<Int, String> = HashMap()

    /**
     * Storing under an existing id replaces the earlier string.
     */
    fun store(id: Int, base64: String) {
        imageBase64Map[id] = base64
    }

    /**
     * Returns and drops the entry in one step, so a second call gives null.
     */
    fun remove(id: Int): String? {
        return imageBase64Map.remove(id)
    }

    companion object {
        private val INSTANCE: ImporterImageCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImporterImageCache()
        }

        private var CALL_ID = 0

    }

}
