package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
/**
 * dimensions 行：label + info.dimensions
 */
internal fun DimensionsRow(
    ctx: ETFDepthBaseInfoView,
    info: EtfDepthTabModel.Info,
): DivView.() -> Unit = {
    attr(DimensionsRowAttr)
    addText(init = DimensionsLabel(ctx))
    addText(init = DimensionsValue(ctx, info))
}
