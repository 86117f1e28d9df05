/*
 * Fixes the ranking container at a height of 390 scaled by scaleForDensity, and stacks its
 * children vertically with a column flex direction.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WeekRankContainerAttr(
    private val ctx: MockTradeHome,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(390f))
        attr.flexDirectionColumn()
    }
}
