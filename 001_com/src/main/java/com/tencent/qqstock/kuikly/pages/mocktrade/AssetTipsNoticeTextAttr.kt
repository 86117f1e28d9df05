/*
 * Styles the notice text added after the agreement row: a fixed escaped text, font size 15 and a
 * bottom margin of 7.5, both scaled by home.scaleForDensity, plus a color built from a literal
 * Long.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetTipsNoticeTextAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("\u9605\u8bfb\u5e76\u7b7e\u7f72\u534f\u8bae\u540e\u4fbf\u53ef\u4f7f\u7528\u6a21\u62df\u4ea4\u6613\u529f\u80fd")
        attr.fontSize(home.scaleForDensity(15f))
        attr.color(Color(4287994273L))
        attr.marginBottom(home.scaleForDensity(7.5f))
    }
}
