/*
 * Styles a text view with the "earnTodayHead" entry of the home's asset info, at density-scaled
 * size 40 and weight 600.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EarnTodayHeadText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr {
            text(home.assetInfo.optString("earnTodayHead", "--"))
            fontSize(home.scaleForDensity(40f))
            fontWeight600()
            // Color comes from the "earnToday" value, not the shown head text, so head and tail
            // get the same color.
            color(home.getNumColor(home.assetInfo.optString("earnToday", "--")))
        }
    }
}
