/*
 * Fills the icon's conditional branch with one image set up by RewardIconImage. RewardContentView
 * pairs it with HasIcon, so this runs only for a non-empty icon.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class RewardIconVif(val item: JSONObject, val reward: Reward) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.addImage(RewardIconImage(this.item, this.reward))
    }
}
