/*
 * Click callback that gives ctx.onStockClick the clicked broker's position in the list.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class Broker2ClickHandler(
    private val ctx: UserCenterStockBroker2,
    private val broker: JSONObject
): (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The index is looked up by equality at click time, so a reordered list still gives the
        // current position, and a broker no longer in the list gives -1.
        val index = ctx.bindingBrokerList.indexOf(broker)
        ctx.onStockClick(index)
        
    }
}
