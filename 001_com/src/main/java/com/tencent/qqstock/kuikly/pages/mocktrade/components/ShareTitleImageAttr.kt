/*
 * Styles the title image at a density-scaled 232.5 by 62, reading its source from popupImgs under
 * the key share_tit.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareTitleImageAttr(private val ctx: PopupShare): Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.src(ctx.popupImgs.optString("share_tit"))
        attr.width(ctx.scaleForDensity(232.5f))
        attr.height(ctx.scaleForDensity(62f))
    }
}
