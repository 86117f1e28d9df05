/*
 * Builds the content of a condition branch as one row, which the course row builder fills for the
 * same card.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewVelseifBody(private val ctx: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addRow(VideoCardViewRowBody(ctx))
    }
}
