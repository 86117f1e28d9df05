/*
 * Styles the average-price title with fixed text, a 12f size passed through owner.scaleForView,
 * and the owner theme's lightGray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 平均成交价标题样式
 */
internal class AvgPriceLabelAttr(
    private val owner: FenjiaSummaryHeaderView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("平均成交价")
        attr.fontSize(owner.scaleForView(12f))
        attr.color(owner.theme.lightGray)
    }

}
