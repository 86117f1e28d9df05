/*
 * Gives the add-stocker image a square size, rounded corners and a picture taken from the theme's
 * page skin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerAddStockerImageAttr(
    private val broker: UserCenterStockBroker,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(broker.scaleForDensity(35f))
        attr.height(broker.scaleForDensity(35f))
        // 17.5 is half of the 35 side before scaling, so the corners round into a circle.
        attr.borderRadius(broker.scaleForDensity(17.5f))
        // The picture is looked up through the theme, so it can change with the page skin.
        attr.a(broker.theme.pageSkinImageAsset("addstockborker.png"))
    }
}
