package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.DivViewKt

/**
 * Branch used when the open-button condition holds, and it adds the button box.
 */
internal class LockScreenOpenButtonVif(private val page: QSStockDetailTipsConfigPage) : (ConditionView.() -> Unit) {
  override fun invoke(p1: ConditionView) {
    DivViewKt.a(p1, LockScreenOpenButtonView(page))
  }
}
