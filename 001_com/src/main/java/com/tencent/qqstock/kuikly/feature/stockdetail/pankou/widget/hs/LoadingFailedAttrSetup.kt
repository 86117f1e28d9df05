/*
 * Gives the load-failure container the same centered, stretched column layout and 350
 * density-scaled minimum height as LoadingAttrSetup, so both states reserve equal minimum space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoadingFailedAttrSetup(
    private val ctx: Lv2PankouModuleView
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.alignSelfStretch()
        attr.minHeight(ctx.scaleForDensity(350f))
    }
}
