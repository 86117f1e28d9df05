package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/**
 * 分价图 L2 摘要 - 中间价成交量
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildLevel2SummaryView_midVolumeText(): TextView.() -> Unit = {
    attr(FenJiaDaDanPage_buildLevel2SummaryView_midVolumeTextAttr())
}
