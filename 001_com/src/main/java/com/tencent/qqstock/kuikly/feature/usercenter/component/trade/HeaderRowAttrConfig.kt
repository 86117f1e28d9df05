/*
 * Lays out the header row with its children in a horizontal line, centred on both axes. It adds 8
 * units of top and bottom padding, scaled by scaleIntForDensity.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class HeaderRowAttrConfig(private val view: BrokerSelectActionSheetView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.justifyContentCenter()
        it.alignItemsCenter()
        it.paddingTop(view.scaleIntForDensity(8))
        it.paddingBottom(view.scaleIntForDensity(8))
    }
}
