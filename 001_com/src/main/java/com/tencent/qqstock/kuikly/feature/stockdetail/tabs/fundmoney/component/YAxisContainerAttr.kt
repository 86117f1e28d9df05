/*
 * Overlays the y-axis label layer across its whole parent with touch disabled, so it receives no
 * touch input.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object YAxisContainerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
        attr.touchEnable(false)
    }
}
