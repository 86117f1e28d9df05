/*
 * Styles the legend group as a row centred on the cross axis. Only the right margin is
 * density-scaled, from a base of 15.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class PriceGroupAttr(
    private val holder: HKBriefStockHolderView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginRight(holder.scaleIntForDensity(15))
    }
}
