/*
 * Holds a shared row style with no state: it lays children out horizontally and aligns them to the
 * row's bottom edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object OrderRowAlignAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsFlexEnd()
    }
}
