package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivView

/**
 * Builds the spacer shown above the holder structure section.
 */
internal class QSStockDetailETFDepthBackgroundView(
  val page: QSStockDetailETFDepthTabPage
) : (DivView) -> Unit {
  override fun invoke(view: DivView) {
    // This holds no state; all styling is in QSStockDetailETFDepthBackgroundAttr.
    view.attr(QSStockDetailETFDepthBackgroundAttr(page))
  }
}
