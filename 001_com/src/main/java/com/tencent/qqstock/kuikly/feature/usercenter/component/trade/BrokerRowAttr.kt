/*
 * Lays out one broker row horizontally with centered items at a scaled height of 55, the same
 * per-row base that the scroller height multiplies by the list size.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

internal class BrokerRowAttr(
    private val sheet: BrokerSelectActionSheetView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(sheet.scaleIntLimitedGear5(55))
    }
}
