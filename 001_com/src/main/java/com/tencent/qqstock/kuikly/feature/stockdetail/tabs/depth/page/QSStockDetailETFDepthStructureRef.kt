/*
 * Saves the structure view's reference on the page when its ref callback fires.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

/**
 * Stores the holder structure view reference on the page.
 */
internal class QSStockDetailETFDepthStructureRef(
  val page: QSStockDetailETFDepthTabPage
) : (ViewRef<ETFDepthHolderStructureView>) -> Unit {
  override fun invoke(it: ViewRef<ETFDepthHolderStructureView>) {
    // This overwrites any earlier reference, so the page keeps only the latest one.
    page.structure = it
  }
}
