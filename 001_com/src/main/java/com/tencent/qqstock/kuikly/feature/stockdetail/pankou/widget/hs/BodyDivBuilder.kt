/*
 * Lays out the body div in a fixed top-to-bottom child order: the summary area, the inner
 * children, an optional touch panel, and then the bottom price label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 主体区：summaryArea + body div + touchPanel + bottomPriceLabel。
 */
internal class BodyDivBuilder(private val owner: Lv2AllHqGraphView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(BodyDivAttr(owner))
        val lv2View = owner
        lv2View.buildSummaryArea(divView)
        divView.View(BodyDivChildrenBuilder(owner))
        // vif pairs the condition with the builder, so the panel sits between the inner children
        // and the price label only when TouchPanelCondition returns true.
        divView.vif(TouchPanelCondition(owner), TouchPanelBuilder(owner))
        lv2View.buildBottomPriceLabel(divView)
    }
}
