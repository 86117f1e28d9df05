/*
 * Builds a month's text view; its only setup is applying MonthCountTextAttr with the same month
 * and page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class MonthTextBuilder(
    private val month: JSONObject,
    private val home: MockTradeHome,
) : Function1<TextView, Unit> {
    override fun invoke(v: TextView) {
        v.attr(
            MonthCountTextAttr(month, home)
        )
    }
}
