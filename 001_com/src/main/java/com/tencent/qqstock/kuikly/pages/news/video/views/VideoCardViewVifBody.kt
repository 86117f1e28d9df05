/*
 * Builds a condition branch for the card and passes the card on to its condition, content and div
 * builders.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

/**
 * ctx and outer are both cards; the content builder receives both, and the others receive only
 * ctx.
 */
internal class VideoCardViewVifBody(private val ctx: VideoCardView, private val outer: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.a(VideoCardViewVifCondition(ctx), VideoCardViewVifContent(ctx, outer))
        it.a(VideoCardViewVifDiv(ctx))
    }
}
