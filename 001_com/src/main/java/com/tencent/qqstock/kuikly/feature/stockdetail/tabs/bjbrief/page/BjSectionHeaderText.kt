/*
 * Configures a TextView as a section title by handing all styling to BjSectionHeaderTextAttr with
 * the same title and page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView

internal class BjSectionHeaderText(
    private val title: String,
    private val page: QSStockDetailBJBriefTabPage
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(BjSectionHeaderTextAttr(title, page))
    }
}
