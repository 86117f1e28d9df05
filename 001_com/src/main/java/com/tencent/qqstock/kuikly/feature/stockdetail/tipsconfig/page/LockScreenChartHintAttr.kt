/*
 * Sets the lock-screen chart hint's fixed text, font size, theme colour and left and top margins,
 * with every size passed through one of the page's scaling helpers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LockScreenChartHintAttr(private val page: QSStockDetailTipsConfigPage) : (TextAttr) -> Unit {
  override fun invoke(p1: TextAttr) {
    p1.text("手机锁屏页面看分时图")
    p1.fontSize(page.scaleLimitedGear5(15.0f))
    // The colour is read from page.theme on each invoke rather than stored.
    p1.color(page.theme.lightGray)
    p1.marginLeft(page.scaleForDensity(15.0f))
    p1.marginTop(page.scaleForDensity(8.0f))
  }
}
