/*
 * Sizes the bag image to the density-scaled 270 by 370 box that the outer div and the content
 * layer also use. It sets the source from the file name redbag_bottom.png through ImageUri.b.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RedbagAnimatedImageAttr(private val redbag: Redbag) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width_2(redbag.scaleForDensity(270f))
        attr.height_2(redbag.scaleForDensity(370f))
        attr.a(ImageUri.b("redbag_bottom.png"))
    }
}
