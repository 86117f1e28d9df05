/*
 * Reusable attr block that lays a div's children in a row, aligned to its bottom edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object FlexRowAlignEnd : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsFlexEnd()
    }
}
