/*
 * Builds the position page divider by applying PositionDividerAttr styling to the given div view.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView

// 持仓页分割线
class PositionDivider(
    private val ctx: MockTradeHome
) : Function1<DivView, Unit> {
    override operator fun invoke(view: DivView) { with(view) {
        attr(PositionDividerAttr(ctx))
    } }
}
