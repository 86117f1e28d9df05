/*
 * Builds the row's trailing column: it attaches the subscribe event to the column and adds the
 * subscribe button row inside it.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow

internal class VideoCardRowTrailingColumn(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.event(VideoCardSubscribeEvent(ctx))
        column.addRow(VideoCardSubscribeButton(ctx))
    }
}
