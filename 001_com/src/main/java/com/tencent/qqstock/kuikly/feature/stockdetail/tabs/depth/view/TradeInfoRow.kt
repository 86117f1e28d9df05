/*
 * Assembles one trade-info row from the owning view and one TradeInfo entry. It applies
 * TradeInfoRowAttr, then adds the TradeInfoLabelRow label group, then a value text built by
 * TradeInfoValueView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TradeInfoRow(
    private val view: ETFDepthBaseInfoView,
    private val info: EtfDepthTabModel.TradeInfo,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(TradeInfoRowAttr(view))
        divView.View(TradeInfoLabelRow(view))
        // The info entry reaches only the value text here; the attributes and the label group
        // receive just the view.
        divView.addText { TradeInfoValueView(view, info)(this) }
    }
}
