/*
 * Sets the fixed "(维护中)" tag text, using the same scaled size of 16 as the row's arrow and the
 * theme's lightGray2 color.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

/** 维护中标签文案属性 */
internal class MaintenanceTextAttr(
    private val view: BrokerSelectActionSheetView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("(维护中)")
        attr.fontSize(view.scaleIntLimitedGear5(16))
        attr.color(view.theme.lightGray2)
    }
}
