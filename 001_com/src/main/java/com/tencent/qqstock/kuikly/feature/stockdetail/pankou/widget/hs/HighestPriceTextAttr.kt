/*
 * Styles the bottom highest-price text: it shows the given string at view-scaled size 10 in the
 * owner theme's lightGray2, the same as LowestPriceTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 底部最高价 Text 样式。
 */
internal class HighestPriceTextAttr(private val highestPrice: String, private val owner: Lv2AllHqGraphView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(highestPrice)
        attr.fontSize(owner.scaleForView(10f))
        val lv2View = owner
        attr.color(lv2View.theme.lightGray2)
    }
}
