/*
 * Gives the row a fixed scaled width and a minimum height, stacks its children vertically and
 * centres them.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionRowStyle(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(85f))
        // A minimum rather than a fixed height lets the row grow if its texts need more than 60
        // scaled units.
        it.minHeight(ctx.scaleForDensity(60f))
        it.flexDirectionColumn()
        it.paddingTop(0f)
        it.paddingBottom(0f)
        it.justifyContentCenter()
    }
}
