/*
 * Configures the share label's text view by applying the attribute block
 * VideoCardViewBody1_10_1_7_1_3_1, which reads its styling from ctx.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_10_1_7_1_3(private val ctx: VideoCardView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(VideoCardViewBody1_10_1_7_1_3_1(ctx))
    }
}
