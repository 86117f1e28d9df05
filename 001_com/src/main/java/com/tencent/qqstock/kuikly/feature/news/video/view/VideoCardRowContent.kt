/*
 * Lays out one card row: it applies the row's attribute and event setup, then adds an icon, a text
 * column, a blank spacer and a trailing column.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class VideoCardRowContent(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        // 属性与事件
        row.attr(VideoCardViewBody3Attr(ctx))
        row.event(VideoCardViewBody3Event(ctx))

        // 视图
        row.addImage(init = VideoCardIconImage(ctx))

        row.addColumn(init = VideoCardTextColumn(ctx))
        // Children are added in call order, so the spacer sits between the text column and the
        // trailing column; reordering these calls changes the layout.
        row.addBlank(init = VideoCardBlank)
        row.addColumn(init = VideoCardRowTrailingColumn(ctx))
    }
}
