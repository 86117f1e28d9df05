package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * VideoCardViewBody10Row5 is a class that implements the function type (DivView) -> Unit.
 */
class VideoCardViewBody10Row5(private val ctx: VideoCardView) : (DivView) -> Unit {
    /**
     * Sets up the column's attributes and events and adds its text.
     *
     * @param column  A DivView object that represents the view.
     */
    override fun invoke(column: DivView) {
        // The attribute and event setup run before the text child is added, so the text is built
        // inside an already configured column.
        column.attr(CollectCenterAttr)
        column.event(CollectClickEvent(ctx))
        column.addText { StarText(ctx).invoke(this) }
    }
}
