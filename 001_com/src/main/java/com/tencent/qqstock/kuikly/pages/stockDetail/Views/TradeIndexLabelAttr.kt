/*
 * Styles the tracking-index row label and picks its wording from the data instead of using fixed
 * text.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class TradeIndexLabelAttr(
    private val ctx: ETFDepthBaseInfoView,
    private val trackingIndex: EtfDepthTabModel.TradeIndex,
) : (TextAttr) -> Unit {
    /**
     * The label tests only peTTM. With a null name and a non-empty peTTM, it reads 跟踪指数估值 while
     * TradeIndexValueAttr shows "--".
     */
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(ctx.scaleWithGear3(14f))
        attr.color(ctx.theme.lightGray)
        // peTTM 非空串显示"跟踪指数估值"，否则"跟踪指数"
        attr.text(
            if (trackingIndex.peTTM.isNullOrEmpty()) "跟踪指数" else "跟踪指数估值"
        )
    }
}
