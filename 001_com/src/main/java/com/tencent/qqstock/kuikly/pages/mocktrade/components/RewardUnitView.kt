/*
 * Builds the unit block of a reward row: a div with a scaled top padding of 8 that holds one text
 * node set up by RewardUnitText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RewardUnitView(private val reward: Reward, private val item: JSONObject) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        // The padding goes on the wrapping div, so the text attributes only set the content,
        // colour and font size.
        p1.attr(RewardUnitPaddingAttr(this.reward))
        // The text flag keeps its default value
        p1.addText { RewardUnitText(this@RewardUnitView.item, this@RewardUnitView.reward).invoke(this) }
    }
}
