/*
 * Lays out the lock-screen tips block as a div styled by LockScreenColumnAttr. It holds, in order,
 * LockScreenInfoRow, then the LockScreenRow with its button or switch, and last the chart hint
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.View

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView

internal class LockScreenTipsContent(private val page: QSStockDetailTipsConfigPage) : (DivView) -> Unit {
  override fun invoke(p1: DivView) {
    val `$this$div` = p1
    val page = this.page
    `$this$div`.attr(LockScreenColumnAttr(page))
    `$this$div`.View(LockScreenInfoRow(page))
    `$this$div`.View(LockScreenRow(page))
    `$this$div`.addText { LockScreenChartHint(page).invoke(this) }
  }
}
