/*
 * Sets the holder view's attributes: start-aligned, stretched content with 15f density-scaled side
 * margins, plus the page's tenHolder list and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderViewAttr

internal class EtfHolderAttrBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ETFDepthHolderViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthHolderViewAttr) {
        attr.apply {
            justifyContentFlexStart()
            alignSelfStretch()
            marginLeft(page.scaleForDensity((15f)))
            marginRight(page.scaleForDensity((15f)))
            // Every link must be non-null here, because a missing one makes !! throw
            // NullPointerException.
            list = page.data!!.data!!.tenHolder!!.holder!!
            stockId = page.stockCode
        }
    }
}
