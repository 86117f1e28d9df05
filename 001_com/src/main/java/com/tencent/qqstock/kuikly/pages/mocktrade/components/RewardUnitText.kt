/*
 * Sets up the unit TextView by applying RewardUnitTextAttr. It passes on the item for the unit
 * string and the reward for the font size.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class RewardUnitText(private val item: JSONObject, private val reward: Reward) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(RewardUnitTextAttr(this.item, this.reward))
    }
}
