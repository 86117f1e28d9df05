/*
 * Gives the right header slot the same scaled width of 50 as the left slot, so a flex title
 * between them stays centred. Its content is pushed to the end.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class RightSlotAttrConfig(private val view: BrokerSelectActionSheetView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.width(view.scaleIntForDensity(50))
        it.alignItemsFlexEnd()
        it.justifyContentCenter()
    }
}
