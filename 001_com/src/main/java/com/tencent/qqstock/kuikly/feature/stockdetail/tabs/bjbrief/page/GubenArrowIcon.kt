/*
 * Styles a text view by applying GubenArrowIconAttr with the page. It adds no children or handlers
 * of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView

internal class GubenArrowIcon(private val page: QSStockDetailBJBriefTabPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(GubenArrowIconAttr(page))
        }
    }
}
