package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * The QQ friend column's icon (QQFriendImage): 45 by 45 with 8 below it, as its sibling columns'.
 */
internal class QQFriendImageAttr(private val ctx: QSShareView) : (ImageAttr) -> Unit {
    override operator fun invoke(imageAttr: ImageAttr) {
        imageAttr.src(ImageUri.a("shares_om_qq_selector.png"))
        imageAttr.size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
        imageAttr.marginBottom(ctx.scaleForDensity(8f))
    }
}
