/*
 * Adds a buy-back row's market cell to a ConditionView as right-aligned single-line text, showing
 * "--" when the item's market is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefHuiGouModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/// 港股回购 - 市场列
internal class BuyBackMarketCell(
    private val item: HKBriefHuiGouModel,
    private val view: HKBriefBuyBackView,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addText {
            attr {
                text(item.market ?: "--")
                fontSize(view.scaleLimitedGear5(14f))
                color(view.theme.heavyGray)
                // With a weight of 0.5, this cell takes half the width share of a flex 1 cell such
                // as the date text.
                flex(0.5f)
                textAlignRight()
                lines(1)
            }
        }
    }
}
