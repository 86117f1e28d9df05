package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

/**
 * Tells whether the loaded depth data has a non-empty top ten holder list.
 */
internal class QSStockDetailETFDepthHasTenHolder(
  val page: QSStockDetailETFDepthTabPage
) : () -> Boolean {
  override fun invoke(): Boolean {
    // && short-circuits, so the !! chain runs only after the safe calls found a non-null list.
    return page.data?.data?.tenHolder?.holder != null && page.data!!.data!!.tenHolder!!.holder!!.isNotEmpty()
  }
}
