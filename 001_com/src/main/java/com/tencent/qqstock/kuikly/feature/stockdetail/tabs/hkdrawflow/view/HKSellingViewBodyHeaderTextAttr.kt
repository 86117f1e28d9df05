/*
 * Styles the fixed 收盘价 (closing price) label at 10 units, scaled through scaleLimitedGear5, in the
 * theme's lightGray colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKSellingViewBodyHeaderTextAttr(private val view: HKSellingView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("收盘价")
        attr.fontSize(view.scaleLimitedGear5(10f))
        attr.color(view.theme.lightGray)
    }
}
