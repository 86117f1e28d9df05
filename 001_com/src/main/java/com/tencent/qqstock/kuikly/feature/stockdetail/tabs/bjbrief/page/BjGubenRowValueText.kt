/*
 * Text builder that hands the value provider to BjGubenRowValueAttr without calling it, so the
 * value is read when the attributes are applied.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView

internal class BjGubenRowValueText(
    private val valueProvider: () -> String,
    private val page: QSStockDetailBJBriefTabPage,
): (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(BjGubenRowValueAttr(valueProvider = valueProvider, page = page))
    }
}
