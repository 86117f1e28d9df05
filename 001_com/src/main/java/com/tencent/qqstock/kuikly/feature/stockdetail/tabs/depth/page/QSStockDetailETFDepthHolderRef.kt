package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderView

/**
 * Stores the top ten holder view reference on the page.
 */
internal class QSStockDetailETFDepthHolderRef(
  val page: QSStockDetailETFDepthTabPage
) : (ViewRef<ETFDepthHolderView>) -> Unit {
  override fun invoke(it: ViewRef<ETFDepthHolderView>) {
    // Replaces any earlier reference, so page.holder tracks the most recently built holder view.
    page.holder = it
  }
}
