/*
 * Lays out the delete button as a row 50f wide (density-scaled) that stretches on the parent's
 * cross axis. It pushes its icon to the end edge and keeps 15f of scaled right padding.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchStockCellDeleteButtonAttr(private val ctx: SearchStockCellView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(50f))
        it.flexDirectionRow()
        it.alignSelfStretch()
        it.justifyContentFlexEnd()
        it.paddingRight(ctx.scaleForDensity(15f))
    }
}
