/*
 * Supplies the content of a conditional block; when the condition holds, it adds one view that
 * VideoPageViewRowBlock builds.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

class VideoPageViewVifBlock(private val pageView: VideoPageView) : ((ConditionView) -> Unit) {
    override fun invoke(it: ConditionView) {
        it.View(VideoPageViewRowBlock(pageView))
    }
}
