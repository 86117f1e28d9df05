/*
 * Callback given to the dividend view's ref; it stores the received ref in the page's dividend
 * field, so the page can reach that view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividendView

internal class DividendRefSetter(
    private val page: QSStockDetailETFDepthTabPage
) : (ViewRef<ETFDepthDividendView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthDividendView>) {
        page.dividend = it
    }
}
