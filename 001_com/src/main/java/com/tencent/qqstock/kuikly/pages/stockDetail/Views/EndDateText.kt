/*
 * Returns a TextView setup block that labels the chart's end with the date of the last graph item,
 * so graphModel must be non-null with at least one item.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 末尾日期标签 */
fun EndDateText(performanceView: ETFDepthPerformanceView): TextView.() -> Unit = {
    attr {
        // 日期取走势图最后一个数据点的 date
        text(performanceView.curViewModel.graphModel!!.items.last().date)
        color(performanceView.theme.lightGray)
        // Shares the 10f base size and lightGray color with StartDateText, so both date labels
        // match.
        fontSize(performanceView.scaleWithGear3(10f))
    }
}
