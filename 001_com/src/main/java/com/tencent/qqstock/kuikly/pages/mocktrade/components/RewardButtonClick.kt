/*
 * Click handler for one reward button: a tap passes the item's "event" string to the owning
 * Reward's handleClick.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class RewardButtonClick(
    private val reward: Reward,
    private val item: JSONObject
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        reward.handleClick(item.optString("event"))
    }
}
