/*
 * Styles a row as the averages strip and fills it with three columns, built by the flow view for
 * indices 0, 1 and 2, each with its own title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKFlowAverageViewBuilder(private val flowView: HKFlowView) : (DivView) -> Unit {
  override fun invoke(root: DivView) {
    root.attr {
      flexDirectionRow()
      paddingTop(flowView.scaleForDensity(16f))
      paddingBottom(flowView.scaleForDensity(16f))
      backgroundColor(
        flowView.theme.color(
          0xFFF2F4F6,
          0xFF171C22,
        ),
      )
      borderRadius(flowView.scaleForDensity(6f))
    }
    // The columns are added in the order 0, 1, 2, so they appear left to right in this row. Only
    // the first passes false as its last argument; the other two pass true.
    flowView.buildAvgColumn(0, "平均成交价(元)", false)(root)
    flowView.buildAvgColumn(1, "主力平均(元)", true)(root)
    flowView.buildAvgColumn(2, "散户平均(元)", true)(root)
  }
}
