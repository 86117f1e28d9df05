/*
 * Sizes a medal image to 16.5 by 18.5 units scaled for screen density, and loads it from the
 * medal's medal_url field.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MedalImageAttr(
    private val header: UserCenterLoginHeader,
    private val medal: JSONObject
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(header.scaleForDensity(16.5F))
        attr.height(header.scaleForDensity(18.5F))
        // optString falls back to the given default when medal_url is absent, so a medal with no
        // URL does not throw.
        attr.src(medal.optString("medal_url", ""))
    }
}
