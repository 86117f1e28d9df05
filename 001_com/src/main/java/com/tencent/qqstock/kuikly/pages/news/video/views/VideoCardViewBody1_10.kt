/*
 * Builds the else branch of a condition directive by adding one row, whose content
 * VideoCardViewBody1_10_1 builds from both card references passed through unchanged.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_10(private val ctx: VideoCardView, private val outer: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(velse: ConditionView) {
        velse.addRow(VideoCardViewBody1_10_1(ctx, outer))
    }
}
