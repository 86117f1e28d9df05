package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.etfDepthHolderStructure

/**
 * Builds the holder structure section: a spacer followed by the structure view.
 */
internal class QSStockDetailETFDepthStructureVif(
  val page: QSStockDetailETFDepthTabPage
) : (ConditionView) -> Unit {
  override fun invoke(vif: ConditionView) {
    // Children are added in call order, so the spacer sits above the structure view; swapping
    // these lines moves it below.
    vif.View(QSStockDetailETFDepthBackgroundView(page))
    vif.etfDepthHolderStructure(QSStockDetailETFDepthStructureView(page))
  }
}
