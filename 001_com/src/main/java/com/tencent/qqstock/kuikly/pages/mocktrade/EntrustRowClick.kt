/*
 * Attaches a row click handler, EntrustTabContent_1_1_2_3_1_4_1_2_2_1, which is built from the
 * page context and the clicked order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

/**
 * 订单行点击事件。
 */
internal class EntrustRowClick(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(EntrustTabContent_1_1_2_3_1_4_1_2_2_1(ctx, order))
    }
}
