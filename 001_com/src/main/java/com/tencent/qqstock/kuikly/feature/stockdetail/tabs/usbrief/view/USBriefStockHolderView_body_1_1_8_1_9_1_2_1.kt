/*
 * Styles the placeholder text. It uses a fixed literal string and 14f passed through
 * scaleForDensity. Its color is the theme's lightGray rather than the heavyGray used by row
 * values.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class USBriefStockHolderView_body_1_1_8_1_9_1_2_1(
    private val view: USBriefStockHolderView
) : Function1<TextAttr, Unit> {

    override fun invoke(attr: TextAttr) {
        attr.text("暂无数据")
        attr.fontSize(view.scaleForDensity(14f))
        attr.color(view.theme.lightGray)
    }
}
