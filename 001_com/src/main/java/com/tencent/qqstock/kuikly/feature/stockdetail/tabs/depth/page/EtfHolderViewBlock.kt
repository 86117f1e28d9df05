/*
 * Wires up the holder view: registers EtfHolderRefBlock to capture its reference on the page, then
 * applies EtfHolderAttrBlock's layout and holder data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderView

internal class EtfHolderViewBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ETFDepthHolderView) -> Unit {
    override fun invoke(view: ETFDepthHolderView) {
        view.apply {
            ref(EtfHolderRefBlock(page))
            attr(EtfHolderAttrBlock(page))
        }
    }
}
