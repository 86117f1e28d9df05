/*
 * Else branch that adds one child div, styled as a thin line in the theme's lightDivider colour.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class VideoItemViewVelseBranch(private val view: VideoItemView) : (ConditionView) -> Unit {
    override operator fun invoke(conditionView: ConditionView) {
        conditionView.View(VideoItemViewVelseView(view))
    }
}
