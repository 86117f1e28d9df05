/*
 * Styles a menu item row: children in a row, pushed to both ends and vertically centred, with the
 * height 55 scaled by scaleIntLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

internal class MenuItemRowAttrs(private val view: BrokerSelectActionSheetView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.alignItemsCenter()
        attr.height(view.scaleIntLimitedGear5(55))
    }
}
