/*
 * Returns a TextView init block that applies TradeIndexValueAttr, which decides each time it runs
 * whether to show only the index name or the name with its P/E.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal fun TradeIndexValue(
    ctx: ETFDepthBaseInfoView,
    trackingIndex: EtfDepthTabModel.TradeIndex,
): TextView.() -> Unit = {
    attr(TradeIndexValueAttr(ctx, trackingIndex))
}
