/*
 * Styles the loading container as a column that centers its children both ways, stretches across
 * its parent, and is at least 350 density-scaled units tall.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoadingAttrSetup(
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
