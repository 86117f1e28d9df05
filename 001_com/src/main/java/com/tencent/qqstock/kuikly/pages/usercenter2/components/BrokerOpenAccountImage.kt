/*
 * Configures the open-account image with its size and picture, then makes the image itself
 * clickable.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class BrokerOpenAccountImage(
    private val broker: UserCenterStockBroker,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(
            BrokerOpenAccountImageAttr(
                broker = broker,
            ),
        )
        // Here the tap target is the image alone, unlike the add-stocker button, where the whole
        // container takes the click.
        image.event(
            BrokerOpenAccountEvent(
                broker = broker,
            ),
        )
    }
}
