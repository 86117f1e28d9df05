/*
 * Returns a TextView setup block that labels the chart's start with the date of the first graph
 * item, so graphModel must be non-null with at least one item.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 起始日期标签 */
fun StartDateText(performanceView: ETFDepthPerformanceView): TextView.() -> Unit = {
    attr {
        // 日期取走势图首个数据点的 date
        text(performanceView.curViewModel.graphModel!!.items.first().date)
        color(performanceView.theme.lightGray)
        // Shares the 10f base size and lightGray color with EndDateText, so both date labels
        // match.
        fontSize(performanceView.scaleWithGear3(10f))
    }
}
