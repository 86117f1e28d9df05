/*
 * Applies the participant count text attributes defined in VideoCardViewBody1_5_4_4_1_5_1_1 to the
 * TextView.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextView

/**
 * [VideoCardView] body：参与人数文本。
 */
internal class VideoCardViewBody1_5_4_4_1_5_1(
    private val card: VideoCardView,
) : Function1<TextView, Unit> {
    override fun invoke(v: TextView) {
        v.attr(VideoCardViewBody1_5_4_4_1_5_1_1(card))
    }
}
