/*
 * Configures the lock-screen switch, using LockScreenSwitchAttr for its state and colours and
 * LockScreenSwitchEvent for its change handling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.SwitchView

internal class LockScreenSwitchView(private val page: QSStockDetailTipsConfigPage) : (SwitchView) -> Unit {
  override fun invoke(p1: SwitchView) {
    p1.attr(LockScreenSwitchAttr(page))
    p1.event(LockScreenSwitchEvent(page))
  }
}
