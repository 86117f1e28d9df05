/*
 * Configures the add-broker icon by passing Broker2AddStockerImageAttr, built with the same ctx,
 * to the image view's attr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class Broker2AddStockerImage(
    private val ctx: UserCenterStockBroker2
): (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(Broker2AddStockerImageAttr(ctx))
    }
}
