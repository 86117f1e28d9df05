/*
 * Styles a DivAttr as a horizontal row centred along its length. Children line up on their bottom
 * edges, with 10 scaled units of margin above and below the row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 带上下间距的横向居中布局
 */
internal class RedbagRowSpacingAttr(private val redbag: Redbag): (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.marginTop(redbag.scaleForDensity(10f))
        p1.marginBottom(redbag.scaleForDensity(10f))
        // In a row, flex-end puts children of different heights on a shared bottom line.
        p1.alignItemsFlexEnd()
        p1.flexDirectionRow()
        p1.justifyContentCenter()
    }
}
