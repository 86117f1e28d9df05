/*
 * Builds one dividend row from a BJBriefDividentModel: it applies the container attributes from
 * BjFenhongItemAttr, then adds three texts built from the same item and page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefDividentModel
import com.tencent.qqstock.kuikly.widget.basic.qsText

internal class BjFenhongItemView(
    private val page: QSStockDetailBJBriefTabPage,
    private val item: BJBriefDividentModel
): (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BjFenhongItemAttr(page = page))

        // The texts are added first, second, third, and that order sets where each appears in the
        // row.
        view.qsText(autoRegisterFont = true, BjFenhongFirstText(item = item, page = page))
        view.qsText(autoRegisterFont = true, BjFenhongSecondText(item = item, page = page))
        view.qsText(autoRegisterFont = true, BjFenhongThirdText(item = item, page = page))
    }
}
