/*
 * Stacks the div's children vertically and aligns them to the cross-axis end.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

object ColumnAlignEndStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.alignItemsFlexEnd()
    }
}
