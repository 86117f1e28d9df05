/*
 * Sizes the small indicator image beside a month and picks its source. The source depends on exact
 * string equality between home.nowHistoryMonth and the month's period, the same test
 * MonthSelectedCheck uses, and that value is read each time this block runs.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MonthImageAttr(
    private val home: MockTradeHome,
    private val month: JSONObject
) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.width(home.scaleForDensity(13.5f))
        attr.height(home.scaleForDensity(7.5f))
        attr.marginLeft(home.scaleForDensity(5f))
        // The indicator icon differs for the currently selected month
        attr.src(
            if (home.nowHistoryMonth == month.optString("period", "")) {
                "https://cdn.example/resource/images/a4af352d0d6388c25fea5e7c0aa9704b.png"
            } else {
                "https://cdn.example/resource/images/547e59741459360ffe38dc0261072017.png"
            }
        )
    }
}
