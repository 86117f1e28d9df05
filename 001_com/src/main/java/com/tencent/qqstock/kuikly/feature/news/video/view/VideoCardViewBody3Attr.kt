/*
 * Lays out a flex container: SPACE_BETWEEN pushes the first and last children to opposite edges,
 * and alignItems centers them on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class VideoCardViewBody3Attr(private val ctx: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.justifyContent(FlexJustifyContent.SPACE_BETWEEN)
        attr.alignItems(FlexAlign.CENTER)
        attr.marginTop(ctx.scaleLimitedGear5(12f))
        // Equal left and right padding keeps the edge children the same distance in from both
        // sides.
        attr.paddingLeft(ctx.scaleLimitedGear5(15f))
        attr.paddingRight(ctx.scaleLimitedGear5(15f))
    }
}
