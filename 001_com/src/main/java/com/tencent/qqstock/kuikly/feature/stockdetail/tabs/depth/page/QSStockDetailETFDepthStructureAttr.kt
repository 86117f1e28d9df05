/*
 * Stretches the holder structure view with equal scaled side margins and passes it the whole page
 * data and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureViewAttr

/**
 * Lays out the holder structure view and feeds it the page data.
 */
internal class QSStockDetailETFDepthStructureAttr(
  val page: QSStockDetailETFDepthTabPage
) : (ETFDepthHolderStructureViewAttr) -> Unit {
  override fun invoke(attr: ETFDepthHolderStructureViewAttr) {
    attr.justifyContentFlexStart()
    attr.alignSelfStretch()
    attr.marginLeft(page.scaleForDensity(15f))
    attr.marginRight(page.scaleForDensity(15f))
    // The model is passed without null checks, so a null page.data reaches the view rather than
    // throwing here.
    attr.model = page.data
    attr.stockCode = page.stockCode
  }
}
