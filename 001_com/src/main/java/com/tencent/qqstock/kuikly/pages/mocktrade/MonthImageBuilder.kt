/*
 * Builds the month indicator image by applying MonthImageAttr, which holds all of its sizing and
 * source logic.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageView

internal class MonthImageBuilder(
    private val home: MockTradeHome,
    private val month: JSONObject
) : Function1<ImageView, Unit> {
    override fun invoke(v: ImageView) {
        v.attr(
            MonthImageAttr(home, month)
        )
    }
}
