package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addColumn

/**
 * VideoCardViewBody10Row7 is a class that implements a function type.
 */
class VideoCardViewBody10Row7(private val cardView: VideoCardView, private val ctx: VideoCardView) : (ConditionView) -> Unit {
    /**
     * This method is invoked when the object is called as a function.
     *
     * @param conditionView  The ConditionView object to add the column to.
     */
    override fun invoke(conditionView: ConditionView) {
        // Only runs when the vif condition holds; cardView is passed separately from ctx because
        // the click emits on cardView while the text reads theme and scaling from ctx.
        conditionView.addColumn(VideoCardViewBody10Row7Column(cardView, ctx))
    }
}
