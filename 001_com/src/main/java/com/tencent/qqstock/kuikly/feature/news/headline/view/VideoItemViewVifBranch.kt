/*
 * Vif branch that adds one child div from VideoItemViewVifView, a full-width 6-high block in the
 * theme background colour.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class VideoItemViewVifBranch(private val view: VideoItemView) : (ConditionView) -> Unit {
    override operator fun invoke(conditionView: ConditionView) {
        conditionView.View(VideoItemViewVifView(view))
    }
}
