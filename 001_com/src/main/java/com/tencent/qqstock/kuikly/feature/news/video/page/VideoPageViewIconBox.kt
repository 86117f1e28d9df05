/*
 * Builds the close-button box in three steps: styling from VideoPageViewIconBoxAttr, then the
 * click handler, then one icon image.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

// 2. 图标容器
internal class VideoPageViewIconBox(private val view: VideoPageView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(VideoPageViewIconBoxAttr(view))
        // The click handler gets the same view, so a tap can change that view's state.
        div.event(VideoPageViewIconBoxEvent(view))
        
        // 2.1 关闭按钮图标
        div.addImage(VideoPageViewIconImage(view))
    }
}
