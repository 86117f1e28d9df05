/*
 * Lays out the row as a horizontal flex container that centers its child on both axes, with a
 * fixed height, margins and rounded corners.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * “去实战”行的属性：横向 Row，居中，高度 44，四周边距与圆角
 */
internal class PositionRowAttr(private val home: MockTradeHome) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        // Every size here goes through home.scaleForDensity: the 44 height, the 5 top and bottom
        // margins, the 15 side margins and the 4 radius go in unscaled.
        attr.height(home.scaleForDensity(44f))
        attr.marginTop(home.scaleForDensity(5f))
        attr.marginBottom(home.scaleForDensity(5f))
        attr.marginLeft(home.scaleForDensity(15f))
        attr.marginRight(home.scaleForDensity(15f))
        attr.borderRadius(home.scaleForDensity(4f))
    }
}
