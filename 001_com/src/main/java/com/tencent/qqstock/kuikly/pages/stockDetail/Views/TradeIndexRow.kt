package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
/**
 * 跟踪指数/跟踪指数估值行
 * 显示 trackingIndex.name 或 "<name>(市盈率<peTTM>)"
 */
internal fun TradeIndexRow(
    ctx: ETFDepthBaseInfoView,
    trackingIndex: EtfDepthTabModel.TradeIndex,
): DivView.() -> Unit = {
    attr(TradeIndexRowAttr)
    addText(init = TradeIndexLabel(ctx, trackingIndex))
    addText(init = TradeIndexValue(ctx, trackingIndex))
}
