/*
 * Lays out the board title bar as a row with items centered on the cross axis. Space-between puts
 * the first and last children at the edges, and the left padding of 15 is scaled by
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BoardTitleAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(home.scaleForDensity(15f))
    }
}
