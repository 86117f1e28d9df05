/*
 * Forwards every click on the lock-screen open button to page.onLockScreenOpenButtonClick and
 * ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class LockScreenOpenButtonClickHandler(private val page: QSStockDetailTipsConfigPage) : (ClickParams) -> Unit {
  override fun invoke(p1: ClickParams) {
    page.onLockScreenOpenButtonClick()
  }
}
