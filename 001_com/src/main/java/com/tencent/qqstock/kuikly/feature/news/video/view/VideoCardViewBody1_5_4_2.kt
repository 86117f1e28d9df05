/*
 * Builds the play count and duration badge as a single text view under the condition view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * [VideoCardView] body：普通播放量与时长角标。
 */
internal class VideoCardViewBody1_5_4_2(
    private val card: VideoCardView,
) : Function1<ConditionView, Unit> {
    override fun invoke(c: ConditionView) {
        // Inside the builder, this is the TextView being added.
        c.addText { VideoCardViewBody1_5_4_2_1(card).invoke(this) }
    }
}
