/*
 * Sets the fixed offline-notice text with a 15-unit font, a fixed colour and a 7.5-unit bottom
 * gap, each scaled through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetTipsOfflineTextAttr(private val home: MockTradeHome) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("活动已下线")
        attr.fontSize(home.scaleForDensity(15f))
        attr.color(Color(0xFF9599A1))
        attr.marginBottom(home.scaleForDensity(7.5f))
    }
}
