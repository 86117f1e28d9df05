/*
 * Styles a hairline divider that is 0.5 high, uses the theme's lightDivider color and stretches
 * along its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal class ETFDepthPerformanceViewBody1_3_1_2_4_1(private val ctx: ETFDepthPerformanceView): (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(0.5f)
        it.backgroundColor(ctx.theme.lightDivider)
        it.alignSelfStretch()
    }

}
