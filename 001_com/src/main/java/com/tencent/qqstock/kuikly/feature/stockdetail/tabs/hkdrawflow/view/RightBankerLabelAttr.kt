/*
 * Sets the banker label's fixed text, a 12f font size passed through scaleLimitedGear5, and the
 * midGray colour from HKFlowView's theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class RightBankerLabelAttr(private val flowView: HKFlowView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("主力净流入")
        attr.fontSize(flowView.scaleLimitedGear5(12f))
        attr.color(flowView.theme.midGray)
    }
}
