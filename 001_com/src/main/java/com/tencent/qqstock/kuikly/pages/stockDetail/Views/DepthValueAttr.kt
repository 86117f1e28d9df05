/*
 * Styles and fills the value text, showing a percentage when the valid flag is set and a
 * placeholder otherwise.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import kotlin.jvm.internal.Ref
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthValueAttr(
    private val view: ETFDepthBaseInfoView,
    private val valid: Ref.BooleanRef,
    private val value: Ref.FloatRef
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.heavyGray)
        // Both holders are read when this block runs, so the text follows their contents at that
        // moment; when valid is false, value is ignored and "--" is shown.
        if (!valid.element) {
            attr.text("--")
        } else {
            // The number goes through ChartPage.formatDecimal with 2 as its second argument, and a
            // percent sign is appended.
            attr.text("${ChartPage.formatDecimal(value.element, 2)}%")
        }
    }
}
