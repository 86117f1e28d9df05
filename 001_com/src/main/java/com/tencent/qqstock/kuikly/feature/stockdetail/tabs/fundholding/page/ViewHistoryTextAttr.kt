/*
 * Styles the fixed hint text saying historical holdings can be switched to view, using the same
 * 12F scaled mid gray as the date label, and calls flex_2(1f).
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ViewHistoryTextAttr(private val page: QSStockDetailFundHoldingTabPage) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("可切换查看历史持仓信息")
        it.fontSize(page.scaleLimitedGear5(12F))
        it.color(page.theme.midGray)
        it.flex_2(1f)
    }
}
