/*
 * Sets only the add-stocker image's attributes. It attaches no event, so taps are handled by the
 * enclosing container.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class BrokerAddStockerImage(
    private val broker: UserCenterStockBroker,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(
            BrokerAddStockerImageAttr(
                broker = broker,
            ),
        )
    }
}
