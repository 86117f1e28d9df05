/*
 * Builds the summary header div from SummaryHeaderAttr, a title text and the clickable tip row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SummaryHeader(private val page: FenJiaDaDanPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(
            SummaryHeaderAttr(
                page = page,
            )
        )
        // Order matters: under the space-between layout, the title goes to the start and the tip
        // row to the end.
        view.addText {
            SummaryTitleText(
                page = page,
            ).invoke(this)
        }
        view.View(
            SummaryTipRow(
                page = page,
            )
        )
    }
}
