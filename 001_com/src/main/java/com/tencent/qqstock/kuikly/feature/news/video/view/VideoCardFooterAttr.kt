/*
 * Lays out the card footer. Its children are spread along the main axis with space between them
 * and stretched across the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class VideoCardFooterAttr(private val ctx: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            justifyContent(FlexJustifyContent.SPACE_BETWEEN)
            alignItems(FlexAlign.STRETCH)
            // The height and both side paddings go through scaleLimitedGear5, so the footer's 41
            // height and 15 insets scale together with the label margins.
            height(ctx.scaleLimitedGear5(41f))
            paddingLeft(ctx.scaleLimitedGear5(15f))
            paddingRight(ctx.scaleLimitedGear5(15f))
        }
    }
}
