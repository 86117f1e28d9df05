/*
 * Styles the legend row as a horizontal, centered row with centered items.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class EvaluationLegendRowAttr(
    private val ctx: ETFDepthEvaluationView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // The margin is 8 before scaling and separates the row from the content above.
        attr.marginTop(ctx.scaleLimitedGear1(8f))
    }
}
