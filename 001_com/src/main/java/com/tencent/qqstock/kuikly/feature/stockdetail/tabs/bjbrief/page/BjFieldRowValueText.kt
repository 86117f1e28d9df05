/*
 * Text builder that hands the value provider to BjFieldRowValueAttr without calling it, so the
 * value is read only when the attributes are applied.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView

internal class BjFieldRowValueText(
    private val valueProvider: () -> String,
    private val page: QSStockDetailBJBriefTabPage,
): (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(BjFieldRowValueAttr(valueProvider = valueProvider, page = page))
    }
}
