/*
 * Applies the divider style to the div view that PositionItem places after each position row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView

internal class PositionDivider(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PositionDividerStyle(ctx))
    }
}
