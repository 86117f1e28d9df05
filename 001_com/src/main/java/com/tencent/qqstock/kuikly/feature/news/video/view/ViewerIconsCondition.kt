/*
 * Conditional branch body that adds one plain View container, built by ViewerIconsRow, to hold the
 * card's viewer avatars.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ViewerIconsCondition(private val view: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(ViewerIconsRow(view))
    }
}
