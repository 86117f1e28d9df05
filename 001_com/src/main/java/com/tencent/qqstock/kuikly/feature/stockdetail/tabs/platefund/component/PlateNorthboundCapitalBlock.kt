/*
 * Builds the capital block inside a given DivView: it applies the container attrs, then adds a
 * panel child and a text child in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 资金块：先放一个面板容器，再放一行文本。
 */
internal class PlateNorthboundCapitalBlock(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PlateNorthboundCapitalBlockAttr(ctx))
        // Children keep insertion order, so the panels always come before the text.
        view.View(PlateNorthboundCapitalBlockPanels(ctx))
        // QSText 的首个参数取默认值
        view.addText { PlateNorthboundCapitalBlockText(ctx)(this) }
    }
}
