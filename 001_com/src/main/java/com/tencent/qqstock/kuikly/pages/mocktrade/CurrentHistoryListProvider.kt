/*
 * Adapts the page to a no-argument function that returns home.currentHistoryList; each invoke
 * reads the property anew rather than keeping its own reference.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class CurrentHistoryListProvider(
    private val home: MockTradeHome,
) : Function0<ObservableList<JSONObject>> {
    override fun invoke(): ObservableList<JSONObject> {
        return home.currentHistoryList
    }
}
