/*
 * Styles the lock-screen open button as a 56 by 28 box with radius 4, each value passed through
 * scaleForDensity, and filled with the theme's primary colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LockScreenOpenButtonAttr(private val page: QSStockDetailTipsConfigPage) : (DivAttr) -> Unit {
  override fun invoke(p1: DivAttr) {
    p1.width(page.scaleForDensity(56.0f))
    p1.height(page.scaleForDensity(28.0f))
    p1.backgroundColor(page.theme.primary)
    p1.borderRadius(page.scaleForDensity(4.0f))
    // Centring on both axes places the single label that LockScreenOpenButtonView adds in the
    // middle of the box.
    p1.justifyContentCenter()
    p1.alignItemsCenter()
  }
}
