/*
 * Styles the course row as a horizontal bar, 49 units tall before scaling, with 15 units of side
 * padding and its children centred vertically.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewRowAttr(private val ctx: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirection(FlexDirection.ROW)
        // Space between puts the first and last children at the row's two ends and spreads the
        // rest across the width.
        it.justifyContent(FlexJustifyContent.SPACE_BETWEEN)
        it.alignItems(FlexAlign.CENTER)
        // Height and padding go through the same card scaling helper, so they change together.
        it.height(ctx.scaleLimitedGear5(49f))
        it.paddingLeft(ctx.scaleLimitedGear5(15f))
        it.paddingRight(ctx.scaleLimitedGear5(15f))
    }
}
