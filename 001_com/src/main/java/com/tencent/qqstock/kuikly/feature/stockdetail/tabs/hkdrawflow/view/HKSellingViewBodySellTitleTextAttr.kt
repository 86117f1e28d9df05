/*
 * Styles the fixed 卖空比例 (short-selling ratio) title at 16 units through scaleLimitedGear5, in
 * medium weight and theme heavyGray, so it is larger and darker than the 14-unit midGray subtitle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKSellingViewBodySellTitleTextAttr(private val view: HKSellingView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("卖空比例")
        attr.fontSize(view.scaleLimitedGear5(16f))
        attr.fontWeightMedium()
        attr.color(view.theme.heavyGray)
    }
}
