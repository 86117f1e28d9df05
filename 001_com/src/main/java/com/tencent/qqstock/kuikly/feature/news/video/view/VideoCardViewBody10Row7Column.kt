package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * VideoCardViewBody10Row7Column is a class that implements the function type `(DivView) -> Unit`.
 */
class VideoCardViewBody10Row7Column(private val cardView: VideoCardView, private val ctx: VideoCardView) : (DivView) -> Unit {
    /**
     * Sets up the column's attributes and events and adds its text.
     *
     * @param column The div view to set up.
     */
    override fun invoke(column: DivView) {
        // The whole column is the click target, so the share handler is registered on the column
        // rather than on its text.
        column.attr(VideoCardViewBody10Row7ColumnAttr)
        column.event(VideoCardViewBody10Row7ColumnEvent(cardView))
        // The text attributes come from ctx, not cardView; both usually refer to the same card,
        // but the constructor keeps them apart.
        column.addText { VideoCardViewBody10Row7ColumnText(ctx).invoke(this) }
    }
}
