/*
 * Builds the tip row: a centered horizontal div holding the tip text, then the arrow glyph.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SummaryTipRow(private val page: FenJiaDaDanPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SummaryTitleRowAttr)
        // The event is set on the row rather than on each text, so the caption and the arrow share
        // one tap target.
        view.event(
            SummaryTipEvent(
                page = page,
            )
        )
        view.addText {
            SummaryTipText(
                page = page,
            ).invoke(this)
        }
        view.addText {
            SummaryArrowIcon(
                page = page,
            ).invoke(this)
        }
    }
}
