/*
 * Reusable attr block that lays a div's children in a row, pushing the first and last to opposite
 * ends.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object FlexRowSpaceBetween : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
