/*
 * Builds the panel's title row: the div takes the shared TouchRowAttr row layout, then gets one
 * text child configured by TouchTitleTextView.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
/** 长按悬浮信息面板标题行 */
internal class TouchTitleRowView(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(comp: DivView) {
        comp.attr(TouchRowAttr)
        comp.addText(init = TouchTitleTextView(view))
    }
}
