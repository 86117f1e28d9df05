/*
 * Supplies the history month list by reading home.historyMonthList on each call, so readers see
 * that observable list as it currently stands.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class HistoryMonthListProvider(
    private val home: MockTradeHome,
) : (() -> ObservableList<JSONObject>) {
    override fun invoke(): ObservableList<JSONObject> {
        return home.historyMonthList
    }
}
