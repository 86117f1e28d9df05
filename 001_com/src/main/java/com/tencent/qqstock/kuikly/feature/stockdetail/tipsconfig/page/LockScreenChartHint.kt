/*
 * Applies LockScreenChartHintAttr, bound to the same page, to a text view's attributes as the
 * lock-screen chart hint.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView

internal class LockScreenChartHint(private val page: QSStockDetailTipsConfigPage) : (TextView) -> Unit {
  override fun invoke(p1: TextView) {
    p1.attr(LockScreenChartHintAttr(page))
  }
}
