/*
 * Styles the market badge image: a 28 by 14 box, offset 6.5 left and 4 down, all through
 * scaleForDensity, with the fixed stock_hs_icon.png source that no broker data changes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerMarketIconAttr(private val broker: UserCenterStockBroker) : ((ImageAttr) -> Unit) {
    override fun invoke(attr: ImageAttr) {
        attr.width(broker.scaleForDensity(28f))
        attr.height(broker.scaleForDensity(14f))
        attr.marginLeft(broker.scaleForDensity(6.5f))
        attr.marginTop(broker.scaleForDensity(4f))
        attr.src(ImageUri.b("stock_hs_icon.png"))
    }
}
