/*
 * Styles the dimensions value text with the same centring, scaled 14f size and heavyGray colour as
 * the administrator value. Only the text source differs.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

/**
 * dimensions 值 TextAttr：info.dimensions，fontSize(14)，heavyGray
 */
internal class DimensionsValueAttr(
    private val ctx: ETFDepthBaseInfoView,
    private val info: EtfDepthTabModel.Info,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(ctx.scaleWithGear3(14f))
        attr.color(ctx.theme.heavyGray)
        // Only null falls back to "--". An empty dimensions string is set as is, so the value side
        // of the row shows nothing.
        attr.text(info.dimensions ?: "--")
    }
}
