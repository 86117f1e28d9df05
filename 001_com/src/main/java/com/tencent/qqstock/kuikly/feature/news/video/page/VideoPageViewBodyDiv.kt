/*
 * Builds the page body: applies attributes from DivAbsoluteAttrInit, then adds one row whose
 * children come from VideoPageViewRowContent.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow

// 1. Body 内容构建
internal class VideoPageViewBodyDiv(private val view: VideoPageView) : (DivView) -> Unit {
    /**
     * Attributes are set before the row is added, and both builders get the same VideoPageView.
     */
    override fun invoke(div: DivView) {
        // 1.1 样式属性设置
        div.attr(DivAbsoluteAttrInit(view))
        
        // 1.2 行容器
        div.addRow(VideoPageViewRowContent(view))
    }
}
