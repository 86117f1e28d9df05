/*
 * Gives a text view the fixed retry prompt, a 14F font size scaled by page.scaleLimitedGear5, and
 * the page theme's primary colour, which is read when the block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class QSStockDetailTipsConfigPage_body_1_8_1_3(private val page: QSStockDetailTipsConfigPage) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr {
            text("加载失败，点击重试")
            fontSize(page.scaleLimitedGear5(14F))
            color(page.theme.primary)
        }
    }
}
