/*
 * Styles the average-price value. It reads owner.attr.avgPrice each time it is invoked and uses a
 * scaled 16f size in heavyGray, larger than the 12f label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 平均成交价数值样式
 */
internal class AvgPriceValueAttr(
    private val owner: FenjiaSummaryHeaderView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text(owner.attr.avgPrice)
        attr.fontSize(owner.scaleForView(16f))
        attr.color(owner.theme.heavyGray)
    }

}
