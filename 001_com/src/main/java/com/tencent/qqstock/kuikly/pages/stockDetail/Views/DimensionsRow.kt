package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * dimensions 行：label + info.dimensions
 */
internal fun DimensionsRow(
    ctx: ETFDepthBaseInfoView,
    info: EtfDepthTabModel.Info,
): DivView.() -> Unit = {
    attr(DimensionsRowAttr)
    addText(DimensionsLabel(ctx))
    addText(DimensionsValue(ctx, info))
}
