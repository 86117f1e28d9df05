/*
 * Styles a text view with the "earnTodayTail" entry of the home's asset info, at scaled size 24
 * and colored by the "earnToday" value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EarnTodayTailText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr {
            // A missing key shows an empty string, unlike the head's "--" fallback.
            text(home.assetInfo.optString("earnTodayTail", ""))
            fontSize(home.scaleForDensity(24f))
            fontWeight600()
            color(home.getNumColor(home.assetInfo.optString("earnToday", "--")))
            marginBottom(home.scaleForDensity(3f))
        }
    }
}
