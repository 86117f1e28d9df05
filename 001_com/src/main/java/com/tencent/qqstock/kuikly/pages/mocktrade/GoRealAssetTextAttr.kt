/*
 * Sets the label, font size and color of the row's text; only the font size depends on home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 去实战文字的属性：文案、大小、颜色
 */
internal class GoRealAssetTextAttr(private val home: MockTradeHome) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("去实战")
        // The size 18 is passed through home.scaleLimitedGear5, and the returned value is applied
        // instead of the raw 18.
        attr.fontSize(home.scaleLimitedGear5(18f))
        attr.color(Color(0xFF3077EC))
    }
}
