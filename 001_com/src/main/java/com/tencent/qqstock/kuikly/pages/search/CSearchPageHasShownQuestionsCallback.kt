package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Completion handler for storing whether the questions were shown. It receives the write result
 * and does nothing with it.
 */
internal object CSearchPageHasShownQuestionsCallback : (JSONObject?) -> Unit {
    override fun invoke(p1: JSONObject?) {
        // The result of the cache write is ignored
    }
}
