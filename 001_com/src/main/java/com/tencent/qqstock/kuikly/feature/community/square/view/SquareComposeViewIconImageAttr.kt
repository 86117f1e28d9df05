/*
 * Sizes the tip's leading icon as a 20-unit density-scaled square with a 4-unit gap before the
 * next sibling, loaded from a remote URL.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class SquareComposeViewIconImageAttr(
    private val view: SquareComposeView
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(view.scaleIntForDensity(20))
        attr.height(view.scaleIntForDensity(20))
        attr.marginRight(view.scaleIntForDensity(4))
        attr.src("https://cdn.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png")
    }
}
