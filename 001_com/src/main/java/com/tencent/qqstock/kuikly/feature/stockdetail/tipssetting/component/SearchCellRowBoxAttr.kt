/*
 * Sets only a width of 4, passed through scaleForDensity, with no height or colour, so the box
 * adds horizontal space only.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class SearchCellRowBoxAttr(private val ctx: SearchStockView) :
    Lambda<Unit>(1),
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            attr.width(ctx.scaleForDensity(4f))
        }
    }
}
