/*
 * Builds one list entry for a position: a clickable PositionRow followed by a PositionDivider.
 * Both share ctx, and the row also gets the position's JSON.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class PositionItem(
    private val ctx: MockTradeHome,
    private val position: JSONObject,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PositionTabColumnAttr)
        it.View(PositionRow(ctx, position))
        // The divider is added after the row rather than inside it, so it sits outside the row's
        // click area.
        it.View(PositionDivider(ctx))
    }
}
