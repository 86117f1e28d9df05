/*
 * Styles the column icon: the image comes from the named file through ImageUri.a and is sized as a
 * square.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class QzoneImageAttr(private val ctx: QSShareView) : (ImageAttr) -> Unit {
    override operator fun invoke(imageAttr: ImageAttr) {
        imageAttr.src(ImageUri.a("shares_om_qzone_selector.png"))
        // Width and height use the same 45f value scaled through scaleForDensity, so the icon
        // stays square, with an 8f scaled gap below it.
        imageAttr.size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
        imageAttr.marginBottom(ctx.scaleForDensity(8f))
    }
}
