/*
 * Styles the broker name text at a scaled size of 16, colored with the sheet theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

internal class BrokerNameTextAttr(
    private val brokerItemModel: BrokerItemModel,
    private val sheet: BrokerSelectActionSheetView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // A null name shows as empty text instead of failing.
        attr.text(brokerItemModel.name ?: "")
        attr.fontSize(sheet.scaleIntLimitedGear5(16))
        attr.color(sheet.theme.heavyGray)
    }
}
