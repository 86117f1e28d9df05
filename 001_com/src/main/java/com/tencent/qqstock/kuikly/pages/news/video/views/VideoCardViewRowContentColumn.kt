package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.Row

class VideoCardViewRowContentColumn(
    private val ctx: VideoCardView,
): (DivView) -> Unit {
    /**
     * Attaches the click event to the column before adding its inner row.
     */
    override fun invoke(column: DivView) {
        column.event(VideoCardViewRowContentColumnEvent(ctx))
        com.tencent.qqstock.kuikly.shared.widget.Row(VideoCardViewRowContentColumnRow(ctx))
    }
}
