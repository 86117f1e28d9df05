/*
 * Hooks LockScreenSwitchChangedHandler to the switch's change event, so each toggle reaches the
 * page with its new value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.SwitchEvent

internal class LockScreenSwitchEvent(private val page: QSStockDetailTipsConfigPage) : (SwitchEvent) -> Unit {
  override fun invoke(p1: SwitchEvent) {
    p1.switchOnChanged(LockScreenSwitchChangedHandler(page))
  }
}
