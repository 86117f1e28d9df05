/*
 * Gives a header spacer a height of 16 passed through scaleLimitedGear1; it sets nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class HeaderSpacerAttr(
    private val ctx: ETFDepthPerformanceView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(ctx.scaleLimitedGear1(16F))
    }
}
