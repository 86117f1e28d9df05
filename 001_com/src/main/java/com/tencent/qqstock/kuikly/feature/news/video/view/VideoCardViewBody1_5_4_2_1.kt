/*
 * Applies the badge text attributes to the TextView, and all of that styling lives in
 * VideoCardViewBody1_5_4_2_1_1.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextView

/**
 * [VideoCardView] body：播放量与时长角标。
 */
internal class VideoCardViewBody1_5_4_2_1(
    private val card: VideoCardView,
) : Function1<TextView, Unit> {
    override fun invoke(v: TextView) {
        v.attr(VideoCardViewBody1_5_4_2_1_1(card))
    }
}
