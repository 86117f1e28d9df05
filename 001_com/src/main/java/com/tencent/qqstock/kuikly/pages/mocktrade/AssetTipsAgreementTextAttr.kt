/*
 * Styles the agreement label with a fixed escaped text, a font size of 18 scaled through
 * home.scaleForDensity, and a color from Color.e().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetTipsAgreementTextAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("\u7b7e\u7f72\u534f\u8bae")
        attr.fontSize(home.scaleForDensity(18f))
        attr.color(Color.e())
    }
}
