/*
 * Styles a row value text with a colour chosen by the caller and the same scaled 10f size as
 * TouchTitleAttr. Unlike the title, no width is set here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 数值：10sp，颜色由调用方传入。
 */
internal class TouchValueAttr(
    private val value: String,
    private val view: PlateMoneyFlowNorthboundView,
    private val valueColor: Color,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(value)
        attr.fontSize(view.scaleLimitedGear5(10f))
        attr.color(valueColor)
    }
}
