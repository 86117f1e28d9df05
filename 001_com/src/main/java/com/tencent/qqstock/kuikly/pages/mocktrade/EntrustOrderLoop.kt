/*
 * Loop item builder that adds one EntrustOrderItem per order; index and count don't affect the
 * row, which depends only on home and the order object.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

/**
 * Creates one row per entrust order.
 */
internal class EntrustOrderLoop(private val home: MockTradeHome): Function4<LoopDirectivesView<JSONObject>, JSONObject, Int, Int, Unit> {
    override fun invoke(loop: LoopDirectivesView<JSONObject>, order: JSONObject, index: Int, count: Int) {
        loop.View(EntrustOrderItem(home, order))
    }

}
