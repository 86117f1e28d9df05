/*
 * Renders one buy-back row's date cell as single-line text, showing "--" when the model has no
 * repDate.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefHuiGouModel

internal class BuyBackDateText(
    private val item: HKBriefHuiGouModel,
    private val view: HKBriefBuyBackView,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr {
            text(item.repDate ?: "--")
            fontSize(view.scaleLimitedGear5(14f))
            color(view.theme.heavyGray)
            // Weight 1 matches the 日期 header column in BuyBackElseBranch, so dates line up under
            // it.
            flex(1f)
            lines(1)
        }
    }
}
