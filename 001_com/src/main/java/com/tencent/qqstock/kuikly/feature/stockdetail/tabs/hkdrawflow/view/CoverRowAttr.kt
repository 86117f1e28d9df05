/*
 * Lays out one row of the cover horizontally, pushes its children to opposite ends, and leaves a
 * small scaled gap below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CoverRowAttr(private val ctx: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.marginBottom(ctx.scaleForDensity(2f))
    }
}
