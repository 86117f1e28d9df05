package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addRow

/**
 * VideoCardViewBody10 is a class that implements the Function1 interface.
 * It represents the logic for creating a view for a video card in the body section.
 */
class VideoCardViewBody10(private val ctx: VideoCardView, private val cardView: VideoCardView) : (ConditionView) -> Unit {
    /**
     * Invoke the creation of a row in the video card view.
     *
     * @param conditionView  The condition view to add the row to.
     */
    override fun invoke(conditionView: ConditionView) {
        // cardView and ctx are handed on unchanged; the row passes ctx to most children and
        // cardView only into the share column.
        conditionView.addRow(VideoCardViewBody10Row(ctx, cardView))
    }
}
