/*
 * Renders one broker row for each item of the broker list, wrapping the item data in a
 * BrokerRowContent view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

internal class BrokerRowLoop(
    private val broker: UserCenterStockBroker,
) : (LoopDirectivesView, Any?, Int, Int) -> Unit {
    override fun invoke(vforIndex: LoopDirectivesView, itemData: Any?, index: Int, count: Int) {
        // The unchecked cast throws ClassCastException if an item is null or not a JSONObject.
        val item = itemData as JSONObject
        vforIndex.View(
            BrokerRowContent(
                broker = broker,
                item = item,
            ),
        )
    }
}
