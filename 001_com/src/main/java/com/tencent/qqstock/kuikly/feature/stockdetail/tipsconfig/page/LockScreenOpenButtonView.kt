/*
 * Builds the open button from its box attributes, its click wiring to the page and one child text
 * carrying the label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView

internal class LockScreenOpenButtonView(private val page: QSStockDetailTipsConfigPage) : (DivView) -> Unit {
  override fun invoke(p1: DivView) {
    val `$this$div` = p1
    val page = this.page
    `$this$div`.attr(LockScreenOpenButtonAttr(page))
    `$this$div`.event(LockScreenOpenButtonEvent(page))
    // Inside the lambda, this is the new text view, so the label goes on it and not on the div.
    `$this$div`.addText { LockScreenOpenButtonLabel(page).invoke(this) }
  }
}
