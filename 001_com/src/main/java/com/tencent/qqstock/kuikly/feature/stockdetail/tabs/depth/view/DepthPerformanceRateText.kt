/*
 * Builds the bracketed secondary rate label from title2 and value2 in the parent's curViewModel.
 * It is always light gray, whatever the sign of value2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * [DepthPerformanceRateText] — 百分比变化率文本标签。
 *
 * 显示格式: "(title2--)" 或 "(title2+67.15%)"
 *
 * @param view 所属的 [ETFDepthPerformanceView] 父容器
 */
internal class DepthPerformanceRateText(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            alignSelfCenter()
            fontSize(view.scaleWithGear3(13f))
            color(color = view.theme.lightGray)
            // When curData is null, title2 still shows and is followed by "--".
            if (view.curViewModel.curData == null) {
                text("(${view.curViewModel.title2}--)")
            } else {
                // The sign rule matches the change label: "+" only above zero.
                val prefix = if (view.curViewModel.value2 > 0) "+" else ""
                text("(${view.curViewModel.title2}${prefix}${view.curViewModel.value2.formatDouble(2)}%)")
            }
        }
    }
}
