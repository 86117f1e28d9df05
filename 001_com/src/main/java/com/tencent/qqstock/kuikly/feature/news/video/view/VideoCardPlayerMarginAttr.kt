/*
 * Gives the player container equal left and right margins of 15, scaled through the card's
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class VideoCardPlayerMarginAttr(private val ctx: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(ctx.scaleLimitedGear5(15f))
        attr.marginRight(ctx.scaleLimitedGear5(15f))
    }
}
