/*
 * Applies TouchTitle1TextAttr to the text view, so its content and style come from the view's
 * current touchModel title1.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 长按悬浮信息面板标题1文字 */
internal class TouchTitle1TextView(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(comp: TextView) {
        comp.attr(TouchTitle1TextAttr(view))
    }
}
