/*
 * Sizes one cell to a third of the page view width, stretches it on the cross axis and centres its
 * content; a 375-wide page gives 125-wide cells.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView

internal class HotStocksCellAttr(
    private val view: HotStocksView
) : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        attr.width(view.pagerData.pageViewWidth / 3f)
        attr.alignSelfStretch()
        attr.allCenter()
    }
}
