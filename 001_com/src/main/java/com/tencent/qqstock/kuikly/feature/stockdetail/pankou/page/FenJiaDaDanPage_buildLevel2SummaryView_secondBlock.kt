package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 分价图 L2 摘要 - 面板第二部分
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildLevel2SummaryView_secondBlock(): DivView.() -> Unit = {
    attr(ValueColumnStyle(this@FenJiaDaDanPage_buildLevel2SummaryView_secondBlock))
    View(BuyVolumeRow(this@FenJiaDaDanPage_buildLevel2SummaryView_secondBlock))
    View(SummarySpacerView(this@FenJiaDaDanPage_buildLevel2SummaryView_secondBlock))
    View(ActiveSellSummaryView(this@FenJiaDaDanPage_buildLevel2SummaryView_secondBlock))
    View(SummarySpacerView(this@FenJiaDaDanPage_buildLevel2SummaryView_secondBlock))
    View(FenJiaDaDanPage_buildLevel2SummaryView_midVolumeRow())
}
