/*
 * Builds the centred trade-count column. It applies CenterColumnAttr first, then adds the label
 * text and the value text, stacked top to bottom in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TradeCountColumn(
    private val owner: FenjiaSummaryHeaderView
) : ((DivView) -> Unit) {
    override fun invoke(divView: DivView) {
        divView.attr(CenterColumnAttr)

        divView.addText(
            init = TradeCountLabelText(owner)
        )
        divView.addText(
            init = TradeCountValueText(owner)
        )
    }
}
