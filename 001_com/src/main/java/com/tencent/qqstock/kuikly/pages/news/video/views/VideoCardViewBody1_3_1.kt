/*
 * Lays out a card row: space between puts the first child at the start padding and the last at the
 * end, items are centred cross-axis, with 12 top margin and 15 side padding via scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_3_1(private val ctx: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.justifyContent(FlexJustifyContent.SPACE_BETWEEN)
        attr.alignItems(FlexAlign.CENTER)
        attr.marginTop(ctx.scaleLimitedGear5(12f))
        attr.paddingLeft(ctx.scaleLimitedGear5(15f))
        attr.paddingRight(ctx.scaleLimitedGear5(15f))
    }
}
