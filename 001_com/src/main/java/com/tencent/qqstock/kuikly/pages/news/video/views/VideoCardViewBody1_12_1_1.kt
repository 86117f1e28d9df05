/*
 * Sets the spacer's look: the theme background colour, flex 1 to fill free space along the
 * parent's main axis, and a 6 height scaled by scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_12_1_1(private val ctx: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(ctx.theme.background)
        attr.flex(1f)
        attr.height(ctx.scaleLimitedGear5(6f))
    }
}
