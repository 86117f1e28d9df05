/*
 * Styles the reward icon. Its source is the item's "icon" string. Its width and height are both 30
 * passed through reward.scaleForDensity, so the icon is always square.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardIconAttr(private val item: JSONObject, private val reward: Reward) : (ImageAttr) -> Unit {
    override fun invoke(p1: ImageAttr) {
        p1.src(this.item.optString("icon"))
        p1.width(this.reward.scaleForDensity(30f))
        p1.height(this.reward.scaleForDensity(30f))
    }
}
