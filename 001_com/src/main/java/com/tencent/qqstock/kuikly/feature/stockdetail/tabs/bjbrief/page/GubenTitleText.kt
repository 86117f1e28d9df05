/*
 * Styles the title text view by applying GubenTitleTextAttr, which needs only the page because the
 * title text is fixed.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView

internal class GubenTitleText(private val page: QSStockDetailBJBriefTabPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(GubenTitleTextAttr(page))
        }
    }
}
