/*
 * Sets up a reward button's label view by applying RewardButtonTextAttr with the same item and
 * Reward.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class RewardButtonText(
    private val item: JSONObject,
    private val reward: Reward
) : (TextView) -> Unit {
    override fun invoke(container: TextView) {
        container.attr(RewardButtonTextAttr(item, reward))
    }
}
