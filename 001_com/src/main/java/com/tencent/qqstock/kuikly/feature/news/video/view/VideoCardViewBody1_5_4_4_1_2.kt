/*
 * Adds the live status dot as a plain view whose size and colour come from
 * VideoCardViewBody1_5_4_4_1_2_1.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView

/**
 * [VideoCardView] body：直播状态点。
 */
internal class VideoCardViewBody1_5_4_4_1_2(
    private val card: VideoCardView,
) : Function1<DivView, Unit> {
    override fun invoke(d: DivView) {
        d.attr(VideoCardViewBody1_5_4_4_1_2_1(card))
    }
}
