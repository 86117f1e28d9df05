/*
 * Builds the container inside the conditional block: its attributes first, then its event
 * handlers, then one text child from VideoPageViewVifText.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 4. Vif 条件内部的 Div 内容
internal class VideoPageViewVifDivContent(private val view: VideoPageView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(VideoPageViewVifDivAttr(view))
        // VideoPageViewVifDivEvent gets the same view as the other builders.
        div.event(VideoPageViewVifDivEvent(view))
        
        // 4.1 Text 组件
        div.addText {
            VideoPageViewVifText(view).invoke(this)
        }
    }
}
