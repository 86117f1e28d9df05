package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel

/**
 * dimensions 值（静态文本：info.dimensions）
 */
internal fun DimensionsValue(ctx: ETFDepthBaseInfoView, info: EtfDepthTabModel.Info): TextView.() -> Unit = {
    attr(DimensionsValueAttr(ctx, info))
}
