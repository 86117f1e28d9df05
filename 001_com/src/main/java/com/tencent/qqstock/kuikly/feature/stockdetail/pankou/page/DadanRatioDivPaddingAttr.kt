/*
 * Gives the div equal left and right padding of 4 units, with each value scaled through the page's
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DadanRatioDivPaddingAttr(private val ctx: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(ctx.scaleForDensity(4f))
        attr.paddingRight(ctx.scaleForDensity(4f))
    }
}
