/*
 * Sets up a reward button's image view by applying RewardButtonImageAttr, which takes the picture
 * from the item and the sizing from the Reward.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageView

internal class RewardButtonImage(
    private val item: JSONObject,
    private val reward: Reward
) : (ImageView) -> Unit {
    override fun invoke(container: ImageView) {
        container.attr(RewardButtonImageAttr(item, reward))
    }
}
