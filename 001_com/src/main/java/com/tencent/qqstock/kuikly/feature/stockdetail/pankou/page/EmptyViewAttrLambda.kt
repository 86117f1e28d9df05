/*
 * Lays out the empty-state box at a density-scaled height of 100, stretched across its parent,
 * with its content centered on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EmptyViewAttrLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(fenJiaPage.scaleForDensity(100f))
        attr.alignSelfStretch()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
