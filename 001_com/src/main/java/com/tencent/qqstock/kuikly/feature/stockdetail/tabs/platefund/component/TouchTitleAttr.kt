/*
 * Styles a row title text with a colour taken from the view's touchViewTextColor and a fixed,
 * scaled width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 标签：10sp，颜色取 touchViewTextColor，宽 63f。
 */
internal class TouchTitleAttr(
    private val title: String,
    private val view: PlateMoneyFlowNorthboundView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(title)
        attr.fontSize(view.scaleLimitedGear5(10f))
        attr.color(view.touchViewTextColor())
        // The fixed 63f width, scaled for density, keeps whatever follows a title at the same
        // offset, whatever the title's length.
        attr.width(view.scaleForDensity(63f))
    }
}
