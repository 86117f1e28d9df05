/*
 * Styles the card background image, taking its source from the popup's popupImgs under the key
 * card_bg.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareCardBgAttr(private val ctx: PopupShare): Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.src(ctx.popupImgs.optString("card_bg"))
        attr.positionAbsolute()
        // With no explicit width, pinning both left and right at 20 stretches it to the container
        // width minus 40, while height matches the 328 card.
        attr.right(ctx.scaleForDensity(20f))
        attr.left(ctx.scaleForDensity(20f))
        attr.height(ctx.scaleForDensity(328f))
    }
}
