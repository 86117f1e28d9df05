/*
 * Fills a ConditionView for the card body with two calls: first a condition paired with its
 * content, then a separate div, all built from the card.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.a

/**
 * Both parameters are VideoCardView instances, and only the content receives the owner.
 */
internal class VideoCardViewBodyVif(private val view: VideoCardView, private val owner: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.a(VideoCardViewBodyVifCondition(view), VideoCardViewBodyVifContent(view, owner))
        conditionView.a(VideoCardViewBodyVifDiv(view))
    }

}
