/*
 * Groups the reward amount and its unit. The value text view is added first and the unit text view
 * second, so the amount comes before the unit.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RewardInfoView(private val reward: Reward, private val item: JSONObject) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        // With FlexRowAttr this block takes the row space left over after the optional icon.
        p1.attr(FlexRowAttr)
        p1.View(RewardValueView(this.reward))
        p1.View(RewardUnitView(this.reward, this.item))
    }
}
