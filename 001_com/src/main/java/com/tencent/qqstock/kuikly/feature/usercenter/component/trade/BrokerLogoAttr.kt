/*
 * Styles a broker's logo as a scaled 24-by-24 image whose address is built from that broker's
 * dealer_code.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

internal class BrokerLogoAttr(
    private val sheet: BrokerSelectActionSheetView,
    private val brokerItemModel: BrokerItemModel,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.size(sheet.scaleIntLimitedGear5(24), sheet.scaleIntLimitedGear5(24))
        // Each distinct dealer_code maps to its own image file under this path.
        attr.src(
            "https://cdn.example/image/mp-broker/trade/asset-logo-${brokerItemModel.dealer_code}.png",
        )
    }
}
