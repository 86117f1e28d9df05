/*
 * Builds one reward row from a reward and an item. It applies the row style, adds the icon only if
 * one is present, then appends the value-and-unit block.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RewardContentView(private val reward: Reward, private val item: JSONObject) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(RewardRowAttr(this.reward))
        // The image branch runs only when HasIcon finds a non-empty "icon" field, so an item
        // without an icon gets no image.
        p1.vif(HasIcon(this.item), RewardIconVif(this.item, this.reward))
        p1.View(RewardInfoView(this.reward, this.item))
    }
}
