package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView

/**
 * Builds the spacer shown above the top ten holder section.
 */
internal class QSStockDetailETFDepthHolderBackgroundView(
  val page: QSStockDetailETFDepthTabPage
) : (DivView) -> Unit {
  override fun invoke(view: DivView) {
    // This holds no state; all styling is in QSStockDetailETFDepthHolderBackgroundAttr.
    view.attr(QSStockDetailETFDepthHolderBackgroundAttr(page))
  }
}
