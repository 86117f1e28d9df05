package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * dimensions 行：label + info.dimensions
 */
internal fun DimensionsRow(
    ctx: ETFDepthBaseInfoView,
    info: EtfDepthTabModel.Info,
): DivView.() -> Unit = {
    attr(DimensionsRowAttr)
    QSText(DimensionsLabel(ctx))
    QSText(DimensionsValue(ctx, info))
}
