/*
 * Sizes the row icon at 25 by 25 units before scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewRowImageAttr(private val ctx: VideoCardView) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        it.a("https://cdn.example/image/course/basic.png")
        it.size(ctx.scaleLimitedGear5(25f), ctx.scaleLimitedGear5(25f))
        // A radius of half the 25 side, 12.5, makes the square icon a circle.
        it.borderRadius(ctx.scaleLimitedGear5(12.5f))
    }
}
