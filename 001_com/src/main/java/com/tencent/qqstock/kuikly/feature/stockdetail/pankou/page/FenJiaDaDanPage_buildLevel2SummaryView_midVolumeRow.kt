package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 分价图 L2 摘要 - 含中间价成交量的一行
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildLevel2SummaryView_midVolumeRow(): DivView.() -> Unit = {
    attr(NeutralRowLayoutAttr)
    View(FlatDotView(this@FenJiaDaDanPage_buildLevel2SummaryView_midVolumeRow))
    addText { NeutralLabelView(this@FenJiaDaDanPage_buildLevel2SummaryView_midVolumeRow)(this) }
    View(FenJiaDaDanPage_buildLevel2SummaryView_midVolumeRowSecondItem)
    // ===== 中间价成交量文字 =====
    addText { FenJiaDaDanPage_buildLevel2SummaryView_midVolumeText()(this) }
}
