/*
 * Styles a reward button's label: the item's "name" string, centred, at font size 16 scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardButtonTextAttr(
    private val item: JSONObject,
    private val reward: Reward
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.optString("name"))
        attr.fontSize(reward.scaleForDensity(16f))
        attr.color(Color.e())
        attr.textAlignCenter()
        // 44 matches the image height in RewardButtonImageAttr, and one line of text sits
        // vertically centred within that height.
        attr.lineHeight(reward.scaleForDensity(44f))
    }
}
