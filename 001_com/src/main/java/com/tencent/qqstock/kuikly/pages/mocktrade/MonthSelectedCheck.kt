/*
 * Answers whether this month is the selected one by comparing its period string with
 * home.nowHistoryMonth.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class MonthSelectedCheck(
    private val home: MockTradeHome,
    private val month: JSONObject
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return home.nowHistoryMonth == month.optString("period", "")
    }
}
