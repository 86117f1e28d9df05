/*
 * Styles a text view as the average-price label by applying SummaryPriceLabelAttr built from the
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class SummaryPriceLabel(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(
            SummaryPriceLabelAttr(
                page = page,
            )
        )
    }
}
