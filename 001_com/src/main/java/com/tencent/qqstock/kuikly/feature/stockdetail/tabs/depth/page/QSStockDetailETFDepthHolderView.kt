package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderView

/**
 * Configures the top ten holder view.
 */
internal class QSStockDetailETFDepthHolderView(
  val page: QSStockDetailETFDepthTabPage
) : (ETFDepthHolderView) -> Unit {
  override fun invoke(view: ETFDepthHolderView) {
    // ref is a member extension, so the view has to be the implicit receiver
    with(view) {
      ref(QSStockDetailETFDepthHolderRef(page))
    }
    // Applying this attr asserts the holder list is non-null, so build this only when the
    // ten-holder check passes.
    view.attr(QSStockDetailETFDepthHolderAttr(page))
  }
}
