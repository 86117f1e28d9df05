/*
 * Styles the spacer as a strip in the theme background color that flex 1 lets stretch.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class VideoCardViewBody12ViewAttr(private val ctx: VideoCardView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(ctx.theme.background)
        attr.flex(1f)
        // The height starts at 6 and scaleLimitedGear5 adjusts it for the screen.
        attr.height(ctx.scaleLimitedGear5(6f))
    }
}
