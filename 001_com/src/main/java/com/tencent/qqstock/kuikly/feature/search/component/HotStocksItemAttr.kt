/*
 * Styles one row of the grid as a stretched horizontal container whose height is 50 passed through
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HotStocksItemAttr(private val ctx: HotStocksView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.height(ctx.scaleLimitedGear5(50f))
    }

}
