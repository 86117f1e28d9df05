/*
 * Sets the left quote icon: an absolutely positioned 21 by 20 image, with sizes passed through
 * scaleForDensity on the share popup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Attributes of the quote icon placed at the top left of the content.
 */
internal class PopupShareLeftIconAttr(
    private val share: PopupShare,
) : (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.src("https://cdn.example/resources/mocktrade/ico_quote.png")
        imageAttr.width(share.scaleForDensity(21f))
        imageAttr.height(share.scaleForDensity(20f))
        imageAttr.positionAbsolute()
        // Width 21 with left -22 puts the icon's right edge 1 unit outside the parent's left edge,
        // before scaling.
        imageAttr.left(share.scaleForDensity(-22f))
        imageAttr.top(share.scaleForDensity(-12f))
    }
}
