package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * VideoCardViewBody12 is a class that implements the Function1 interface,
 * allowing it to be used as a lambda expression.
 *
 * @param ctx The VideoCardView context.
 */
class VideoCardViewBody12(private val ctx: VideoCardView) : (ConditionView) -> Unit {
    /**
     * The invoke function is responsible for adding a view to the given condition view.
     *
     * @param conditionView The condition view to add the view to.
     */
    override fun invoke(conditionView: ConditionView) {
        // Adds a bare spacer view with no children or events; all its appearance comes from the
        // attribute block.
        conditionView.View(VideoCardViewBody12View(ctx))
    }
}
