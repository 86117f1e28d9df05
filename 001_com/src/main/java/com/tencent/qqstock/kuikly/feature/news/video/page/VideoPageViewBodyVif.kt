/*
 * Fills a conditional block with one View whose content VideoPageViewBodyDiv builds, so the body
 * exists only inside this branch.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

// 1. Body 内容块
internal class VideoPageViewBodyVif(private val view: VideoPageView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(
            VideoPageViewBodyDiv(view)
        )
    }
}
