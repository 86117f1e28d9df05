package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolder

/**
 * Builds the top ten holder section: a spacer followed by the holder view.
 */
internal class QSStockDetailETFDepthHolderVif(
  val page: QSStockDetailETFDepthTabPage
) : (ConditionView) -> Unit {
  override fun invoke(vif: ConditionView) {
    // Children are added in call order, so the spacer sits above the holder view; swapping these
    // lines moves it below.
    vif.View(QSStockDetailETFDepthHolderBackgroundView(page))
    vif.ETFDepthHolder(QSStockDetailETFDepthHolderView(page))
  }
}
