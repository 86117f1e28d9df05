/*
 * Sets the right quote icon as a mirror of the left one: same image, size and top offset, measured
 * from the right edge instead of the left.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Attributes of the quote icon placed at the top right of the content,
 * mirrored horizontally.
 */
internal class PopupShareRightIconAttr(
    private val share: PopupShare,
) : (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.src("https://cdn.example/resources/mocktrade/ico_quote.png")
        imageAttr.width(share.scaleForDensity(21f))
        imageAttr.height(share.scaleForDensity(20f))
        imageAttr.positionAbsolute()
        imageAttr.right(share.scaleForDensity(-22f))
        imageAttr.top(share.scaleForDensity(-12f))
        // Scale(-1, 1) flips the image horizontally, so one quote asset serves both sides.
        imageAttr.transform(Scale(-1f, 1f))
    }
}
