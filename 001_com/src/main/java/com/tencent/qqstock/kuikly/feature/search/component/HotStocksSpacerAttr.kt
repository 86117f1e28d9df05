/*
 * Gives the spacer a height of 4 passed through scaleForDensity and sets nothing else on it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HotStocksSpacerAttr(private val ctx: HotStocksView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(4f))
    }

}
