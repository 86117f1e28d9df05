/*
 * Shows flowView.leftXAxisLabel in the theme's lightGray2 at a size of 10f passed through
 * scaleWithGear3. This styling matches the right label and the close value text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class LeftAxisLabelAttr(
    private val flowView: MoneyFlowView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(flowView.leftXAxisLabel)
        attr.fontSize(flowView.scaleWithGear3(10f))
        attr.color(flowView.theme.lightGray2)
    }
}
