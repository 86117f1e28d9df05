/*
 * Styles the panel's root container as a column with a fixed height on the theme's content layer
 * background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PlateMoneyFlowNorthboundViewRootAttr(private val view: PlateMoneyFlowNorthboundView) : (ContainerAttr) -> Unit {

    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionColumn()

        attr.backgroundColor(view.theme.contentLayer)

        // The height of 485 is scaled by scaleForDensity rather than set directly.
        attr.height(view.scaleForDensity(485f))
    }
}
