/*
 * Builds the neutral-trade row, styled by ThirdSummaryRowAttr. A flexible spacer between the label
 * and the mid volume text pushes the volume to the row's far end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Summary header row.
 */
internal class SummaryHeaderRow(private val header: FenjiaSummaryHeaderView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(ThirdSummaryRowAttr)
        divView.View(RowLeadingSpacer(header))
        divView.addText(init = RowNeutralLabel(header))
        divView.View(RowFlexSpacer)
        divView.addText(init = RowMidVolume(header))
    }
}
