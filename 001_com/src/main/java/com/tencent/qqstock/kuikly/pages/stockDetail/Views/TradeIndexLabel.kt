/*
 * Returns a TextView init block that applies TradeIndexLabelAttr. The tracking index is passed in
 * so the label wording can depend on whether peTTM is present.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal fun TradeIndexLabel(
    ctx: ETFDepthBaseInfoView,
    trackingIndex: EtfDepthTabModel.TradeIndex,
): TextView.() -> Unit = {
    attr(TradeIndexLabelAttr(ctx, trackingIndex))
}
