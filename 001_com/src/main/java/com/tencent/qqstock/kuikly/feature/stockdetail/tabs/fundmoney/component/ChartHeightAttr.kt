/*
 * Gives the chart area a height of 144, scaled through scaleLimitedGear3, and stretches it across
 * the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class ChartHeightAttr(private val ctx: FeneSizeChartView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleLimitedGear3(144f))
        attr.alignSelfStretch()
    }
}
