/*
 * Ref callback that saves the dividend view reference into page.dividend, so the page can reach
 * that view later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividendView

internal class DividendRefBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ViewRef<ETFDepthDividendView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthDividendView>) {
        page.dividend = it
    }
}
