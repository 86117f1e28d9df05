/*
 * Acts as the loop body for the position list. For each JSON item the loop supplies, it adds a
 * PositionItem built from that item, ignoring index and count.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

// 持仓信息（循环）
class PositionItemLoop(
    private val ctx: MockTradeHome
) : Function4<LoopDirectivesView<JSONObject>, JSONObject, Int, Int, Unit> {
    override operator fun invoke(view: LoopDirectivesView<JSONObject>, position: JSONObject, index: Int, count: Int) {
        view.View(PositionItem(ctx, position))
    }
}
