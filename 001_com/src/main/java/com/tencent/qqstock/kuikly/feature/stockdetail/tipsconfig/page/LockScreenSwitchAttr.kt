/*
 * Sets the lock-screen switch's state from page.lockScreenEnabled. The on colour is fixed, and the
 * page theme picks the off colour from two given values.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.SwitchAttr

internal class LockScreenSwitchAttr(private val page: QSStockDetailTipsConfigPage) : (SwitchAttr) -> Unit {
  override fun invoke(p1: SwitchAttr) {
    p1.isOn(page.lockScreenEnabled)
    p1.onColor(Color(4283226468L));
    p1.unOnColor(page.theme.color(4293519850L, 4280692288L))
  }
}
