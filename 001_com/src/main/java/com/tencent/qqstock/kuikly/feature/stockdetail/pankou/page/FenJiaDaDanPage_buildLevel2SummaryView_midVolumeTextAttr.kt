package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 分价图 L2 摘要 - 中间价成交量文案，单位：手
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildLevel2SummaryView_midVolumeTextAttr(): TextAttr.() -> Unit = {
    text(formatVolumeHeader(summaryMidVolume) + "手")
    fontSize(this@FenJiaDaDanPage_buildLevel2SummaryView_midVolumeTextAttr.scaleForView(12f))
    color(theme.heavyGray)
}
