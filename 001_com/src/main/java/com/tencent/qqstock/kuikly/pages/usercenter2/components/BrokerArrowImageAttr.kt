/*
 * Styles an image as a small arrow icon, 11 by 11 with a 13-unit right margin, each size scaled
 * through the broker's density scaling and loaded from a fixed remote image.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerArrowImageAttr(private val broker: UserCenterStockBroker) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.apply {
            // Width and height use the same scaled value, so the icon stays square at every
            // density.
            width(broker.scaleForDensity(11.0f))
            height(broker.scaleForDensity(11.0f))
            marginRight(broker.scaleForDensity(13.0f))
            src("https://cdn.example/pkg/hybrid/22bb212cefde9ff28f5a014808665dd0.png")
        }
    }
}
