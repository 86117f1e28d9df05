/*
 * Supplies the position list by returning ctx.positionList itself, not a copy, so the caller works
 * on that same ObservableList.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class PositionListSource(private val ctx: MockTradeHome) : () -> ObservableList<JSONObject> {

    override fun invoke(): ObservableList<JSONObject> {
        return ctx.positionList
    }
}
