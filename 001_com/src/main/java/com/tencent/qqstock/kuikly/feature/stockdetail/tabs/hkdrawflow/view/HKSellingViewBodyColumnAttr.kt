/*
 * Styles a div as a vertical column filled with the view's theme contentLayer colour, so its
 * children stack from top to bottom.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr

internal class HKSellingViewBodyColumnAttr(private val view: HKSellingView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(view.theme.contentLayer)
    }
}
