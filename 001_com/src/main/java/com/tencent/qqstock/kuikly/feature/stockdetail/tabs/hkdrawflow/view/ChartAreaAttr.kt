/*
 * Sizes the chart area with a height of 310 scaled for screen density, stretched across the
 * parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ChartAreaAttr(private val ctx: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(310f))
        attr.alignSelfStretch()
    }
}
