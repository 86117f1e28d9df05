package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionViewKt
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.QSTextKt

internal class LockScreenRow(private val page: QSStockDetailTipsConfigPage) : (DivView.() -> Unit) {
  override fun invoke(p1: DivView) {
    val `$this$div` = p1
    val page = this.page
    `$this$div`.attr(LockScreenRowAttr(page))
    // The row label is added before the button or switch.
    QSTextKt.a(`$this$div`) { LockScreenRowLabel(page).invoke(this) }
    // Shows the "open" button when the condition holds, otherwise the switch
    ConditionViewKt.a(`$this$div`, LockScreenOpenButtonCondition(page), LockScreenOpenButtonVif(page))
    // This is the else branch of the condition call above and has no condition of its own, so keep
    // it directly after that call.
    ConditionViewKt.a(`$this$div`, LockScreenSwitchVelse(page))
  }
}
