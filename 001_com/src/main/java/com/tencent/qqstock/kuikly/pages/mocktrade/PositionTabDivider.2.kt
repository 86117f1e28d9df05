/*
 * Configures a divider DivView by applying PositionTabDividerAttr with the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView

internal class PositionTabDivider(private val ctx: MockTradeHome) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(PositionTabDividerAttr(ctx))
    }
}
