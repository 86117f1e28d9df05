/*
 * Velse branch that adds one child view built by VideoItemViewRootVelseView, passing the same item
 * view along.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class VideoItemViewRootVelseBranch(private val view: VideoItemView) : (ConditionView) -> Unit {
    override operator fun invoke(conditionView: ConditionView) {
        conditionView.View(VideoItemViewRootVelseView(view))
    }
}
