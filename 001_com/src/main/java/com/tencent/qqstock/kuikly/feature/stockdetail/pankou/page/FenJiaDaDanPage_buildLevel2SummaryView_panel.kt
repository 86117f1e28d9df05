package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 分价图 L2 摘要面板
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildLevel2SummaryView_panel(): DivView.() -> Unit = {
    attr(SummaryRowStyle(this@FenJiaDaDanPage_buildLevel2SummaryView_panel))
    View(PieChartSlot(this@FenJiaDaDanPage_buildLevel2SummaryView_panel))
    View(FenJiaDaDanPage_buildLevel2SummaryView_secondBlock())
}
