/*
 * Sets only the spacer width, 2 scaled by scaleLimitedGear5; height and color are left unset here.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class StockDividerAttr(
    private val ctx: HotStocksView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleLimitedGear5(2f))
    }
}
