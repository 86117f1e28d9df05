package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.DivViewKt
import com.tencent.qqstock.kuikly.widget.basic.QSTextKt

internal class LockScreenTipsContent(private val page: QSStockDetailTipsConfigPage) : (DivView.() -> Unit) {
  /**
   * Children are added in this order: section, lock-screen row, then chart hint. Changing the
   * order changes their placement.
   */
  override fun invoke(p1: DivView) {
    val `$this$div` = p1
    val page = this.page
    `$this$div`.attr(LockScreenTipsContentAttr(page))
    DivViewKt.a(`$this$div`, LockScreenTipsContentSection(page))
    DivViewKt.a(`$this$div`, LockScreenRow(page))
    QSTextKt.a(`$this$div`) { LockScreenChartHint(page).invoke(this) }
  }
}
