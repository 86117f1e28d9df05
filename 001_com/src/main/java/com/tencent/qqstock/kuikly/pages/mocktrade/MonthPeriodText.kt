/*
 * Applies MonthPeriodTextAttr to a TextView, passing month first and home second to match that
 * class's constructor order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class MonthPeriodText(
    private val month: JSONObject,
    private val home: MockTradeHome,
) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(MonthPeriodTextAttr(month, home))
    }
}
