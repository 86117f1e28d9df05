/*
 * Text style for the unit label. The text is the item's "unit" string, the colour is Color.a(),
 * and the font size is 14 passed through reward.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardUnitTextAttr(private val item: JSONObject, private val reward: Reward) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        // When the item has no "unit" key, optString returns the fixed default unit string
        // instead.
        p1.text(this.item.optString("unit", "金币"))
        p1.color(Color.a())
        p1.fontSize(this.reward.scaleForDensity(14f))
    }
}
