/*
 * Fills the value text of the holder-count row from the view's touchModel. The value is read only
 * when invoke runs, so the text shows whatever touchModel held at that moment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatFloat

internal class HolderCountValueAttr(
    private val view: ETFDepthHolderStructureView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Holder count is shown in units of ten thousand
        val value = view.touchModel?.holdingCnt?.let { (it / 10000f).formatFloat(2) + "万" } ?: "--"
        attr.text(value)
        attr.flex_2(4f)
        attr.lines(1)
        attr.textAlignRight()
        attr.fontSize(view.scaleIntLimitedGear3(10))
        attr.alignSelfCenter()
        attr.color(view.theme.heavyGray)
        attr.fontWeightMedium()
    }
}
