/*
 * Configures a logo ImageView by applying BrokerLogoImageAttr built from the broker and brokerInfo
 * this object holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageView

internal class StockBrokerLogoImage(private val broker: UserCenterStockBroker, private val brokerInfo: JSONObject) : ((ImageView) -> Unit) {
    override fun invoke(QSImage: ImageView) {
        QSImage.attr(BrokerLogoImageAttr(broker, brokerInfo))
    }
}
