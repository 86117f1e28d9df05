/*
 * Hooks a reward button's click event to a RewardButtonClick built from the same Reward and item,
 * so each button sends its own event.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

internal class RewardButtonEvent(
    private val reward: Reward,
    private val item: JSONObject
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(RewardButtonClick(reward, item))
    }
}
