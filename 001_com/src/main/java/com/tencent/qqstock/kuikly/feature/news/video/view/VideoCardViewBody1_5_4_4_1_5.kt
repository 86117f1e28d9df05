/*
 * Adds the participant count as one text view, shown only when VideoCardViewBody1_5_4_4_1_4
 * allows, with styling delegated to VideoCardViewBody1_5_4_4_1_5_1.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * [VideoCardView] body：参与人数文本。
 */
internal class VideoCardViewBody1_5_4_4_1_5(
    private val card: VideoCardView,
) : Function1<ConditionView, Unit> {
    override fun invoke(c: ConditionView) {
        c.addText { VideoCardViewBody1_5_4_4_1_5_1(card).invoke(this) }
    }
}
