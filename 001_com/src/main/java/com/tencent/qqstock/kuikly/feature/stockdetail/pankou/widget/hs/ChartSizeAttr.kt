/*
 * Sizes the chart container so it stretches across the parent's cross axis, is 144 density-scaled
 * units tall and has 16 scaled units of top margin, both values scaled by the graph view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ChartSizeAttr(private val ctx: Lv2AllHqGraphView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        it.height(ctx.scaleForDensity(144f))
        it.marginTop(ctx.scaleForDensity(16f))
    }
}
