/*
 * Styles the period title label, showing the parent's curViewModel title1 in light gray at a
 * gear-scaled size of 13. Unlike the value labels, it has no null-data branch, so title1 shows
 * even before data arrives.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * [DepthPerformanceTitleText] — 期间标题文本标签。
 *
 * 显示当前视图模型的 title1，浅灰色
 *
 * @param view 所属的 [ETFDepthPerformanceView] 父容器
 */
internal class DepthPerformanceTitleText(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            alignSelfCenter()
            text(view.curViewModel.title1)
            fontSize(view.scaleWithGear3(13f))
            color(color = view.theme.lightGray)
        }
    }
}
