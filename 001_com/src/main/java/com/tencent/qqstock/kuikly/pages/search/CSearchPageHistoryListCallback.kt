package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Completion handler for the history list cache write. A null or failed result has no effect.
 */
internal object CSearchPageHistoryListCallback : (JSONObject?) -> Unit {
    override fun invoke(p1: JSONObject?) {
        // The result of the cache write is ignored
    }
}
