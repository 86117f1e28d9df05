package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

/**
 * Tells whether the loaded depth data has a non-empty dividend list.
 */
internal class QSStockDetailETFDepthHasDividend(
  val page: QSStockDetailETFDepthTabPage
) : () -> Boolean {
  override fun invoke(): Boolean {
    // Empty and missing lists both yield false, and the !! chain runs only after the null check.
    return page.data?.data?.dividend?.dividenedList != null && page.data!!.data!!.dividend!!.dividenedList!!.isNotEmpty()
  }
}
