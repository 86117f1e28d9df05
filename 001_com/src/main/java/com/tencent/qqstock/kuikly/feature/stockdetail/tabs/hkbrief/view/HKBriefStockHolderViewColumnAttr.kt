/*
 * Stacks children in a column with a density-scaled top margin of 4, computed inside ctx.run so
 * ctx is the receiver.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class HKBriefStockHolderViewColumnAttr(private val ctx: HKBriefStockHolderView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        ctx.run {
            attr.marginTop(scaleIntForDensity(4))
        }
    }
}
