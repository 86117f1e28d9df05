/*
 * Sets equal left and right margins of 15 on the column, each passed through scaleLimitedGear5 so
 * the spacing follows the screen scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewColumnAttr(
    private val ctx: VideoCardView,
): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(ctx.scaleLimitedGear5(15f))
        attr.marginRight(ctx.scaleLimitedGear5(15f))
    }
}
