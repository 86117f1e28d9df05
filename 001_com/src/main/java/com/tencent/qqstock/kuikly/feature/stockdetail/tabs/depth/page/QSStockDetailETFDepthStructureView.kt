package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

/**
 * Configures the holder structure view.
 */
internal class QSStockDetailETFDepthStructureView(
  val page: QSStockDetailETFDepthTabPage
) : (ETFDepthHolderStructureView) -> Unit {
  override fun invoke(view: ETFDepthHolderStructureView) {
    // ref is a member extension, so the view has to be the implicit receiver
    with(view) {
      ref(QSStockDetailETFDepthStructureRef(page))
    }
    // Layout and data binding are all in QSStockDetailETFDepthStructureAttr; this only adds the
    // ref.
    view.attr(QSStockDetailETFDepthStructureAttr(page))
  }
}
