/*
 * Styles a reward button's image from the item's "image" string and gives it a fixed,
 * density-scaled pill shape, 110 wide and 44 high, with the picture scaled to cover that box.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RewardButtonImageAttr(
    private val item: JSONObject,
    private val reward: Reward
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        val image = item.optString("image")
        // Images prefixed with "local:" are passed on as an ImageUri without the prefix
        if (image.startsWith("local:")) {
            attr.a(ImageUri.b(image.removePrefix("local:")))
        } else {
            // Any other value is passed on as the raw string, unchanged.
            attr.a(image)
        }
        attr.width(reward.scaleForDensity(110f))
        attr.height(reward.scaleForDensity(44f))
        // 22 is half of the 44 height, so both short ends become full semicircles.
        attr.borderRadius(reward.scaleForDensity(22f))
        attr.resizeCover()
    }
}
