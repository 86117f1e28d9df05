/*
 * Content for a conditional view: it adds the video icon column, bound to the same player view, as
 * the view's child.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addColumn

class VideoIconCondition(
    private val view: NewsListPlayerView
)  : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.addColumn(VideoIconColumn(view))
    }
}
