/*
 * Builds one row in a fixed order: styling, an image, a title text, a subtitle text, a blank
 * spacer, a block shown only when VideoPageViewRowCondition holds, and the close-icon box last.
 * Every child builder gets the same VideoPageView, so they share that view's state. Children are
 * added in this order, so reordering the calls changes the layout, and the blank comes before the
 * conditional block and the close box.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addText

// 2. Row 内容构建
internal class VideoPageViewRowContent(private val view: VideoPageView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        // Row attributes are applied before any child is added.
        row.attr(VideoPageViewRowAttr(view))
        
        // 2.1 图片
        row.addImage(VideoPageViewRowImage(view))
        
        // 2.2 文本
        row.addText {
            // The title builder runs inside addText's block, with the new text as its argument.
            VideoPageViewRowTitle(view).invoke(this)
        }
        
        // 2.3 文本
        row.addText {
            VideoPageViewRowSubtitle(view).invoke(this)
        }
        
        // 2.4 占位空白
        row.addBlank(VideoPageViewRowBlank)
        
        // 2.5 条件渲染
        row.vif(
            VideoPageViewRowCondition(view),
            VideoPageViewVifContent(view)
        )
        
        // 2.6 图标容器
        row.View(
            VideoPageViewIconBox(view)
        )
    }
}
