/*
 * Registers LockScreenOpenButtonClickHandler as the button's click listener, creating a new
 * handler bound to the page on each invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivEvent

internal class LockScreenOpenButtonEvent(private val page: QSStockDetailTipsConfigPage) : (DivEvent) -> Unit {
  override fun invoke(p1: DivEvent) {
    p1.click(LockScreenOpenButtonClickHandler(page))
  }
}
