/*
 * Renders a Switch configured by LockScreenSwitchView as the velse branch that LockScreenRow shows
 * when the open button condition does not hold.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.Switch

import com.tencent.kuikly.core.directives.ConditionView

internal class LockScreenSwitchVelse(private val page: QSStockDetailTipsConfigPage) : (ConditionView) -> Unit {
  override fun invoke(p1: ConditionView) {
    p1.Switch(LockScreenSwitchView(page))
  }
}
