/*
 * Lays the label row out horizontally with items pushed to both ends, 15 padding on each side and
 * a density-scaled top padding of 12.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class HKBriefStockHolderViewRowAttr(private val ctx: HKBriefStockHolderView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        ctx.run {
            attr.paddingTop(scaleIntForDensity(12))
        }
    }
}
