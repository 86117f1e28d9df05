/*
 * Renders LockScreenOpenButtonView as the branch that LockScreenRow's vif shows when
 * LockScreenShowOpenButtonCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.View

import com.tencent.kuikly.core.directives.ConditionView

internal class LockScreenOpenButtonVif(private val page: QSStockDetailTipsConfigPage) : (ConditionView) -> Unit {
  override fun invoke(p1: ConditionView) {
    p1.View(LockScreenOpenButtonView(page))
  }
}
