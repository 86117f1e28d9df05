/*
 * Builds the content column by attaching its event handler first and then adding a single row.
 * Both handlers read from the same card.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewRowContentColumn(
    private val ctx: VideoCardView,
): (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.event(VideoCardViewRowContentColumnEvent(ctx))
        column.addRow(VideoCardViewRowContentColumnRow(ctx))
    }
}
