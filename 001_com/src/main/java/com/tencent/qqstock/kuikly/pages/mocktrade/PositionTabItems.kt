/*
 * Hands out home's ObservableList of JSON position records, so a reactive binding can follow
 * entries being added or removed.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class PositionTabItems(
    private val home: MockTradeHome,
) : () -> ObservableList<JSONObject> {
    override fun invoke(): ObservableList<JSONObject> {
        return home.positionList
    }
}
