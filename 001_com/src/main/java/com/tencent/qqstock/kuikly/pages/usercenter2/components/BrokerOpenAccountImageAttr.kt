/*
 * Sizes the open-account image, pushes it down inside its column and sets its picture.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Size, offset and image of the open-account button.
 */
internal class BrokerOpenAccountImageAttr(
    private val broker: UserCenterStockBroker,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(broker.scaleForDensity(65f))
        attr.height(broker.scaleForDensity(24f))
        // Inside the 69-tall container from BrokerOpenAccountAttr, this 24 offset places the
        // 24-tall image in the upper part.
        attr.marginTop(broker.scaleForDensity(24f))
        // The file name goes through ImageUri.b rather than the theme's page skin, unlike the
        // add-stocker image.
        attr.a(ImageUri.b("open_account_btn.png"))
    }
}
