/*
 * Applies the arrow icon styling to an image view, reusing the broker for density scaling.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class BrokerArrowImageView(private val broker: UserCenterStockBroker) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(BrokerArrowImageAttr(broker))
    }
}
