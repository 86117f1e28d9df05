/*
 * Lays out the name and value texts top to bottom, centred vertically and aligned left, with the
 * column taking the row's free width.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionNameColumnStyle(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.flexDirectionColumn()
        it.justifyContentCenter()
        // Start alignment keeps texts of different widths flush at the scaled left padding.
        it.alignItemsFlexStart()
        it.paddingLeft(ctx.scaleForDensity(15f))
    }
}
