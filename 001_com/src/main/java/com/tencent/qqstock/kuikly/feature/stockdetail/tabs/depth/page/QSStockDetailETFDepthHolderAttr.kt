/*
 * Stretches the holder view with equal scaled side margins, then passes it the loaded holder list
 * and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderViewAttr

/**
 * Lays out the top ten holder view and feeds it the holder list.
 */
internal class QSStockDetailETFDepthHolderAttr(
  val page: QSStockDetailETFDepthTabPage
) : (ETFDepthHolderViewAttr) -> Unit {
  override fun invoke(attr: ETFDepthHolderViewAttr) {
    attr.justifyContentFlexStart()
    attr.alignSelfStretch()
    attr.marginLeft(page.scaleForDensity(15f))
    attr.marginRight(page.scaleForDensity(15f))
    // Each !! throws when its link is null, so this must run only after the holder data has
    // loaded.
    attr.list = page.data!!.data!!.tenHolder!!.holder!!
    attr.stockId = page.stockCode
  }
}
