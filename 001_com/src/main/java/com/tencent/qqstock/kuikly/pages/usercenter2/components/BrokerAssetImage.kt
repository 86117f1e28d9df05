/*
 * Applies the asset image attributes to an image view, passing the same width and height pair
 * through unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

class BrokerAssetImage(private val assetSize: Pair<Float, Float>) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(BrokerAssetImageAttr(assetSize))
    }
}
