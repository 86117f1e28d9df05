/*
 * Content of the row's conditional block: one View built by VideoPageViewVifDivContent, created
 * only when VideoPageViewRowCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

// 3. Vif 条件与内容块
internal class VideoPageViewVifContent(private val view: VideoPageView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(
            VideoPageViewVifDivContent(view)
        )
    }
}
