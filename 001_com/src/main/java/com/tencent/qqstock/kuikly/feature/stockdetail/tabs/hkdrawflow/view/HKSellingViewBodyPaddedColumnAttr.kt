/*
 * Styles the content column for vertical stacking, with left padding equal to gridHMargin and
 * 20-unit top padding, both scaled by scaleForDensity; no right or bottom padding is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKSellingViewBodyPaddedColumnAttr(private val view: HKSellingView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.paddingLeft(view.scaleForDensity(view.gridHMargin))
        attr.paddingTop(view.scaleForDensity(20f))
    }
}
