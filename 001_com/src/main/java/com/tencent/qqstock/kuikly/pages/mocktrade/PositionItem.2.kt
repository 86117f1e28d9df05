/*
 * Builds one entry in the position list. It applies the shared default item attr, then adds the
 * earnings row followed by a divider, so each entry carries its own separator.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// 持仓信息
class PositionItem(
    private val ctx: MockTradeHome,
    private val position: JSONObject
) : Function1<DivView, Unit> {
    override operator fun invoke(view: DivView) { with(view) {
        attr(PositionItemDefaultAttr)

        View(PositionEarnRow(ctx, position))
        View(PositionDivider(ctx))
    } }
}
