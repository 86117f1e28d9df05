/*
 * Styles a broker logo as a 35 by 35 image whose corner radius of 17.5, half the side, makes it
 * round, with its source read from brokerInfo.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerLogoImageAttr(private val broker: UserCenterStockBroker, private val brokerInfo: JSONObject) : ((ImageAttr) -> Unit) {
    override fun invoke(attr: ImageAttr) {
        attr.width(broker.scaleForDensity(35f))
        attr.height(broker.scaleForDensity(35f))
        attr.borderRadius(broker.scaleForDensity(17.5f))
        // The second argument is the value used when the trade_logo key is missing.
        attr.src(brokerInfo.optString("trade_logo", ""))
    }
}
