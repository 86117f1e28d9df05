/*
 * Configures a DivAttr as a vertical column with 15 left and right padding and 16 top padding,
 * each passed through the view's scaleForDensity before use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PlateMoneyFlowNorthboundViewColumnAttr(private val view: PlateMoneyFlowNorthboundView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()

        attr.paddingLeft(view.scaleForDensity(15f))
        attr.paddingRight(view.scaleForDensity(15f))
        attr.paddingTop(view.scaleForDensity(16f))
    }
}
