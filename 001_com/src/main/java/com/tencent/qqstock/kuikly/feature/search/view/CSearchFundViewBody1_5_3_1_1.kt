/*
 * Styles the hint strip on the theme's card colour at a density-scaled height of 26 units, with 15
 * units of left padding.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CSearchFundViewBody1_5_3_1_1(private val ctx: CSearchFundView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(this.ctx.scaleForDensity(26f))
        it.backgroundColor(this.ctx.theme.card)
        // This row layout and the text's alignSelfCenter together centre the hint vertically.
        it.flexDirectionRow()
        it.paddingLeft(this.ctx.scaleForDensity(15f))
    }
}
