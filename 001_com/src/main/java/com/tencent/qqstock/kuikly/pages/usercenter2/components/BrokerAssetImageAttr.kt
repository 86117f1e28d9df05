/*
 * Sets the asset background image to the given pair's size, stretched to fill it and absolutely
 * positioned.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

class BrokerAssetImageAttr(private val assetSize: Pair<Float, Float>) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        // Absolute position takes the image out of the flex flow, so it does not push sibling
        // views aside.
        attr.positionAbsolute()
        attr.width(assetSize.first)
        attr.height(assetSize.second)
        attr.src(ImageUri.b("trade_asset_bg.png"))
        attr.resizeStretch()
    }
}
