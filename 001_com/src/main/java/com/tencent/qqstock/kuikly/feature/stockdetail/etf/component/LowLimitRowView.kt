/*
 * Fills the lower-limit row: it applies the row layout, then adds the label text and the value
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LowLimitRowView(private val page: StockDetailETFSubDetailPage) : DivViewBuilder {
    override fun invoke(dv: DivView) {
        dv.attr(LowLimitRowAttr(page))
        dv.addText {
            LowLimitLabelText(page).invoke(this)
        }
        // The value is added second; its flex of 1 and right alignment push its text to the row's
        // right edge.
        dv.addText {
            LowLimitValueText(page).invoke(this)
        }
    }
}
