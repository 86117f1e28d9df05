/*
 * Styles a row centred on both axes. Vertical padding is density-scaled from a base of 10 on top
 * and 8 below; horizontal padding is left unset.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class PriceRowAttr(
    private val holder: HKBriefStockHolderView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.paddingTop(holder.scaleIntForDensity(10))
        attr.paddingBottom(holder.scaleIntForDensity(8))
    }
}
