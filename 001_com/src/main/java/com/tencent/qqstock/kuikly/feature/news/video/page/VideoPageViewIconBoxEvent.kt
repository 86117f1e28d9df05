/*
 * Connects the box's click to VideoPageViewIconBoxClick, which gets the same view whose fields it
 * clears.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivEvent

// 2. 图标容器事件
internal class VideoPageViewIconBoxEvent(private val view: VideoPageView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(VideoPageViewIconBoxClick(view))
    }
}
