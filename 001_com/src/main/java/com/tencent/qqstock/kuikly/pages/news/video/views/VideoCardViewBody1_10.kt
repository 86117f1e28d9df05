package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.shared.widget.Row

/**
 * Else branch of an earlier condition, so this row shows only when that condition fails.
 */
internal class VideoCardViewBody1_10(private val ctx: VideoCardView, private val outer: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(velse: ConditionView) {
        com.tencent.qqstock.kuikly.shared.widget.Row(VideoCardViewBody1_10_1(ctx, outer))
    }
}
