/*
 * Styles the delay icon as a square image centered on the cross axis, with its source taken from
 * the page theme's skin assets.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DelayImageAttr(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.apply {
            alignSelfCenter()
            // Both sides pass 11 through scaleWithGear3, so the icon stays square at any scale.
            size(
                ctx.scaleWithGear3(11.0f),
                ctx.scaleWithGear3(11.0f)
            )
            src(ctx.theme.commonSkinImageAssert("portfolio_delay.png"))
            resizeContain()
        }
    }
}
