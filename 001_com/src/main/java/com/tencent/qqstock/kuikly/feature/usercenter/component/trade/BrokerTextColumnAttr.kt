/*
 * Makes a column that fills the remaining space along its parent's main axis, with a left margin
 * of 10 density-scaled units.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class BrokerTextColumnAttr(
    private val sheet: BrokerSelectActionSheetView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.flex(1f)
        attr.marginLeft(sheet.scaleIntForDensity(10))
    }
}
