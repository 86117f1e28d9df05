/*
 * Applies BrokerLogoAttr to an image view, passing the sheet along for scaling and the broker item
 * for the logo address.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

internal class BrokerLogoImage(
    private val sheet: BrokerSelectActionSheetView,
    private val brokerItemModel: BrokerItemModel,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(BrokerLogoAttr(sheet, brokerItemModel))
    }
}
