/*
 * Styles a text view as the arrow glyph that SummaryTipRow places after its tip text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class SummaryArrowIcon(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(
            SummaryArrowIconAttr(
                page = page,
            )
        )
    }
}
