/*
 * Applies TouchValue1TextAttr to the text view, so its text and sign-based color follow the view's
 * touchModel value1.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 长按悬浮信息面板数值1文字 */
internal class TouchValue1TextView(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(comp: TextView) {
        comp.attr(TouchValue1TextAttr(view))
    }
}
