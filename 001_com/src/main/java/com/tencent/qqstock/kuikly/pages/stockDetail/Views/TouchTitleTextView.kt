/*
 * Applies TouchTitleTextAttr to the text view, binding its title text and style to the view passed
 * in.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 长按悬浮信息面板标题文字 */
internal class TouchTitleTextView(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(comp: TextView) {
        comp.attr(TouchTitleTextAttr(view))
    }
}
