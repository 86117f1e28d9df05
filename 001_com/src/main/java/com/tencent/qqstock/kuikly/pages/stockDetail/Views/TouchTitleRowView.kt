package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
/** 长按悬浮信息面板标题行 */
internal class TouchTitleRowView(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(comp: DivView) {
        comp.attr(TouchRowAttr)
        // Start-aligned row. The text's flex(1f) lets it take the remaining width.
        com.tencent.qqstock.kuikly.widget.basic.addText(TouchTitleTextView(view))
    }
}
