package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

/**
 * Image that applies only the add-stock icon attributes.
 */
internal class BrokerAddStockerImage(
    private val ctx: UserCenterStockBroker2
): (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(BrokerAddStockerImageAttr(ctx))
    }
}
