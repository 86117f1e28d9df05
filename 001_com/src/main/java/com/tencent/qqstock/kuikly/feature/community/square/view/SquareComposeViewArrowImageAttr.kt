/*
 * Sizes the arrow image to 36 by 10 density-scaled units and loads it from a local asset named by
 * ImageUri.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class SquareComposeViewArrowImageAttr(
    private val view: SquareComposeView
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        // Both sizes go through the owning view's scaleIntForDensity.
        attr.width(view.scaleIntForDensity(36))
        attr.height(view.scaleIntForDensity(10))
        attr.src(ImageUri.a("arrow_top.png"))
    }
}
