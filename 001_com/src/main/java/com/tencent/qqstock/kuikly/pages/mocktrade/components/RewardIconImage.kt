/*
 * Sets up the icon ImageView by applying RewardIconAttr, which reads the source and size from the
 * same item and reward.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageView

internal class RewardIconImage(val item: JSONObject, val reward: Reward) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        p1.attr(RewardIconAttr(this.item, this.reward))
    }
}
