/*
 * Sizes the chart container with a density-scaled height of 176 and top margin of 6, plus fixed 15
 * margins on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class HKBriefStockHolderViewChartAttr(private val ctx: HKBriefStockHolderView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        // Called inside ctx.run so that ctx is the receiver scaleIntForDensity works on.
        ctx.run {
            attr.height(scaleIntForDensity(176))
        }
        ctx.run {
            attr.marginTop(scaleIntForDensity(6))
        }
        attr.marginLeft(15f)
        attr.marginRight(15f)
    }
}
