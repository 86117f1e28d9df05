/*
 * Lays out a horizontal header row with centered children. The top margin and height scale with
 * density from the base values 20 and 24, while the 15f side padding stays fixed.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

/** Header row attributes */
internal class HolderHeaderRowAttr(private val holder: HKBriefStockHolderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginTop(holder.scaleIntForDensity(20))
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.height(holder.scaleIntForDensity(24))
    }
}
