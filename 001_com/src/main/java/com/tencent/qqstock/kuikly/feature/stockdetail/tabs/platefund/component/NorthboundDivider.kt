/*
 * Returns a DivView block drawing a 0.5-high line in the theme's divider color, stretched across
 * its parent to split sections.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

/** 分区细分隔线。 */
internal fun northboundDivider(
    ctx: PlateMoneyFlowNorthboundView
): DivView.() -> Unit {
    val self = ctx
    return {
        attr {
            height(0.5f)
            backgroundColor(self.theme.lightDivider2)
            alignSelfStretch()
        }
    }
}
