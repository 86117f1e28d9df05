/*
 * Adds two separate conditional branches to the card's badge area: the play count and duration
 * badge, then the live badge row.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif

/**
 * [VideoCardView] body：非直播时显示播放量与时长角标；
 * 新闻类型为 14 且未显示直播播放器时显示直播角标。
 */
internal class VideoCardViewBody1_5_4(
    private val card: VideoCardView,
) : Function1<ConditionView, Unit> {
    override fun invoke(c: ConditionView) {
        c.vif(VideoCardViewBody1_5_4_1(card), VideoCardViewBody1_5_4_2(card))
        // Each vif pairs a predicate with the builder it gates, and the two predicates are checked
        // independently, so neither branch excludes the other.
        c.vif(VideoCardViewBody1_5_4_3(card), VideoCardViewBody1_5_4_4(card))
    }
}
