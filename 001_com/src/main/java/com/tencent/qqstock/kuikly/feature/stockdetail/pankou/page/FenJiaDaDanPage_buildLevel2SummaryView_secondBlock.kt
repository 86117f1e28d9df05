package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 分价图 L2 摘要 - 面板第二部分
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildLevel2SummaryView_secondBlock(): DivView.() -> Unit = {
    attr(FenJiaDaDanPage_buildLevel2SummaryView_secondBlockAttr())
    View(FenJiaDaDanPage_buildLevel2SummaryView_secondBlockFirstItem())
    View(FenJiaDaDanPage_buildLevel2SummaryView_secondBlockSecondItem())
    View(FenJiaDaDanPage_buildLevel2SummaryView_secondBlockThirdItem())
    View(FenJiaDaDanPage_buildLevel2SummaryView_secondBlockFourthItem())
    View(FenJiaDaDanPage_buildLevel2SummaryView_midVolumeRow())
}
