/*
 * Text builder that gives a field row's label text the BjFieldRowLabelAttr styling for the given
 * label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView

internal class BjFieldRowLabelText(
    private val label: String,
    private val page: QSStockDetailBJBriefTabPage
): (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(BjFieldRowLabelAttr(label = label, page = page))
    }
}
