/*
 * Lays out a horizontal row that stretches across its parent and is 50 units tall, scaled for
 * screen density.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ButtonRowAttr(
    private val ctx: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignSelfStretch()
        attr.height(ctx.scaleForDensity(50.0f))
    }
}
