/*
 * Sets the same text attributes directly on a TextAttr. The theme colour and the scaled font size
 * are read from the page on each invoke, so they follow the page's current theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class QSStockDetailTipsConfigPage_body_1_8_1_3_1(private val page: QSStockDetailTipsConfigPage) : Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        p1.text("加载失败，点击重试")
        p1.fontSize(page.scaleLimitedGear5(14F))
        p1.color(page.theme.primary)
    }
}
