/*
 * Lays out a column that takes the remaining row width (flex 1) and stacks its children
 * vertically. The children are centred vertically and aligned to the trailing edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal class FlexColumnAttr : (DivAttr) -> Unit {
    override fun invoke(_this: DivAttr) {
        _this.flex(1f)
        _this.flexDirectionColumn()
        _this.justifyContentCenter()
        _this.alignItemsFlexEnd()
    }
}
