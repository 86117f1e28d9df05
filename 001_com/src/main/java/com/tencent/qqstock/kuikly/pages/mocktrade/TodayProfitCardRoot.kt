/*
 * Builds the whole today-profit card. It applies the card attributes, adds the title text, and
 * then adds the body that holds the row and the amounts.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.views.View

internal class TodayProfitCardRoot(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(TodayProfitCardAttr(home))
        root.addText(init = TodayProfitTitle(home))
        root.View(TodayProfitCardProfit(home))
    }
}
