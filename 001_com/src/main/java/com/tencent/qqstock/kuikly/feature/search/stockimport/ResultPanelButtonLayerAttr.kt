/*
 * Pads the button layer by a density-scaled 12 on top and 15 on each side, and lays its children
 * out in a row so the flex(1f) button spans the width.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ResultPanelButtonLayerAttr(
    private val page: ImporterResultPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) { attr.apply {
        paddingTop(page.scaleForDensity(12f))
        paddingLeft(page.scaleForDensity(15f))
        paddingRight(page.scaleForDensity(15f))
        //需要适配一下iphonex
        if (pagerData.isIphoneX) {
            paddingBottom(page.scaleForDensity(20f))
        }
        flexDirectionRow()
    }}
}
