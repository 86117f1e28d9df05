package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

/**
 * dimensions 值（静态文本：info.dimensions）
 */
internal fun DimensionsValue(ctx: ETFDepthBaseInfoView, info: EtfDepthTabModel.Info): TextView.() -> Unit = {
    attr(DimensionsValueAttr(ctx, info))
}
