/*
 * Stateless singleton attribute block that stacks a div's children vertically; TabSlotBlock uses
 * it for the fallback slot.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object ColumnFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run { flexDirectionColumn() }
    }
}
