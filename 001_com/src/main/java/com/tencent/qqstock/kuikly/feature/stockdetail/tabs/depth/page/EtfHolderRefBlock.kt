/*
 * Ref callback that saves the holder view reference into page.holder, so the page can reach that
 * view later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderView

internal class EtfHolderRefBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ViewRef<ETFDepthHolderView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthHolderView>) {
        page.holder = it
    }
}
