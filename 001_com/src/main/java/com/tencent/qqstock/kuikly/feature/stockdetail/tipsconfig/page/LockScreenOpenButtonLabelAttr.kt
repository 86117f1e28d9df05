/*
 * Sets the open button label's fixed text, a size of 12 passed through scaleLimitedGear5, and the
 * theme's white colour, drawn over the primary fill from LockScreenOpenButtonAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LockScreenOpenButtonLabelAttr(private val page: QSStockDetailTipsConfigPage) : (TextAttr) -> Unit {
  override fun invoke(p1: TextAttr) {
    p1.text("去开启")
    p1.fontSize(page.scaleLimitedGear5(12.0f))
    p1.color(page.theme.white)
  }
}
