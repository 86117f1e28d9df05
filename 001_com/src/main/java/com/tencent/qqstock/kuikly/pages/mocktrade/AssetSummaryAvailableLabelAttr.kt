/*
 * Sets the fixed available-funds label text, its font size, a fixed colour and a bottom gap below
 * it, with sizes scaled through the page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class AssetSummaryAvailableLabelAttr(private val home: MockTradeHome) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("可用资金")
        // Font size goes through scaleLimitedGear5, while the margin below uses scaleForDensity.
        attr.fontSize(home.scaleLimitedGear5(12f))
        attr.color(Color(0xFF7A8499))
        attr.marginBottom(home.scaleForDensity(7.5f))
    }
}
