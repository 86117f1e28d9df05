/*
 * Configures a div with a single text child: GubenArrowAttr styles the div and GubenArrowIcon
 * styles the child, and both read the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class GubenArrow(private val page: QSStockDetailBJBriefTabPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(GubenArrowAttr(page))
            addText(
                init = GubenArrowIcon(page)
            )
        }
    }
}
