/*
 * Sets only the background colour, which comes from the current theme's contentLayer.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivAttr

internal class CSearchFundViewBody1_7_2_1_1(private val ctx: CSearchFundView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.backgroundColor(this.ctx.theme.contentLayer)
    }
}
