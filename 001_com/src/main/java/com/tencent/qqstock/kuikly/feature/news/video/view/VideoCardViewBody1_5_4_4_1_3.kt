/*
 * Applies the live status text attributes, and the text and its scaled 9 font come from
 * VideoCardViewBody1_5_4_4_1_3_1.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextView

/**
 * [VideoCardView] body：直播状态文本。
 */
internal class VideoCardViewBody1_5_4_4_1_3(
    private val card: VideoCardView,
) : Function1<TextView, Unit> {
    override fun invoke(v: TextView) {
        v.attr(VideoCardViewBody1_5_4_4_1_3_1(card))
    }
}
