/*
 * Fills the live badge row in order: row styling, a status dot, the status text, then an optional
 * participant count.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * [VideoCardView] body：直播角标行。
 */
internal class VideoCardViewBody1_5_4_4_1(
    private val card: VideoCardView,
) : Function1<DivView, Unit> {
    override fun invoke(d: DivView) {
        d.attr(VideoCardViewBody1_5_4_4_1_1(card))
        d.View(VideoCardViewBody1_5_4_4_1_2(card))
        d.addText { VideoCardViewBody1_5_4_4_1_3(card).invoke(this) }
        // Appended last, the participant text follows the status text, and it appears only when
        // its text is non-blank.
        d.vif(VideoCardViewBody1_5_4_4_1_4(card), VideoCardViewBody1_5_4_4_1_5(card))
    }
}
