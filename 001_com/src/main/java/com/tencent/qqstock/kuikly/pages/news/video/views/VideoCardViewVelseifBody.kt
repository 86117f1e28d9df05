package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.shared.widget.Row

/**
 * Else-if branch body; it renders a single Row whose contents are described by
 * VideoCardViewRowBody.
 */
internal class VideoCardViewVelseifBody(private val ctx: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        com.tencent.qqstock.kuikly.shared.widget.Row(VideoCardViewRowBody(ctx))
    }
}
