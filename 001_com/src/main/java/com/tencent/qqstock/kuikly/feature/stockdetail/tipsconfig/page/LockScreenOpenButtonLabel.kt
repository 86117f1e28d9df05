/*
 * Applies LockScreenOpenButtonLabelAttr to the text view that LockScreenOpenButtonView adds inside
 * the open button.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView

internal class LockScreenOpenButtonLabel(private val page: QSStockDetailTipsConfigPage) : (TextView) -> Unit {
  override fun invoke(p1: TextView) {
    p1.attr(LockScreenOpenButtonLabelAttr(page))
  }
}
