/*
 * Configures the page's main content div by applying its attribute block, then its event block,
 * then its child-building block, all bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.div

internal class MainContentDivBlock(
    private val page: QSStockDetailTipsConfigPage,
) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        val view = p1
        view.attr(MainContentAttrBlock(page))
        view.event(MainContentEventBlock(page))
        view.div(MainContentChildrenBlock(page))
    }
}
