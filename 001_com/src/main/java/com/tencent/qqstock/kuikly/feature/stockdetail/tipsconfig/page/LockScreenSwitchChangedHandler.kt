/*
 * Passes the switch's new on/off value to page.onLockScreenSwitchChanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class LockScreenSwitchChangedHandler(private val page: QSStockDetailTipsConfigPage) : ((Boolean) -> Unit) {
  override fun invoke(p1: Boolean) {
    page.onLockScreenSwitchChanged(p1)
  }
}
