package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

/**
 * Tells whether the loaded depth data carries an info section.
 */
internal class QSStockDetailETFDepthHasInfo(
  val page: QSStockDetailETFDepthTabPage
) : () -> Boolean {
  override fun invoke(): Boolean {
    // Returns false when the page data, its inner data or its info section is null.
    return page.data?.data?.info != null
  }
}
