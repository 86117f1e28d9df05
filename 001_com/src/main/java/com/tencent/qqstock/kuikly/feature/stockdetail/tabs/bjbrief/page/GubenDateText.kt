/*
 * Configures the date text view by applying GubenDateTextAttr. It passes the sharestruct model,
 * which supplies the text, and the page, which supplies sizing and colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefSharestructModel

internal class GubenDateText(
    private val sharestruct: BJBriefSharestructModel,
    private val page: QSStockDetailBJBriefTabPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(GubenDateTextAttr(sharestruct, page))
        }
    }
}
