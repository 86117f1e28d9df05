/*
 * Loop body that turns each JSON element of the position list into one PositionItem. The entry's
 * content depends only on the element and ctx, not on its index or on the list size.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

internal class PositionLoopItem(private val ctx: MockTradeHome) : (LoopDirectivesView<JSONObject>, JSONObject, Int, Int) -> Unit {
    override fun invoke(loop: LoopDirectivesView<JSONObject>, position: JSONObject, idx: Int, count: Int) {
        loop.View(PositionItem(ctx, position))
    }
}
