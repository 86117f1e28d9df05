/*
 * Adds the live badge as one row under the condition view, and the row's whole content comes from
 * VideoCardViewBody1_5_4_4_1.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addRow

/**
 * [VideoCardView] body：直播角标行。
 */
internal class VideoCardViewBody1_5_4_4(
    private val card: VideoCardView,
) : Function1<ConditionView, Unit> {
    override fun invoke(c: ConditionView) {
        c.addRow(VideoCardViewBody1_5_4_4_1(card))
    }
}
