/*
 * Styles a text view as the tip caption by applying SummaryTipTextAttr built from the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class SummaryTipText(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(
            SummaryTipTextAttr(
                page = page,
            )
        )
    }
}
