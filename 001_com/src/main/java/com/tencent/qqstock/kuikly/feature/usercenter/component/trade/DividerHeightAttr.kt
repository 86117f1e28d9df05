/*
 * Styles a divider as a thin strip one density-scaled unit tall, filled with the theme's
 * lightDivider color.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividerHeightAttr(
    private val sheet: BrokerSelectActionSheetView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(sheet.scaleForDensity(1f))
        attr.backgroundColor(sheet.theme.lightDivider)
    }
}
